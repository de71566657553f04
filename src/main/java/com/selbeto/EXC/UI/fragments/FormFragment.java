/*
 * Subclasses supply an endpoint, the HTTP method, one hint per field and, for POST, one key per
 * field. onCreateView builds one input per hint plus the message view and the list. submit reads
 * the inputs into values and either stops on empty fields or queues a Volley request through
 * AppController. onReply refills the message and rows, and onRowClick is the hook a tapped row
 * reaches. values is shared state written by submit and read by body, so body is only meaningful
 * after submit has filled it.
 */
package com.selbeto.EXC.UI.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.selbeto.EXC.App.AppController;
import com.selbeto.EXC.Entities.DataResponse;
import com.selbeto.EXC.almuflehi.R;

import core.shared.app.api.ApiConfig;
import core.shared.app.network.GenericRequest;
import core.shared.app.utils.DialogUtils;
import data.local.prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A screen that sends the fields it asks for (none: it sends on opening) to one server endpoint,
 * with the device id and phone number, and shows the reply's message and rows. A POST sends the
 * fields as JSON under their keys; a GET puts them in the path. The currency field is a choice.
 */
public class FormFragment extends Fragment {
    private final String endpoint;
    private final boolean post;
    private final int[] hints;
    /**
     * Keys pair with values by index; body reads keys.length entries, so there must not be more
     * keys than inputs.
     */
    private final String[] keys;
    private final List<View> inputs = new ArrayList<>();
    /**
     * Rebuilt on each submit, one entry per input, in hint order.
     */
    String[] values;
    private TextView message;
    /**
     * Replaced on each reply, and kept in the same order as the list entries so a click position
     * finds its row.
     */
    private List<Map<String, String>> rows = new ArrayList<>();
    private ArrayAdapter<String> rowsAdapter;

    /**
     * GET ignores keys, while POST needs one key for each hint.
     */
    FormFragment(String endpoint, boolean post, int[] hints, String... keys) {
        this.endpoint = endpoint;
        this.post = post;
        this.hints = hints;
        this.keys = keys;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding is given in raw pixels, not dp.
        layout.setPadding(32, 32, 32, 32);
        for (int hint : hints) {
            View input;
            // Only the currency hint becomes a spinner. submit maps its position into
            // currency_ids, so currency_names and currency_ids must have the same length and
            // order.
            if (hint == R.string.currency) {
                Spinner spinner = new Spinner(getContext());
                spinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item,
                        getResources().getStringArray(R.array.currency_names)));
                input = spinner;
            } else {
                EditText field = new EditText(getContext());
                field.setHint(hint);
                input = field;
            }
            inputs.add(input);
            layout.addView(input);
        }
        // The send button exists only when there is at least one field.
        if (hints.length > 0) {
            Button send = new Button(getContext());
            send.setText(R.string.send);
            send.setOnClickListener(v -> submit());
            layout.addView(send);
        }
        message = new TextView(getContext());
        message.setTextSize(16);
        layout.addView(message);
        ListView list = new ListView(getContext());
        rowsAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(rowsAdapter);
        // The click position indexes rows, which onReply fills in the same order as the adapter.
        list.setOnItemClickListener((parent, view, position, id) -> onRowClick(rows.get(position)));
        layout.addView(list);
        // With no inputs, submit finds nothing to check and sends at once. message and rowsAdapter
        // are already set above, so the reply can be shown.
        if (hints.length == 0) submit();
        return layout;
    }

    /** Sends the fields, or marks the empty ones and sends nothing. */
    void submit() {
        values = new String[inputs.size()];
        boolean missing = false;
        for (int i = 0; i < values.length; i++) {
            if (inputs.get(i) instanceof Spinner) {
                int chosen = ((Spinner) inputs.get(i)).getSelectedItemPosition();
                // For example, choosing the third currency sends currency_ids[2], not the name
                // that is shown.
                values[i] = getResources().getStringArray(R.array.currency_ids)[chosen];
                continue;
            }
            EditText field = (EditText) inputs.get(i);
            values[i] = field.getText().toString().trim();
            // The loop keeps going after the first empty field so that every empty field gets its
            // error mark at once.
            if (values[i].isEmpty()) {
                field.setError(getString(R.string.required));
                missing = true;
            }
        }
        if (missing) return;
        PrefsHelper prefs = PrefsHelper.getInstance(getContext());
        String url = new ApiConfig(getContext()).baseUrl + endpoint;
        if (!post) {
            // Each value becomes one path segment. For instance "AccountSheet" with currency id
            // "1" gives base + "AccountSheet/1/<device id>/<phone>". Uri.encode escapes "/", so a
            // value cannot add extra segments.
            for (String value : values) url += "/" + Uri.encode(value);
            url += "/" + Uri.encode(prefs.getString("DeviceID")) + "/" + Uri.encode(prefs.getString("PhoneNumber"));
        }
        // A POST sends the body map built from the current values, while a GET sends no body.
        GenericRequest<DataResponse> request = new GenericRequest<>(post ? Request.Method.POST : Request.Method.GET,
                url, post ? body() : null, DataResponse.class, this::onReply,
                error -> message.setText(DialogUtils.errorText(getContext(), error)));
        request.setRetryPolicy(AppController.getRetryPolicy());
        // Caching is off, so every send reaches the server.
        request.setShouldCache(false);
        // The endpoint is the tag, so requests of one screen type can be cancelled together.
        AppController.getInstance().addToRequestQueue(request, endpoint);
    }

    /** The POST body: the device id and phone number, and the fields under their keys. */
    Map<String, String> body() {
        PrefsHelper prefs = PrefsHelper.getInstance(getContext());
        Map<String, String> body = new HashMap<>();
        // The device id and phone number are put in first, so a field key with the same name
        // replaces them.
        body.put("DeviceID", prefs.getString("DeviceID"));
        body.put("PhoneNumber", prefs.getString("PhoneNumber"));
        for (int i = 0; i < keys.length; i++) body.put(keys[i], values[i]);
        return body;
    }

    /** Shows the reply's message and rows. */
    void onReply(DataResponse reply) {
        message.setText(reply.Message);
        // A reply without Data shows an empty list instead of failing.
        rows = reply.Data != null ? reply.Data : new ArrayList<>();
        rowsAdapter.clear();
        // Each row's values are joined with " - " in the map's own iteration order, without its
        // keys.
        for (Map<String, String> row : rows) rowsAdapter.add(TextUtils.join(" - ", row.values()));
    }

    /**
     * Does nothing here; subclasses override it to act on a tapped row's values.
     */
    void onRowClick(Map<String, String> row) {
    }
}
