/*
 * Exercises the login screen against the in-process server. It covers field checks, the error
 * dialogs, a successful login and what it stores, a reply without a session, the activation check,
 * and the device-ID and change-device menu items. login builds LoginActivity, fills in the user
 * and password, and clicks the button. Replies come back off the main thread and reach the UI only
 * while the main looper is idled, which errorShown and LiveServer.waitFor do. Some tests set
 * Session fields or prefs directly to put the screens into the state they check.
 */
package com.selbeto.EXC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.selbeto.EXC.App.AppController;
import com.selbeto.EXC.App.UserSession;
import com.selbeto.EXC.Entities.Session;
import com.selbeto.EXC.Services.LogoutService;
import com.selbeto.EXC.UI.activities.ActivateActivity;
import com.selbeto.EXC.UI.activities.LoginActivity;
import com.selbeto.EXC.UI.activities.LoginActivityCustom;
import com.selbeto.EXC.UI.activities.MainActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public LiveServer server = new LiveServer();

    @Before
    public void licence() {
        // Writes the prefs a granted licence leaves for this phone. Clearing UserSession makes
        // each test start with nobody logged in.
        LiveServer.grantLicence("777123456");
        UserSession.setUser(null);
    }

    static LoginActivityCustom login(Intent intent, String user, String password) {
        // The screen is built as LoginActivity but returned as LoginActivityCustom, so
        // LoginActivity must be assignable to it. A null intent means a plain start.
        LoginActivityCustom activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.ed_user)).setText(user);
        ((EditText) activity.findViewById(R.id.ed_pass)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    static String errorShown() throws InterruptedException {
        // A ProgressDialog is also an AlertDialog, so the wait skips it and ends only when a
        // message dialog is the latest one shown. Because of this, a test that has already shown
        // an error must reset ShadowAlertDialog first.
        LiveServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void emptyFieldsSetBothErrorsAndSendNothing() {
        // With both fields empty, each field gets an error and no dialog appears at all, not even
        // a progress dialog. That is how the test knows no request went out.
        LoginActivityCustom activity = login(null, "", "");
        assertNotNull(((EditText) activity.findViewById(R.id.ed_user)).getError());
        assertNotNull(((EditText) activity.findViewById(R.id.ed_pass)).getError());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aWrongPasswordAndNoConnectionShowTheirErrors() throws Exception {
        login(null, "ahmed", "wrong");
        assertEquals("خطأ في بيانات الدخول", errorShown());
        assertNull(UserSession.getUser());

        // The reset drops the earlier error dialog so that errorShown waits for a new one. Port 1
        // in prefs makes the connection fail, and the screen is expected to show the no_connection
        // string.
        ShadowAlertDialog.reset();
        PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).putString("Port", "1");
        LoginActivityCustom activity = login(null, "ahmed", "1234");
        assertEquals(activity.getString(R.string.no_connection), errorShown());
    }

    @Test
    public void theRightPasswordLogsInFromTheMainScreensRedirectAndFromTheStart() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no user set, MainActivity redirects to LoginActivity. That redirect intent is
        // passed into login so the login runs as it would after the redirect. Clearing the started
        // services leaves only the ones the login itself starts.
        Intent redirect = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), redirect.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

        LoginActivityCustom activity = login(redirect, "ahmed", "1234");
        LiveServer.waitFor(() -> UserSession.getUser() != null);
        // A successful login finishes the screen and starts ActivateActivity and nothing else,
        // plus LogoutService. The reply's session ID, client name, user ID, full name and account
        // number, the typed user name and a non-empty login_time end up in prefs, Session and
        // UserSession.
        assertTrue(activity.isFinishing());
        assertEquals(ActivateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(LogoutService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals("أحمد علي", Session.ClientName);
        PrefsHelper prefs = PrefsHelper.getInstance(activity);
        assertEquals(Session.SessionID, prefs.getInt("SessionId"));
        assertEquals(Session.SessionID, UserSession.getUser().SessionID);
        assertEquals("7", prefs.getString("UserID"));
        assertEquals("أحمد علي", prefs.getString("FullName"));
        assertEquals("10021", prefs.getString("AccountNumber"));
        assertEquals("ahmed", prefs.getString("UserName"));
        assertFalse(prefs.getString("login_time").isEmpty());

        UserSession.setUser(null);
        // A second login without the redirect intent. The first started activity is discarded and
        // the next one must be MainActivity.
        activity = login(null, "ahmed", "1234");
        LiveServer.waitFor(() -> UserSession.getUser() != null);
        shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReplyWithoutASessionIsAFailureThatOpensNothing() throws Exception {
        // The extra server answers every request with "{}" at once, because its latch count is 0,
        // and it takes over prefs "Port". A reply without a session must show the generic error,
        // keep the screen open, start nothing and leave the user null.
        HttpServer noSession = LiveServer.answering("{}", new CountDownLatch(0));
        LoginActivityCustom activity = login(null, "ahmed", "1234");
        assertEquals("معذرة حدث خطأ غير متوقع", errorShown());
        // stop(0) closes the extra server without a grace period. The rule's own server keeps
        // running until the rule stops it.
        noSession.stop(0);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(UserSession.getUser());
    }

    @Test
    public void theActivationCheckClosesForASupportedVersionAndOffersTheUpdateOtherwise() {
        // With the program activated and LastVersionAppSupported at 1, the check finishes at once.
        // At 2 it stays open with the version_not_supported text, and the update button starts an
        // activity whose data is Session.AppURL.
        Session.IsProgramActivated = true;
        Session.LastVersionAppSupported = 1;
        assertTrue(Robolectric.buildActivity(ActivateActivity.class).setup().get().isFinishing());

        Session.LastVersionAppSupported = 2;
        Session.AppURL = "https://www.example.com/app";
        ActivateActivity check = Robolectric.buildActivity(ActivateActivity.class).setup().get();
        assertFalse(check.isFinishing());
        assertEquals(check.getString(R.string.version_not_supported), ((TextView) check.findViewById(R.id.txtMessage)).getText().toString());
        check.findViewById(R.id.btnUpdate).performClick();
        assertEquals(Session.AppURL, shadowOf(check).getNextStartedActivity().getDataString());
    }

    @Test
    public void theDeviceIdDialogCopiesTheId() {
        LoginActivityCustom activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The device-ID dialog's message must equal AppController.getDeviceId. The positive button
        // copies the ID, and the idle runs any work the click posted before the clipboard is read.
        shadowOf(activity).clickMenuItem(R.id.nav_deviceid);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String deviceId = AppController.getDeviceId(activity);
        assertEquals(deviceId, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(deviceId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void changeDeviceNeedsTheSettingsPassword() {
        // Stores 9999 as the settings password in the default prefs. The wrong entry, 0000, closes
        // the password dialog without opening another, so the latest dialog is still the same one.
        AppController.getDefaultPrefs().edit().putString("pass_change_password", "9999").commit();
        LoginActivityCustom activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.nav_chnage_device);
        AlertDialog passwordDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) passwordDialog.findViewById(R.id.edUser)).setText("0000");
        passwordDialog.findViewById(R.id.btnYes).performClick();
        assertFalse(passwordDialog.isShowing());
        assertSame(passwordDialog, ShadowAlertDialog.getLatestAlertDialog());

        // The right password opens a second, separate confirm dialog. Its positive button sets
        // "canChangeDevice" in prefs.
        shadowOf(activity).clickMenuItem(R.id.nav_chnage_device);
        passwordDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) passwordDialog.findViewById(R.id.edUser)).setText("9999");
        passwordDialog.findViewById(R.id.btnYes).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(passwordDialog, confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrefsHelper.getInstance(activity).getBoolean("canChangeDevice"));
    }
}
