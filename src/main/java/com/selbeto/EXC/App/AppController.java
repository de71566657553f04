/*
 * Keeps a process-wide reference to the Application, set in onCreate, so static helpers can reach
 * it. Static helpers also hand out fixed retry policies and preference files. The Volley queue is
 * created on first use and uses a disk cache in the app's cache dir. getInstance and
 * getDefaultPrefs rely on onCreate having already run.
 */
package com.selbeto.EXC.App;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import data.local.prefs.PrefsHelper;

import java.io.File;
import java.util.UUID;

/**
 * The application: holds the Volley request queue, the retry policies and the preferences.
 */
public class AppController extends Application {
    private static AppController instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this line runs, getInstance returns null.
        instance = this;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    /** Starts the request queue once. */
    public void initialize() {
        // A second call finds the queue already set and does nothing, so addToRequestQueue can
        // call this on every request.
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        initialize();
        // The tag groups requests so that Volley's cancelAll(tag) can drop them together.
        request.setTag(tag);
        requestQueue.add(request);
    }

    public static RetryPolicy getRetryPolicy() {
        // Uses a 15 s timeout and one retry, with the timeout growing by Volley's default backoff
        // multiplier.
        return new DefaultRetryPolicy(15000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

    public static RetryPolicy getLoginRetryPolicy() {
        // Login gets a 30 s timeout and no retry.
        return new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

    /** The device's id, or where it has none the one stored on the first start; never null. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // When ANDROID_ID is null, a new random UUID is only the default handed to the "DeviceID"
        // lookup.
        return id != null ? id : PrefsHelper.getInstance(context).getString("DeviceID", UUID.randomUUID().toString());
    }

    public SharedPreferences getPrefs() {
        return getSharedPreferences(PrefsHelper.FILE, MODE_PRIVATE);
    }

    public static SharedPreferences getDefaultPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(instance);
    }
}
