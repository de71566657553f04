package com.selbeto.EXC.UI.fragments;

import androidx.fragment.app.Fragment;

public class PackagesFragment extends Fragment {
    public static PackagesFragment newInstance() {
        return new PackagesFragment();
    }
}
