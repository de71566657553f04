/*
 * Thin wrapper over one private SharedPreferences file. getInstance builds a new wrapper on every
 * call, but every wrapper opens the same file, so a write through one is read by the others.
 * Writes use apply, which updates memory at once and saves to disk in the background.
 */
package data.local.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file (the one AppController.getPrefs() returns); unset values read as
 * "", 0 or false.
 */
public class PrefsHelper {
    public static final String FILE = "app_prefs";
    private final SharedPreferences prefs;

    private PrefsHelper(Context context) {
        // The application context gives the same file whichever screen asks.
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static PrefsHelper getInstance(Context context) {
        return new PrefsHelper(context);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        // Reading a key that was stored with another type throws ClassCastException.
        return prefs.getString(key, defaultValue);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply neither waits for the disk nor reports whether the save succeeded.
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
