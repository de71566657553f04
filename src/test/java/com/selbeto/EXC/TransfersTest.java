/*
 * Opens MainFrag with a title extra and drives the form it shows. It covers sending a transfer and
 * sharing its receipt as a JPEG, opening a listed transfer, transferring to an account, and paying
 * out a transfer. The helpers address form children by position: send fills the EditText children
 * in order and clicks the first Button after the last one it filled, and message takes the
 * second-to-last child. Replies come from the in-process server and are awaited with
 * LiveServer.waitFor. Before each test a licence is granted and FileProvider's static path cache
 * is emptied.
 */
package com.selbeto.EXC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.selbeto.EXC.UI.activities.BondsActivity;
import com.selbeto.EXC.UI.activities.DetailsActivity;
import com.selbeto.EXC.UI.activities.MainFrag;
import com.selbeto.EXC.UI.activities.TransferToAccountActivity;
import com.selbeto.EXC.UI.fragments.ReceivedTransfersFragment;
import com.selbeto.EXC.UI.fragments.SendTransferFragment;
import com.selbeto.EXC.UI.fragments.SettingsFragment;
import com.selbeto.EXC.almuflehi.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TransfersTest {
    @Rule
    public LiveServer server = new LiveServer();

    @Before
    public void licence() throws Exception {
        LiveServer.grantLicence("777123456");
        // FileProvider keeps the storage folder of the first test that shares; each test has its own.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static map, so reflection opens it and get(null) reads the shared
        // instance that is cleared.
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    static MainFrag open(String title) {
        // Extra "t" carries the title. MainFrag chooses its fragment from it and also shows it in
        // the action bar.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainFrag.class).putExtra("t", title);
        return Robolectric.buildActivity(MainFrag.class, intent).setup().get();
    }

    static ViewGroup form(MainFrag screen) {
        // Root view of the fragment in R.id.container. All the form helpers index into its
        // children.
        return (ViewGroup) screen.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    /** Types the values into the screen's text fields, in order, and sends them. */
    static ViewGroup send(MainFrag screen, String... values) {
        ViewGroup form = form(screen);
        // field counts the values already used and i walks the children. Children that are not
        // EditText are skipped, and the loop stops once every value is placed. For example,
        // send(screen, "9999") sets child 0, and i then stops at child 1, the button.
        int field = 0, i = 0;
        for (; field < values.length; i++)
            if (form.getChildAt(i) instanceof EditText) ((EditText) form.getChildAt(i)).setText(values[field++]);
        while (!(form.getChildAt(i) instanceof android.widget.Button)) i++;
        form.getChildAt(i).performClick();
        return form;
    }

    static TextView message(ViewGroup form) {
        // In these forms the message text sits just before the last child, which in the transfer
        // list is the ListView.
        return (TextView) form.getChildAt(form.getChildCount() - 2);
    }

    @Test
    public void mainFragShowsTheFragmentOfTheTitle() {
        // Titles given as resource ids are resolved at run time, and one is given as literal text.
        // Each case checks both the fragment class shown and the action-bar title.
        Object[][] cases = {{R.string.send_transfer, SendTransferFragment.class},
                {"الحوالات المصروفة", ReceivedTransfersFragment.class}, {R.string.settings, SettingsFragment.class}};
        for (Object[] each : cases) {
            String title = each[0] instanceof String ? (String) each[0]
                    : RuntimeEnvironment.getApplication().getString((Integer) each[0]);
            MainFrag screen = open(title);
            Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals(each[1], shown.getClass());
            assertEquals(title, ((TextView) screen.getSupportActionBar().getCustomView().findViewById(R.id.txtActionBar)).getText());
        }
    }

    @Test
    public void aSentTransferGetsItsReceiptWhichIsSharedAsAJpeg() throws Exception {
        MainFrag screen = open(RuntimeEnvironment.getApplication().getString(R.string.send_transfer));
        // The four values fill the send form's fields in order. The receiver name is first and the
        // amount, 1500, third. The receipt must show the amount as "#1500#", in English words, and
        // the commission the reply gives, 15.
        send(screen, "علي حسن", "عدن", "1500", "هدية");
        LiveServer.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent receipt = shadowOf(screen).getNextStartedActivity();
        BondsActivity bonds = Robolectric.buildActivity(BondsActivity.class, receipt).setup().get();
        assertEquals("#1500#", ((TextView) bonds.findViewById(R.id.amount)).getText().toString());
        assertEquals("one thousand five hundred", ((TextView) bonds.findViewById(R.id.amountInWord)).getText().toString());
        assertEquals("علي حسن", ((TextView) bonds.findViewById(R.id.receiverName)).getText().toString());
        assertEquals("15", ((TextView) bonds.findViewById(R.id.Commission)).getText().toString());

        // With write permission granted, the fab shares the receipt through a chooser. The stream
        // URI uses the app's provider authority. Its last path segment must name a non-empty .jpeg
        // file under external storage whose name has no colon.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bonds.findViewById(R.id.fab).performClick();
        Intent chooser = shadowOf(bonds).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri image = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.selbeto.EXC.almuflehi.provider", image.getAuthority());
        File saved = new File(Environment.getExternalStorageDirectory(), image.getLastPathSegment());
        assertTrue(saved.getName().endsWith(".jpeg") && saved.length() > 0);
        assertFalse(saved.getName(), saved.getName().contains(":"));
    }

    @Test
    public void aTransferListTapOpensItsDetails() throws Exception {
        MainFrag screen = open(RuntimeEnvironment.getApplication().getString(R.string.list_transfer));
        // The list is the form's last child and is filled by a reply, so the test waits for
        // exactly one row. The details screen built from the tap's intent must show number 5000,
        // the receiver and amount 150.
        ListView list = (ListView) form(screen).getChildAt(form(screen).getChildCount() - 1);
        LiveServer.waitFor(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        Intent details = shadowOf(screen).getNextStartedActivity();
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, details).setup().get();
        assertEquals("5000", ((TextView) activity.findViewById(R.id.txtNumber)).getText().toString());
        assertEquals("علي حسن", ((TextView) activity.findViewById(R.id.txtReciver)).getText().toString());
        assertEquals("150", ((TextView) activity.findViewById(R.id.txtAmount)).getText().toString());
    }

    @Test
    public void aTransferToAnAccountGetsItsReceipt() throws Exception {
        MainFrag screen = open(RuntimeEnvironment.getApplication().getString(R.string.transfer_account));
        // Values go in order: account 10022, amount 200, then a note. The receipt shows the
        // account's holder name from the reply.
        send(screen, "10022", "200", "إيجار");
        LiveServer.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        TransferToAccountActivity receipt = Robolectric.buildActivity(TransferToAccountActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("#200#", ((TextView) receipt.findViewById(R.id.amount2)).getText().toString());
        assertEquals("two hundred", ((TextView) receipt.findViewById(R.id.amountInWord2)).getText().toString());
        assertEquals("سارة محمد", ((TextView) receipt.findViewById(R.id.AccountName)).getText().toString());

        View fab = receipt.findViewById(R.id.fab);
        fab.performClick();
        // The first click hides the fab while permission is requested. A denial shows it again,
        // and after the grant a second click shares an image whose file name has no colon.
        assertEquals(View.GONE, fab.getVisibility());
        receipt.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, fab.getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        fab.performClick();
        Intent chooser = shadowOf(receipt).getNextStartedActivity();
        Uri image = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertFalse(image.getLastPathSegment(), image.getLastPathSegment().contains(":"));
    }

    @Test
    public void aTransferIsPaidOutOnceAndAnUnknownNumberIsRefused() throws Exception {
        MainFrag screen = open(RuntimeEnvironment.getApplication().getString(R.string.recieve_transfer));
        // 9999 is refused as unknown. 5001 is then paid out, and clicking again with the same
        // number must give the already-paid message rather than a second payout.
        ViewGroup form = send(screen, "9999");
        LiveServer.waitFor(() -> message(form).length() > 0);
        assertEquals("رقم الحوالة غير موجود", message(form).getText().toString());
        ((EditText) form.getChildAt(0)).setText("5001");
        form.getChildAt(1).performClick();
        LiveServer.waitFor(() -> message(form).getText().toString().startsWith("تم صرف"));
        form.getChildAt(1).performClick();
        LiveServer.waitFor(() -> message(form).getText().toString().equals("الحوالة مصروفة مسبقاً"));
    }
}
