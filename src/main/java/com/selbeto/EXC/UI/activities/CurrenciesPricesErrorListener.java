/*
 * Responds to a failed price request by emptying the lines that share would send. It puts a single
 * error line into the marquee and restarts it.
 */
package com.selbeto.EXC.UI.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selbeto.EXC.almuflehi.R;

import java.util.ArrayList;

/** No prices: nothing to share, and the marquee says so. */
public class CurrenciesPricesErrorListener implements Response.ErrorListener {
    private final MainActivity activity;

    public CurrenciesPricesErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A fresh empty list replaces the old one, so sharing finds nothing instead of stale
        // prices.
        activity.currencyLines = new ArrayList<>();
        // The message list is static, so clearing it affects every MainActivity that shows it.
        MainActivity.marqueeMessages.clear();
        MainActivity.marqueeMessages.add(activity.getString(R.string.prices_error));
        // The marquee is restarted so it shows the error line in place of the earlier prices.
        activity.marqueeView.startWithList(MainActivity.marqueeMessages);
    }
}
