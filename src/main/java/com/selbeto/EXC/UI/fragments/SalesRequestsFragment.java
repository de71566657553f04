package com.selbeto.EXC.UI.fragments;

/** The client's requests to buy or sell currency. */
public class SalesRequestsFragment extends FormFragment {
    public SalesRequestsFragment() {
        super("SalesRequests", false, new int[0]);
    }

    public static SalesRequestsFragment newInstance() {
        return new SalesRequestsFragment();
    }
}
