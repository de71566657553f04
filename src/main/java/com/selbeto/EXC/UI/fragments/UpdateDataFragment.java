package com.selbeto.EXC.UI.fragments;

import androidx.fragment.app.Fragment;

public class UpdateDataFragment extends Fragment {
    public static UpdateDataFragment newInstance() {
        return new UpdateDataFragment();
    }
}
