package com.selbeto.EXC.UI.fragments;

import androidx.fragment.app.Fragment;

public class SendTransferFragment extends Fragment {
    public static SendTransferFragment newInstance() {
        return new SendTransferFragment();
    }
}
