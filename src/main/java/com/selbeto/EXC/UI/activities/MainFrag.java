/*
 * Hosts one feature screen chosen by the "t" string extra of the launching intent. onCreate
 * compares that title with resource strings and a few literal Arabic titles, adds the matching
 * fragment to R.id.container, and shows the same title in a custom action bar view. The options
 * menu is inflated from menu_all. Choosing the exit item finishes the activity, and every selected
 * item is also passed to OptionsMenuHandler.
 */
package com.selbeto.EXC.UI.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selbeto.EXC.UI.fragments.AccountInfoFragment;
import com.selbeto.EXC.UI.fragments.AccountSheetFragment;
import com.selbeto.EXC.UI.fragments.MobileServiceFragment;
import com.selbeto.EXC.UI.fragments.PackagesFragment;
import com.selbeto.EXC.UI.fragments.ReceiveTransferFragment;
import com.selbeto.EXC.UI.fragments.ReceivedTransfersFragment;
import com.selbeto.EXC.UI.fragments.SalesRequestsFragment;
import com.selbeto.EXC.UI.fragments.SendTransferFragment;
import com.selbeto.EXC.UI.fragments.SettingsFragment;
import com.selbeto.EXC.UI.fragments.TransferAccountFragment;
import com.selbeto.EXC.UI.fragments.TransferListFragment;
import com.selbeto.EXC.UI.fragments.UpdateDataFragment;
import com.selbeto.EXC.almuflehi.R;

import common.ui.menu.handler.OptionsMenuHandler;

public class MainFrag extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_frag);
        // The "t" extra is both the routing key and the displayed title, so a caller must send
        // exactly one of the strings compared below; the comparison is exact and case-sensitive.
        String title = getIntent().getExtras().getString("t");
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.my_action_bar);
        TextView actionBarTitle = getSupportActionBar().getCustomView().findViewById(R.id.txtActionBar);
        // The transaction is opened before the branch so that it is committed whether or not any
        // title matched.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment=null;
        // Branches are tested top to bottom and the first equal title wins. Several titles lead to
        // the same fragment: TransferListFragment is reached from R.string.list_transfer and from
        // a literal title, and SalesRequestsFragment from a literal title and from the buying or
        // selling request strings.
        if (title.equals(getResources().getString(R.string.send_transfer))) {
            fragment = SendTransferFragment.newInstance();
        } else if (title.equals(getResources().getString(R.string.transfer_account))) {
            fragment = TransferAccountFragment.newInstance();
        } else if (title.equals(getResources().getString(R.string.list_transfer))) {
            fragment = TransferListFragment.newInstance();
        } else if (title.equals(getResources().getString(R.string.account_sheet))) {
            fragment = AccountSheetFragment.newInstance();
        } else if (title.equals(getResources().getString(R.string.mobile_service))||
                title.equals("شحن الرصيد")) {
            // Reached both by the mobile_service resource text and by a hard-coded Arabic title.
            fragment = MobileServiceFragment.newInstance();
        } else if (title.equals("الباقات")) {
            fragment = PackagesFragment.newInstance();
        } else if (title.equals("الحوالات المرسلة")) {
            fragment = TransferListFragment.newInstance();
        } else if (title.equals("الحوالات المصروفة")) {
            fragment = ReceivedTransfersFragment.newInstance();
        } else if (title.equals("طلبات البيع والشراء")) {
            fragment = SalesRequestsFragment.newInstance();
        } else if (title.equals(getResources().getString(R.string.account_info))) {
            fragment = AccountInfoFragment.newInstance();
        } else if (title.equals(getResources().getString(R.string.update_data))) {
            fragment = UpdateDataFragment.newInstance();
        }else if (title.equals(getResources().getString(R.string.recieve_transfer))) {
            fragment = ReceiveTransferFragment.newInstance();

        }else if (title.equals(getResources().getString(R.string.settings))) {
            // Settings is built with its constructor, while every other branch uses newInstance.
            fragment = new SettingsFragment();
        }else if (title.equals(getResources().getString(R.string.buying_request))||
                title.equals(getResources().getString(R.string.selling_request))) {
            fragment = SalesRequestsFragment.newInstance();
        }
        // When no title matches, fragment stays null and the empty transaction is still committed,
        // so the container stays blank while the title is still shown.
        if (fragment!=null){
            fragmentTransaction.add(R.id.container, fragment);
        }
        fragmentTransaction.commit();
        actionBarTitle.setText(title);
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
        if (item.getItemId() == R.id.nav_exit) {
            finish();
        }
        // Runs for every item, including the exit item after finish() has been requested.
        OptionsMenuHandler.onItemSelected(this);

        // Every item is reported as handled.
        return true;
    }
}
