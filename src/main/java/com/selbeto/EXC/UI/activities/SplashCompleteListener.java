/*
 * Runs once the splash finishes and chooses between continuing now or asking for a permission
 * first.
 */
package com.selbeto.EXC.UI.activities;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.rbddevs.splashy.Splashy;

/** When the splash ends: asks for the phone-state permission (request 1), or goes on where granted. */
public class SplashCompleteListener implements Splashy.OnComplete {
    private final TestKotlinActivity activity;

    public SplashCompleteListener(TestKotlinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        // If the permission is already granted the device id loads at once. Otherwise the answer
        // comes back to the activity's permission result callback under request code 1.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
            activity.loadDeviceId();
        else
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
    }
}
