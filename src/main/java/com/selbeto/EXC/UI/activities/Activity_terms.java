/*
 * Shows the terms text and sends the user on once they accept. onCreate stores the current device
 * id under "DeviceID" and loads the text from the asset "termsAkwa.txt". Tapping the accept view
 * saves "isAccpetTerms" as true and opens MainActivity when "IsValidated" is true and the stored
 * device id matches; otherwise it opens VerfiyAct.
 */
package com.selbeto.EXC.UI.activities;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.selbeto.EXC.App.AppController;
import com.selbeto.EXC.almuflehi.R;

import data.local.prefs.PrefsHelper;

import java.io.IOException;
import java.io.InputStream;

public class Activity_terms extends AppCompatActivity  implements View.OnClickListener {
    TextView acceptButton;
    TextView contentView;
    String deviceId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.my_action_bar);
        deviceId = AppController.getDeviceId(this);
        acceptButton = (TextView) findViewById(R.id.txtAccept);
        contentView = (TextView) findViewById(R.id.txtContetnt);
        // The current device id is written each time this screen is created, and onClick compares
        // against that stored value.
        PrefsHelper.getInstance(this).putString("DeviceID",deviceId);
        acceptButton.setOnClickListener(this);
        showTerms();
    }

    @Override
    public void onClick(View view) {
        // Acceptance is saved before navigating, so it is kept whichever screen comes next.
        PrefsHelper.getInstance(this).putBoolean("isAccpetTerms",true);
        final Intent it;
        // MainActivity opens only when both conditions hold. The other two branches both open
        // VerfiyAct.
        if (PrefsHelper.getInstance(this).getBoolean("IsValidated") && PrefsHelper.getInstance(this).getString("DeviceID").equals(deviceId)) {
             it = new Intent(this, MainActivity.class);
        } else if (PrefsHelper.getInstance(this).getBoolean("IsLicenseRequested")){
             it = new Intent(this, VerfiyAct.class);
        } else {
            it = new Intent(this, VerfiyAct.class);

        }
         startActivity (it);
        // finish() removes this screen, so Back from the next screen does not return to the terms.
        finish();


    }

    public void showTerms(){
        try {
            AssetManager am = this.getAssets();
            InputStream is = am.open("termsAkwa.txt");
            // The whole asset is read into a buffer sized by available(), using a single read
            // call.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            String text = new String(buffer);
            contentView.setText(text);
        } catch (IOException e) {
            // A failure to open or read the asset is rethrown unchecked, so it propagates out of
            // onCreate.
            throw new RuntimeException(e);
        }
    }

}
