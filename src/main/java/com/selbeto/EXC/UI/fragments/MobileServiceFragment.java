package com.selbeto.EXC.UI.fragments;

import com.selbeto.EXC.almuflehi.R;

/** Tops up a mobile number, charged to the client's balance. */
public class MobileServiceFragment extends FormFragment {
    public MobileServiceFragment() {
        super("MobileTopUp", true, new int[]{R.string.phone, R.string.amount}, "MobileNumber", "Amount");
    }

    public static MobileServiceFragment newInstance() {
        return new MobileServiceFragment();
    }
}
