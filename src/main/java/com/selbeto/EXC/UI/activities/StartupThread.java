package com.selbeto.EXC.UI.activities;

import android.content.Intent;

import data.local.prefs.PrefsHelper;

/**
 * Picks the screen after the splash: the terms until they are accepted, then the main screen for
 * a validated licence on this device, else the licence steps; opens it on the main thread.
 */
public class StartupThread extends Thread {
    private final TestKotlinActivity activity;

    public StartupThread(TestKotlinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PrefsHelper prefs = PrefsHelper.getInstance(activity);
        Class<?> next;
        if (!prefs.getBoolean("isAccpetTerms")) next = Activity_terms.class;
        else if (prefs.getBoolean("IsValidated") && prefs.getString("DeviceID").equals(activity.getLoadedDeviceId()))
            next = MainActivity.class;
        else next = VerfiyAct.class;
        activity.runOnUiThread(() -> {
            activity.startActivity(new Intent(activity, next));
            activity.finish();
        });
    }
}
