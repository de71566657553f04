package com.selbeto.EXC.UI.fragments;

/** The top-up packages the company offers. */
public class PackagesFragment extends FormFragment {
    public PackagesFragment() {
        super("Packages", false, new int[0]);
    }

    public static PackagesFragment newInstance() {
        return new PackagesFragment();
    }
}
