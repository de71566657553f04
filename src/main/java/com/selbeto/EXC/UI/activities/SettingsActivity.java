/*
 * Lets the user pick a default currency and toggle fingerprint use, and stores both through
 * PrefsHelper. onCreate calls loadCurrencies on the CurrencyPresenter before it builds the spinner
 * adapter from the presenter's names, so the names must be loaded first. onItemSelected turns the
 * chosen name back into an id through the same presenter and keeps it in selectedCurrencyId.
 * saveChange, a click handler taking a View, writes that id, the shown name and the switch state.
 */
package com.selbeto.EXC.UI.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.selbeto.EXC.almuflehi.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import common.app.core.data.CurrencyPresenter;
import common.app.core.util.ViewUti;
import data.local.prefs.PrefsHelper;

public class SettingsActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    private Switch fingerPrintSwitch;
    private SearchableSpinner currencySpinner;
    private CurrencyPresenter presenter;
    /**
     * Holds the id resolved by the last successful onItemSelected; it is 0 until one succeeds.
     */
    private int selectedCurrencyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom action bar is set up before setContentView, and its title is fixed to the
        // main settings text.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.my_action_bar);
        TextView actionBarTitle = getSupportActionBar().getCustomView().findViewById(R.id.txtActionBar);
        actionBarTitle.setText( getResources().getString(R.string.main_settings));
        setContentView(R.layout.settings_layout);
        currencySpinner=findViewById(R.id.spC);
        fingerPrintSwitch=findViewById(R.id.swFingerPrint);
        // The switch starts unchecked when the flag was never saved.
        fingerPrintSwitch.setChecked(PrefsHelper.getInstance(this).getBoolean("IsFingerPrintEnabled", false));
        presenter = new CurrencyPresenter(this);
        presenter.loadCurrencies();
        // Application of the Array to the Spinner
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, presenter.getCurrencyNames()); // for text
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        currencySpinner.setAdapter(spinnerArrayAdapter);
        // ViewUti.setupSpinner also gets the full currency list once the adapter is in place; the
        // selection listener is attached only after that.
        ViewUti.setupSpinner(this,currencySpinner, presenter.getCurrencies());
        currencySpinner.setOnItemSelectedListener(this);
        TextView txtCurrency=findViewById(R.id.txtCurrency);
        // The label keeps its layout text and gets the stored default currency name appended after
        // one space.
        txtCurrency.setText(txtCurrency.getText()+ " "+PrefsHelper.getInstance(this).getString("DefaultCurrencyName"));

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            // The spinner item text is the currency name, which the presenter maps back to an id;
            // any exception is swallowed and the previous id is kept.
            String currency = adapterView.getItemAtPosition(i).toString();
            selectedCurrencyId = presenter.getCurrencyId(currency);

        } catch (Exception e) {

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
    //show menu

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_all, menu);
        return true;
    }
//end show menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==R.id.nav_exit)
            finish();
        return true;
    }

    public void saveChange(View v){
        // A position of -1 means nothing is selected, and then only the fingerprint flag is
        // written.
        if(currencySpinner.getSelectedItemPosition()>=0) {
            // The id is stored as a string, not as a number.
            PrefsHelper.getInstance(this).putString("DefaultCurrency", String.valueOf(selectedCurrencyId));
            PrefsHelper.getInstance(this).putString("DefaultCurrencyName", currencySpinner.getSelectedItem().toString());
        }
        PrefsHelper.getInstance(this).putBoolean("IsFingerPrintEnabled", fingerPrintSwitch.isChecked());
        // The fixed Arabic confirmation is shown after all writes are done.
        Toast.makeText(this,"تمت عملية الحفظ بنجاح",Toast.LENGTH_LONG).show();

    }
}
