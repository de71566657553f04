/*
 * Runs a verification flow of fragments in content_v_activity with a StepView tracking progress.
 * onCreate styles the StepView and opens LanguageFragment. When the "IsLicenseRequested"
 * preference is set, it moves the step to firstStepIndex and opens LicenseFragment on top.
 * Fragments call showFragmentAtStep to advance and openLogin to leave. Back pops one fragment and
 * finishes once the stack is empty. The language button opens a context menu whose two items pass
 * their title to DialogUtils.changeLanguage.
 */
package com.selbeto.EXC.UI.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selbeto.EXC.App.UserSession;
import com.selbeto.EXC.UI.fragments.LanguageFragment;
import com.selbeto.EXC.UI.fragments.LicenseFragment;
import com.selbeto.EXC.UI.fragments.VerifyStepFragment;
import com.selbeto.EXC.almuflehi.R;
import com.shuhart.stepview.StepView;

import core.shared.app.utils.DialogUtils;
import data.local.prefs.PrefsHelper;

public class VerfiyAct extends AppCompatActivity implements LanguageFragment.Callback, LicenseFragment.Callback, VerifyStepFragment.Callback {
    private final int firstStepIndex = 1;
    private final int secondStepIndex = 2;
    private StepView stepView;
    private ImageView langButton;
    /**
     * Every replace is put on the back stack so Back returns to the previous fragment.
     * executePendingTransactions applies the replace now instead of on a later pass.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_v_activity, fragment);
        fragmentTransaction.addToBackStack("second_frag");
        fragmentTransaction.commit();
        fragmentManager.executePendingTransactions();
    }
    @Override
    public void showFragmentAtStep(Fragment fragment, int num) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_v_activity, fragment);
        fragmentTransaction.addToBackStack("2s");
        fragmentTransaction.commit();
        fragmentManager.executePendingTransactions();
        // The step index is passed to stepView only after the transaction has run.
        stepView.a(num, true);
    }

    @Override
    public void openLogin() {
        finish();
        // The login screen depends on API level: LoginActivity on 23 and above,
        // LoginActivityCustom below. The "fisrtTime" key must be spelled the same where it is
        // read.
        Intent intent=Build.VERSION.SDK_INT>=23?new Intent(VerfiyAct.this, LoginActivity.class):new Intent(VerfiyAct.this, LoginActivityCustom.class);
        intent.putExtra("fisrtTime", true);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super pops the top fragment. Because the first LanguageFragment is also on the back
        // stack, going back from it empties the stack and the activity finishes.
        super.onBackPressed();
        // The step indicator gets 0 on every Back, whatever fragment becomes visible.
        stepView.a(0, true);
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserSession.setupActivity(this);
        setContentView(R.layout.activity_verfiy);
        langButton=(ImageView)findViewById(R.id.imgLang);
        // The button is registered for the context menu on each click, just before the menu opens.
        langButton.setOnClickListener(v -> {
                registerForContextMenu(langButton);
                openContextMenu(langButton);

        });

        stepView = findViewById(R.id.stepv);

        StepView.State stepViewController = stepView.getState();
        stepViewController.e(ContextCompat.getColor(this, R.color.colorAccent));
        stepViewController.b(1);
        stepViewController.c(ContextCompat.getColor(this, R.color.colorAccent));
        stepViewController.d(ContextCompat.getColor(this, R.color.colorPrimary));
        stepViewController.a(new VerifySteps(this));

        stepViewController.f(3);
        stepViewController.a(getResources().getInteger(android.R.integer.config_longAnimTime));
        stepViewController.a();

        Fragment fragment = new LanguageFragment();
        showFragment(fragment);
        // The license screen replaces the language screen, and both stay on the back stack, so
        // Back from the license returns to language selection.
        if(PrefsHelper.getInstance(getBaseContext()).getBoolean("IsLicenseRequested")) { // is license requested
            stepView.a(firstStepIndex,true);
            LicenseFragment licenseFragment = new LicenseFragment();
            showFragment(licenseFragment);

        }


    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle("Langauges");
        // Item ids 1 and 2 are the ones matched below; each item's title text is what
        // changeLanguage receives.
        menu.add(0, 1, 0, "عربي");
        menu.add(0, 2, 0, "English");
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case 1:
            case 2:
                DialogUtils.changeLanguage(this,item.getTitle().toString());
                break;

        }
        // super is called for every item, handled or not.
        return super.onContextItemSelected(item);
    }
}
