package com.selbeto.EXC.UI.fragments;

import androidx.fragment.app.Fragment;

public class MobileServiceFragment extends Fragment {
    public static MobileServiceFragment newInstance() {
        return new MobileServiceFragment();
    }
}
