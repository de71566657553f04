package com.selbeto.EXC.UI.fragments;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.selbeto.EXC.almuflehi.R;

/** The settings tile: the balance's currency and the password that guards a change of device. */
public class SettingsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
    }
}
