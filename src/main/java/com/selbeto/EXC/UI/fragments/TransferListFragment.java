package com.selbeto.EXC.UI.fragments;

import androidx.fragment.app.Fragment;

public class TransferListFragment extends Fragment {
    public static TransferListFragment newInstance() {
        return new TransferListFragment();
    }
}
