package com.selbeto.EXC.UI.fragments;

import androidx.fragment.app.Fragment;

public class SalesRequestsFragment extends Fragment {
    public static SalesRequestsFragment newInstance() {
        return new SalesRequestsFragment();
    }
}
