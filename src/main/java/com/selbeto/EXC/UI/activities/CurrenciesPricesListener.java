/*
 * Formats each price row through the price_line string and stores the result on the activity. It
 * then shows the same lines in the marquee, so the marquee and share stay in step.
 */
package com.selbeto.EXC.UI.activities;

import com.android.volley.Response;
import com.selbeto.EXC.Entities.DataResponse;
import com.selbeto.EXC.almuflehi.R;

import java.util.ArrayList;
import java.util.Map;

/** Turns the price rows (Name, Buy, Sell) into the lines that the marquee shows and share sends. */
public class CurrenciesPricesListener implements Response.Listener<DataResponse> {
    private final MainActivity activity;

    public CurrenciesPricesListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(DataResponse response) {
        // A new list is assigned instead of clearing the old one, so earlier references keep the
        // previous lines.
        activity.currencyLines = new ArrayList<>();
        // Data must not be null here, and the lines keep the row order of the reply.
        for (Map<String, String> row : response.Data)
            activity.currencyLines.add(activity.getString(R.string.price_line, row.get("Name"), row.get("Buy"), row.get("Sell")));
        // Cleared first so no old price or error line remains next to the new ones.
        MainActivity.marqueeMessages.clear();
        MainActivity.marqueeMessages.addAll(activity.currencyLines);
        // Restarting makes the marquee pick up the refreshed list.
        activity.marqueeView.startWithList(MainActivity.marqueeMessages);
    }
}
