/*
 * Keeps the currency rows saved under "Currencies" once loadCurrencies has parsed them, and is
 * empty before that call. The names feed pickers. getCurrencyId maps a chosen name back to its
 * numeric id.
 */
package common.app.core.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import data.local.prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The currencies kept on the device by the update-data screen (rows of "Id" and "Name"). */
public class CurrencyPresenter {
    private final Context context;
    private List<Map<String, String>> currencies = new ArrayList<>();

    public CurrencyPresenter(Context context) {
        this.context = context;
    }

    public void loadCurrencies() {
        // With nothing saved, "[]" parses to an empty list, so later loops simply find nothing.
        String json = PrefsHelper.getInstance(context).getString("Currencies", "[]");
        currencies = new Gson().fromJson(json, new TypeToken<List<Map<String, String>>>() {}.getType());
    }

    public List<Map<String, String>> getCurrencies() {
        return currencies;
    }

    public List<String> getCurrencyNames() {
        List<String> names = new ArrayList<>();
        // Names keep the rows' order, so an index here matches the same index in getCurrencies().
        for (Map<String, String> currency : currencies) names.add(currency.get("Name"));
        return names;
    }

    public int getCurrencyId(String name) {
        // The first row with that name wins if names repeat.
        for (Map<String, String> currency : currencies)
            if (currency.get("Name").equals(name)) return Integer.parseInt(currency.get("Id"));
        // Thrown when no row has the given name.
        throw new IllegalArgumentException(name);
    }
}
