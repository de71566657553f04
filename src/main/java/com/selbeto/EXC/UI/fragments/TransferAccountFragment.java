/*
 * Form for moving money to another client's account, whose four labels match the four request keys
 * in order. After the base reply handling, the first reply row becomes a Transfer2.
 * TransferToAccountActivity then opens with it under the "transfer" extra.
 */
package com.selbeto.EXC.UI.fragments;

import android.content.Intent;

import com.google.gson.Gson;
import com.selbeto.EXC.Entities.DataResponse;
import com.selbeto.EXC.Entities.Transfer2;
import com.selbeto.EXC.UI.activities.TransferToAccountActivity;
import com.selbeto.EXC.almuflehi.R;

/** Transfers to another client's account and opens the receipt. */
public class TransferAccountFragment extends FormFragment {
    public TransferAccountFragment() {
        super("TransferToAccount", true, new int[]{R.string.account_number, R.string.amount, R.string.currency,
                R.string.notes}, "AccountNumber", "Amount", "CurrencyId", "Notes");
    }

    public static TransferAccountFragment newInstance() {
        return new TransferAccountFragment();
    }

    @Override
    void onReply(DataResponse reply) {
        super.onReply(reply);
        Gson gson = new Gson();
        // Gson reads the row map's keys as Transfer2 field names, so they must match the reply's
        // columns; at least one row is needed.
        Transfer2 transfer = gson.fromJson(gson.toJsonTree(reply.Data.get(0)), Transfer2.class);
        startActivity(new Intent(getContext(), TransferToAccountActivity.class).putExtra("transfer", transfer));
    }
}
