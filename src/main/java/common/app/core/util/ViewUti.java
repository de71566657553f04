/*
 * Two static helpers that read stored preferences. One moves a currency spinner to the row whose
 * "Id" equals the saved default. The other looks up a string resource in the saved language
 * without changing the activity's own configuration.
 */
package common.app.core.util;

import android.app.Activity;
import android.content.res.Configuration;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import data.local.prefs.PrefsHelper;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/** View helpers. */
public class ViewUti {
    /** Selects the saved default currency ("DefaultCurrency") among the spinner's currencies. */
    public static void setupSpinner(Activity activity, SearchableSpinner spinner, List<Map<String, String>> currencies) {
        String saved = PrefsHelper.getInstance(activity).getString("DefaultCurrency");
        // With no match the spinner keeps its current selection; if ids repeat, the last match is
        // selected.
        for (int i = 0; i < currencies.size(); i++)
            if (currencies.get(i).get("Id").equals(saved)) spinner.setSelection(i);
    }

    /** The string in the saved language. */
    public static String getStringByLocal(Activity activity, int id) {
        // A copy, so only the locale differs and the activity's resources are untouched.
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        // Arabic is used when no language has been stored.
        config.setLocale(new Locale(PrefsHelper.getInstance(activity).getString("Language", "ar")));
        return activity.createConfigurationContext(config).getResources().getString(id);
    }
}
