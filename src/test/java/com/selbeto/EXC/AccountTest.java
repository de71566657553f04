/*
 * Robolectric tests that drive the account screens with the LiveServer rule in place, after a
 * licence is granted for a fixed phone number. Each test opens a screen by its menu title through
 * TransfersTest helpers. It then waits for the reply to fill the form's list or message and
 * compares the text shown. Further tests cover the currency settings, the balance currency chosen
 * in the settings tile, and an About contact link.
 */
package com.selbeto.EXC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.selbeto.EXC.App.UserSession;
import com.selbeto.EXC.Entities.User;
import com.selbeto.EXC.UI.activities.AboutActivity;
import com.selbeto.EXC.UI.activities.MainActivity;
import com.selbeto.EXC.UI.activities.MainFrag;
import com.selbeto.EXC.UI.activities.SettingsActivity;
import com.selbeto.EXC.UI.fragments.SettingsFragment;
import com.selbeto.EXC.almuflehi.R;

import data.local.prefs.PrefsHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * JUnit applies the rule around every test in the class.
     */
    @Rule
    public LiveServer server = new LiveServer();

    @Before
    public void licence() {
        // Runs before each test, using the number the account-info case expects in its row.
        LiveServer.grantLicence("777123456");
    }

    /**
     * Assumes the form's results list is its last child view.
     */
    static ListView list(ViewGroup form) {
        return (ListView) form.getChildAt(form.getChildCount() - 1);
    }

    @Test
    public void theAccountScreensShowWhatTheServerHoldsForTheClient() throws Exception {
        // Each case pairs a menu title with the expected text of the list's last row.
        String[][] cases = {{"الباقات", "باقة شهرية 10 جيجا - 4000"}, {"طلبات البيع والشراء", "شراء - دولار أمريكي - 200 - قيد التنفيذ"},
                {RuntimeEnvironment.getApplication().getString(R.string.account_info), "أحمد علي - 10021 - 777123456"}};
        for (String[] each : cases) {
            ListView list = list(TransfersTest.form(TransfersTest.open(each[0])));
            // Polls because the reply arrives asynchronously; the last row is checked, so the
            // server's row order matters.
            LiveServer.waitFor(() -> list.getCount() > 0);
            String last = list.getItemAtPosition(list.getCount() - 1).toString();
            assertEquals(each[1], last);
        }
    }

    @Test
    public void aTopUpIsChargedToTheBalanceAndShowsInTheStatement() throws Exception {
        // Submits the number, then the amount, in the order the top-up form declares its fields.
        ViewGroup form = TransfersTest.send(TransfersTest.open(RuntimeEnvironment.getApplication().getString(R.string.mobile_service)), "771234567", "1000");
        LiveServer.waitFor(() -> TransfersTest.message(form).length() > 0);
        assertEquals("تم شحن 1000 ريال يمني للرقم 771234567", TransfersTest.message(form).getText().toString());

        ViewGroup sheet = TransfersTest.send(TransfersTest.open(RuntimeEnvironment.getApplication().getString(R.string.account_sheet)));
        LiveServer.waitFor(() -> list(sheet).getCount() == 1);
        // 249000 is the starting balance of 250000 less the 1000 top-up.
        assertEquals("249000 ريال يمني", TransfersTest.message(sheet).getText().toString());
        // The row shows the amount as negative, followed by the balance after it.
        assertTrue(list(sheet).getItemAtPosition(0).toString().contains("شحن رصيد للرقم 771234567 - -1000 - 249000"));
    }

    @Test
    public void updatedCurrenciesAreListedInTheSettingsWhichSaveTheChoice() throws Exception {
        ViewGroup form = TransfersTest.form(TransfersTest.open(RuntimeEnvironment.getApplication().getString(R.string.update_data)));
        // Waits for three currencies so the settings spinner has them to list.
        LiveServer.waitFor(() -> list(form).getCount() == 3);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Spinner spinner = settings.findViewById(R.id.spC);
        assertEquals(3, spinner.getCount());
        spinner.setSelection(1);
        // Runs queued main-thread work, such as the selection callback, before the button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) spinner.getParent()).getChildAt(3).performClick();
        // Spinner index 1 is the currency with id "2", saved together with its name.
        assertEquals("2", PrefsHelper.getInstance(settings).getString("DefaultCurrency"));
        assertEquals("دولار أمريكي", PrefsHelper.getInstance(settings).getString("DefaultCurrencyName"));

        // A fresh SettingsActivity must restore the saved choice as the selected position.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(1, ((Spinner) settings.findViewById(R.id.spC)).getSelectedItemPosition());
    }

    @Test
    public void theSettingsTilesCurrencyIsTheOneOfTheBalance() throws Exception {
        MainFrag screen = TransfersTest.open(RuntimeEnvironment.getApplication().getString(R.string.settings));
        SettingsFragment settings = (SettingsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        ((ListPreference) settings.findPreference("currency_list")).setValue("2");

        // A fresh User gives MainActivity a session to start with.
        UserSession.setUser(new User());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView balance = main.findViewById(R.id.lblcurrency_balance);
        LiveServer.waitFor(() -> balance.length() > 0);
        // The balance label uses the currency set in the tile's preference.
        assertEquals("دولار أمريكي : 800", balance.getText().toString());
    }

    @Test
    public void anAboutIconOpensItsLink() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        RecyclerView grid = about.findViewById(R.id.recycle_view);
        // Measuring and laying out the grid makes RecyclerView create its children so one can be
        // clicked.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 2000);
        // The third tile has no label, so MenuAdapter opens its contact link rather than MainFrag.
        grid.getChildAt(2).performClick();
        Intent link = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("mailto:info@example.com", link.getDataString());
    }
}
