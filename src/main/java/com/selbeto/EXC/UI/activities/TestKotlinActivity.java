/*
 * Startup screen. onCreate prepares the session, stores a fixed "Port" value and builds a Splashy
 * splash from the app's resources and the current year, registering a SplashCompleteListener for
 * this activity. When permission request code 1 is granted, loadDeviceId reads the device id,
 * saves it as "DeviceID" and starts a StartupThread with this activity.
 */
package com.selbeto.EXC.UI.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selbeto.EXC.App.AppController;
import com.selbeto.EXC.App.UserSession;
import com.selbeto.EXC.almuflehi.R;
import com.rbddevs.splashy.Splashy;

import java.util.Calendar;

import common.app.core.util.ViewUti;
import data.local.prefs.PrefsHelper;

public final class TestKotlinActivity extends AppCompatActivity {
    /**
     * Stays empty until loadDeviceId runs, so getLoadedDeviceId returns "" before then.
     */
    private String deviceId = "";

    public final void loadDeviceId() {
        this.deviceId = AppController.getDeviceId(this.getApplicationContext());
        PrefsHelper.getInstance(this).putString("DeviceID", this.deviceId);
        new StartupThread(this).start();
    }

    private final void showSplash() {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        Splashy config = new Splashy(this);
        config.b(R.drawable.background);
        // animation with the library's default duration
        Splashy.a(config, Splashy.Animation.SLIDE_LEFT_ENTER, 0L, 2, null);
        config.a(R.color.white);
        config.d(R.color.colorPrimary);
        config.c(R.color.colorPrimary);
        String appNameText = ViewUti.getStringByLocal(this, R.string.app_name);
        config.b(appNameText);
        config.a(25.0F);
        config.a(3000L);

        // The rights text is followed directly by the year, with no separator added.
        config.a(this.getString(R.string.all_rights_are_save) + currentYear);
        config.a(true);
        config.a();
        Splashy.Companion.a(new SplashCompleteListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // UserSession.setupActivity runs before super.onCreate, ahead of any other setup.
        UserSession.setupActivity(this);
        super.onCreate(savedInstanceState);
        PrefsHelper.getInstance(this).putString("Port", "6668");
        this.showSplash();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as from a cancelled request, is ignored.
        if(requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Loading the device id, and so starting StartupThread, happens only on this grant
            // path.
            this.loadDeviceId();
        }

    }

    public final String getLoadedDeviceId() {
        return deviceId;
    }
}
