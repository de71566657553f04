package com.selbeto.EXC.UI.fragments;

import androidx.fragment.app.Fragment;

public class SettingsFragment extends Fragment {
}
