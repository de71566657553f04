package com.selbeto.EXC.UI.fragments;

import com.selbeto.EXC.almuflehi.R;

/** The client's statement in a currency: its entries and the balance. */
public class AccountSheetFragment extends FormFragment {
    public AccountSheetFragment() {
        super("AccountSheet", false, new int[]{R.string.currency});
    }

    public static AccountSheetFragment newInstance() {
        return new AccountSheetFragment();
    }
}
