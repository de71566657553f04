/*
 * Form for sending a transfer, whose five labels pair in order with the five request keys. On a
 * reply it first runs the base handling. It then turns the first returned row into a Transfer and
 * opens BondsActivity with it as the receipt.
 */
package com.selbeto.EXC.UI.fragments;

import android.content.Intent;

import com.google.gson.Gson;
import com.selbeto.EXC.Entities.DataResponse;
import com.selbeto.EXC.Entities.Transfer;
import com.selbeto.EXC.UI.activities.BondsActivity;
import com.selbeto.EXC.almuflehi.R;

/** Sends a transfer and opens its receipt. */
public class SendTransferFragment extends FormFragment {
    public SendTransferFragment() {
        super("SendTransfer", true, new int[]{R.string.receiver_name, R.string.target, R.string.amount,
                R.string.currency, R.string.notes}, "ReceiverName", "TargetName", "Amount", "CurrencyId", "Notes");
    }

    public static SendTransferFragment newInstance() {
        return new SendTransferFragment();
    }

    @Override
    void onReply(DataResponse reply) {
        super.onReply(reply);
        Gson gson = new Gson();
        // Converting the row to a JSON tree and back maps its keys onto Transfer's fields; at
        // least one row is expected.
        Transfer transfer = gson.fromJson(gson.toJsonTree(reply.Data.get(0)), Transfer.class);
        startActivity(new Intent(getContext(), BondsActivity.class).putExtra("transfer", transfer));
    }
}
