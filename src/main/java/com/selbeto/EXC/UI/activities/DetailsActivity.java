/*
 * Shows one transfer's details. It sets a custom action bar title, then copies eight values from
 * the starting intent's extras into text views. The options menu offers an exit entry that closes
 * the screen.
 */
package com.selbeto.EXC.UI.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.selbeto.EXC.App.UserSession;
import com.selbeto.EXC.almuflehi.R;

public class DetailsActivity extends AppCompatActivity {
    private TextView numberView;
    private TextView senderView;
    private TextView amountView;
    private TextView receiverView;
    private TextView currencyView;
    private TextView dateView;
    private TextView noteView;
    private TextView targetView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        UserSession.setupActivity(this);

        super.onCreate(savedInstanceState);
        // The custom action bar is set up before setContentView here, unlike in AboutActivity.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.my_action_bar);
        TextView txt = getSupportActionBar().getCustomView().findViewById(R.id.txtActionBar);
        txt.setText(getResources().getString(R.string.details));
        setContentView(R.layout.activity_details);
        numberView = findViewById(R.id.txtNumber);
        senderView = findViewById(R.id.txtSender);
        amountView = findViewById(R.id.txtAmount);
        receiverView = findViewById(R.id.txtReciver);
        currencyView = findViewById(R.id.txtCurrency);
        dateView = findViewById(R.id.txtDate);
        noteView = findViewById(R.id.txtNote);
        targetView = findViewById(R.id.txtTarget);
        // All eight keys must be present: get returns null for a missing key, and calling toString
        // on it throws NullPointerException. getExtras itself is null when the intent carries no
        // extras.
        Bundle extras = getIntent().getExtras();
        // Any value type works because each value is shown through toString(); an Integer extra of
        // 42 shows as "42".
        numberView.setText(extras.get("TransferNumber").toString());
        senderView.setText(extras.get("TransferSender").toString());
        // The key is spelled "TransferReciver", so whoever starts this activity must use that
        // exact spelling.
        receiverView.setText(extras.get("TransferReciver").toString());
        currencyView.setText(extras.get("TransferCurrency").toString());
        dateView.setText(extras.get("TransferDate").toString());
        noteView.setText(extras.get("TransferNote").toString());
        targetView.setText(extras.get("TransferTarget").toString());
        amountView.setText(extras.get("TransferAmount").toString());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_all, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only nav_exit is handled, but the method returns true for every item, so unmatched items
        // are reported as handled too.
        switch (item.getItemId()) {
            case (R.id.nav_exit): {
                finish();
                break;
            }


        }
        return true;
    }


}
