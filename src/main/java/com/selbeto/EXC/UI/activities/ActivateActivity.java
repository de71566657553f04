package com.selbeto.EXC.UI.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selbeto.EXC.App.UserSession;
import com.selbeto.EXC.Entities.Session;
import com.selbeto.EXC.almuflehi.R;

/**
 * Checked after each login: closes at once where the program is activated and this version is
 * still supported; otherwise says which is not so and offers the update link.
 */
public class ActivateActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        UserSession.setupActivity(this);
        super.onCreate(savedInstanceState);
        int version = 0;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (Session.IsProgramActivated && version >= Session.LastVersionAppSupported) {
            finish();
            return;
        }
        setContentView(R.layout.activity_activate);
        ((TextView) findViewById(R.id.txtMessage)).setText(Session.IsProgramActivated
                ? R.string.version_not_supported : R.string.program_not_activated);
        findViewById(R.id.btnUpdate).setOnClickListener(v ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Session.AppURL))));
    }
}
