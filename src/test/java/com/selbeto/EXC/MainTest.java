/*
 * Tests the main screen for a logged-in user: the tile grid, the welcome, balance and price lines
 * loaded from the server, sharing, exit on back, the timed logout service and the language switch.
 * Before each test, prefs hold a licence and the user ID 8 with its name and account, and
 * UserSession holds a new User. openMain waits until the tile count, the balance and the marquee
 * all show their data, since separate replies fill them. tileLabels forces a layout so the
 * RecyclerView has child views to read labels from.
 */
package com.selbeto.EXC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbeto.EXC.App.UserSession;
import com.selbeto.EXC.Entities.User;
import com.selbeto.EXC.Services.LogoutService;
import com.selbeto.EXC.UI.activities.LoginActivity;
import com.selbeto.EXC.UI.activities.MainActivity;
import com.selbeto.EXC.UI.activities.MainFrag;
import com.selbeto.EXC.almuflehi.R;
import com.sun.net.httpserver.HttpServer;

import data.local.prefs.PrefsHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Rule
    public LiveServer server = new LiveServer();

    /** Logged in as sara, whose permissions grant the statement and the account transfer only. */
    @Before
    public void loggedIn() {
        // The prefs written here are the ones the welcome line is checked against later: name and
        // account joined as "name : account".
        LiveServer.grantLicence("733987654");
        PrefsHelper prefs = PrefsHelper.getInstance(RuntimeEnvironment.getApplication());
        prefs.putString("UserID", "8");
        prefs.putString("FullName", "سارة محمد");
        prefs.putString("AccountNumber", "10022");
        UserSession.setUser(new User());
    }

    static MainActivity openMain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.recycle_view);
        // All three conditions must hold together, so the wait ends only after every reply this
        // screen needs has been applied.
        LiveServer.waitFor(() -> grid.getAdapter().getItemCount() == 6
                && ((TextView) main.findViewById(R.id.lblcurrency_balance)).length() > 0
                && ((TextView) main.findViewById(R.id.marqueeView)).length() > 0);
        return main;
    }

    static List<String> tileLabels(RecyclerView grid) {
        // Without a measure and layout pass the RecyclerView has no children to read. It is laid
        // out 1080 by 2000 so its tiles get views.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 2000);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++)
            labels.add(((TextView) grid.getChildAt(i).findViewById(R.id.txtLabel)).getText().toString());
        return labels;
    }

    @Test
    public void theMainScreenShowsTheClientTheBalanceThePricesAndThePermittedTiles() throws Exception {
        MainActivity main = openMain();
        RecyclerView grid = main.findViewById(R.id.recycle_view);
        List<String> labels = tileLabels(grid);
        // Both lists are sorted so that only the set of six tile labels is compared, not the order
        // the adapter shows them in.
        labels.sort(null);
        List<String> expected = new ArrayList<>();
        for (int id : new int[]{R.string.recieve_transfer, R.string.account_info, R.string.update_data,
                R.string.settings, R.string.account_sheet, R.string.transfer_account})
            expected.add(main.getString(id));
        expected.sort(null);
        assertEquals(expected, labels);
        assertEquals("سارة محمد : 10022", ((TextView) main.findViewById(R.id.lblwelcome_username)).getText().toString());
        assertEquals("ريال يمني : 90000", ((TextView) main.findViewById(R.id.lblcurrency_balance)).getText().toString());
        String marquee = ((TextView) main.findViewById(R.id.marqueeView)).getText().toString();
        // price_line is formatted with a currency name and two prices. The marquee must contain
        // the line for one currency, and the share text the line for another.
        assertTrue(marquee, marquee.contains(main.getString(R.string.price_line, "دولار أمريكي", "530", "535")));

        main.findViewById(R.id.imgShare).performClick();
        // The share button starts a chooser, so the real share intent is taken from the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(main.getString(R.string.price_line, "ريال سعودي", "139", "140")));

        // Tapping a tile opens MainFrag with the tile's label in extra "t", the same extra
        // TransfersTest.open uses to pick a form.
        grid.getChildAt(0).performClick();
        Intent tile = shadowOf(main).getNextStartedActivity();
        assertEquals(MainFrag.class.getName(), tile.getComponent().getClassName());
        assertEquals(((TextView) grid.getChildAt(0).findViewById(R.id.txtLabel)).getText().toString(), tile.getStringExtra("t"));
    }

    @Test
    public void sharingBeforeThePricesAndRepliesLandingAfterARecreateBreakNothing() throws Exception {
        CountDownLatch recreated = new CountDownLatch(1);
        // This server holds every reply until the latch opens, so the first instance's requests
        // stay pending. Sharing then happens before any price has loaded, and the text only starts
        // with the app name.
        HttpServer late = LiveServer.answering("1", recreated);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity before = controller.get();
        before.findViewById(R.id.imgShare).performClick();
        Intent share = shadowOf(before).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(before.getString(R.string.app_name)));

        // Order matters here: point back at the rule's server, recreate, and only then release the
        // held replies, so they land after the first instance is gone. The wait, the extra sleep
        // and idle, and the check for exactly 6 tiles catch a late reply adding tiles to the new
        // instance.
        server.pointAppAtIt();
        controller.recreate();
        recreated.countDown();
        RecyclerView grid = controller.get().findViewById(R.id.recycle_view);
        LiveServer.waitFor(() -> grid.getAdapter().getItemCount() >= 6);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, grid.getAdapter().getItemCount());
        late.stop(0);
    }

    @Test
    public void backAsksBeforeTheExit() throws Exception {
        MainActivity main = openMain();
        // Back shows the exit_message dialog. Confirming it finishes the activity and clears
        // UserSession.
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.exit_message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertNull(UserSession.getUser());
    }

    @Test
    public void theServiceLogsOutAfterFiveMinutesAndNotBefore() throws Exception {
        MainActivity main = openMain();
        shadowOf(main).clearNextStartedActivities();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        PrefsHelper prefs = PrefsHelper.getInstance(main);
        // login_time is written as "yyyy-MM-dd HH:mm:ss" in local time. Four minutes ago must keep
        // the user through 3.5 s of the service running, while six minutes ago must log out within
        // waitFor's limit and open LoginActivity with the "InvaildSession" extra.
        prefs.putString("login_time", format.format(new Date(System.currentTimeMillis() - 4 * 60000)));
        LogoutService service = Robolectric.buildService(LogoutService.class).create().get();
        // create() only runs onCreate, so onStartCommand is called by hand to start the checks.
        // The second login_time is written after this point, so the service must keep checking
        // rather than check once.
        service.onStartCommand(new Intent(), 0, 1);
        Thread.sleep(3500);
        assertNotNull(UserSession.getUser());

        prefs.putString("login_time", format.format(new Date(System.currentTimeMillis() - 6 * 60000)));
        LiveServer.waitFor(() -> UserSession.getUser() == null && shadowOf(main).peekNextStartedActivity() != null);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.hasExtra("InvaildSession"));
    }

    @Test
    public void theLanguageIconOffersBothLanguagesAndEnglishRelabelsTheMainScreen() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.imgLang).performClick();
        // The language icon shows a list dialog whose items 0 and 1 are the two languages. Picking
        // item 1 stores "en", and the tiles read afterwards from controller.get() must include the
        // English "Settings".
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("عربي", items.getAdapter().getItem(0).toString());
        assertEquals("English", items.getAdapter().getItem(1).toString());
        shadowOf(items).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("en", PrefsHelper.getInstance(main).getString("Language"));
        List<String> labels = tileLabels(controller.get().findViewById(R.id.recycle_view));
        assertTrue(labels.toString(), labels.contains("Settings"));
    }
}
