package com.selbeto.EXC.UI.fragments;

import androidx.fragment.app.Fragment;

public class TransferAccountFragment extends Fragment {
    public static TransferAccountFragment newInstance() {
        return new TransferAccountFragment();
    }
}
