/*
 * Lists transfers fetched from an endpoint that has no input fields, the sent ones by default. A
 * subclass can pass another endpoint. Tapping a row opens DetailsActivity with every column as a
 * string extra.
 */
package com.selbeto.EXC.UI.fragments;

import android.content.Intent;

import com.selbeto.EXC.UI.activities.DetailsActivity;

import java.util.Map;

/** The client's sent transfers; a tap shows one's details (the rows carry DetailsActivity's extras). */
public class TransferListFragment extends FormFragment {
    public TransferListFragment() {
        this("SentTransfers");
    }

    /**
     * Package-private so subclasses such as the received list can swap in their own endpoint.
     */
    TransferListFragment(String endpoint) {
        super(endpoint, false, new int[0]);
    }

    public static TransferListFragment newInstance() {
        return new TransferListFragment();
    }

    @Override
    void onRowClick(Map<String, String> row) {
        Intent intent = new Intent(getContext(), DetailsActivity.class);
        // Column names become extra names, so DetailsActivity reads the row by its keys.
        for (Map.Entry<String, String> extra : row.entrySet()) intent.putExtra(extra.getKey(), extra.getValue());
        startActivity(intent);
    }
}
