/*
 * Fetches the currency rows, with no input fields. After the base handling it saves them as JSON
 * under "Currencies", where CurrencyPresenter reads them back.
 */
package com.selbeto.EXC.UI.fragments;

import com.google.gson.Gson;
import com.selbeto.EXC.Entities.DataResponse;

import data.local.prefs.PrefsHelper;

/** Fetches the company's currencies and keeps them on the device (see CurrencyPresenter). */
public class UpdateDataFragment extends FormFragment {
    public UpdateDataFragment() {
        super("Currencies", false, new int[0]);
    }

    public static UpdateDataFragment newInstance() {
        return new UpdateDataFragment();
    }

    @Override
    void onReply(DataResponse reply) {
        super.onReply(reply);
        // Replaces any earlier list as a whole.
        PrefsHelper.getInstance(getContext()).putString("Currencies", new Gson().toJson(reply.Data));
    }
}
