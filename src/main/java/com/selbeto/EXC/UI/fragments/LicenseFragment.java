package com.selbeto.EXC.UI.fragments;

import androidx.fragment.app.Fragment;

public class LicenseFragment extends Fragment {
    public interface Callback {
        void showFragmentAtStep(Fragment fragment, int num);

        void openLogin();
    }
}
