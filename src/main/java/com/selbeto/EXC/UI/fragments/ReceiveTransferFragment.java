package com.selbeto.EXC.UI.fragments;

import com.selbeto.EXC.almuflehi.R;

/** Pays a transfer out to the client by its number. */
public class ReceiveTransferFragment extends FormFragment {
    public ReceiveTransferFragment() {
        super("ReceiveTransfer", true, new int[]{R.string.transfer_number}, "TransferNumber");
    }

    public static ReceiveTransferFragment newInstance() {
        return new ReceiveTransferFragment();
    }
}
