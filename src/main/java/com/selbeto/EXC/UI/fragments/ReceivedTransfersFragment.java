package com.selbeto.EXC.UI.fragments;

import androidx.fragment.app.Fragment;

public class ReceivedTransfersFragment extends Fragment {
    public static ReceivedTransfersFragment newInstance() {
        return new ReceivedTransfersFragment();
    }
}
