package com.selbeto.EXC.UI.fragments;

import androidx.fragment.app.Fragment;

public class AccountSheetFragment extends Fragment {
    public static AccountSheetFragment newInstance() {
        return new AccountSheetFragment();
    }
}
