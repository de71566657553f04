/*
 * Sets up the account screen with a GET request and no input fields.
 */
package com.selbeto.EXC.UI.fragments;

/** The client's account data. */
public class AccountInfoFragment extends FormFragment {
    public AccountInfoFragment() {
        // With no hints there is no send button, so FormFragment requests the data as soon as its
        // view is created.
        super("AccountInfo", false, new int[0]);
    }

    public static AccountInfoFragment newInstance() {
        return new AccountInfoFragment();
    }
}
