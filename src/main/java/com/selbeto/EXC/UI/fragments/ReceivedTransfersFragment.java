package com.selbeto.EXC.UI.fragments;

/** The transfers paid out to the client, listed like the sent ones. */
public class ReceivedTransfersFragment extends TransferListFragment {
    public ReceivedTransfersFragment() {
        super("ReceivedTransfers");
    }

    public static ReceivedTransfersFragment newInstance() {
        return new ReceivedTransfersFragment();
    }
}
