package com.selbeto.EXC.UI.fragments;

import androidx.fragment.app.Fragment;

public class ReceiveTransferFragment extends Fragment {
    public static ReceiveTransferFragment newInstance() {
        return new ReceiveTransferFragment();
    }
}
