package com.selbeto.EXC.UI.fragments;

import androidx.fragment.app.Fragment;

public class AccountInfoFragment extends Fragment {
    public static AccountInfoFragment newInstance() {
        return new AccountInfoFragment();
    }
}
