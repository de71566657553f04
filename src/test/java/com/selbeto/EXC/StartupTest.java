/*
 * Drives the launcher from the splash to the first real screen, and checks where accepting the
 * terms leads. startApp, also used by AppStart and LicenceTest, lets the splash run for 3 s of
 * looper time and grants the phone-state permission it asks for. It then idles until the splash
 * finishes and returns the next intent the splash started. Accepting the terms opens VerfiyAct
 * while "IsValidated" is unset, and MainActivity once it is true.
 */
package com.selbeto.EXC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.selbeto.EXC.App.AppController;
import com.selbeto.EXC.UI.activities.Activity_terms;
import com.selbeto.EXC.UI.activities.MainActivity;
import com.selbeto.EXC.UI.activities.TestKotlinActivity;
import com.selbeto.EXC.UI.activities.VerfiyAct;
import com.selbeto.EXC.almuflehi.R;

import data.local.prefs.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /** Waits out the splash, grants the asked permission and returns the screen opened next. */
    static Intent startApp() throws InterruptedException {
        ActivityController<TestKotlinActivity> controller = Robolectric.buildActivity(TestKotlinActivity.class).setup();
        TestKotlinActivity splash = controller.get();
        // idleFor moves the looper clock ahead, so splash work posted with delays up to 3000 ms
        // runs without real waiting. By then the permission request must exist with request code
        // 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // Robolectric does not deliver the permission result on its own. The test grants the
        // permission and then calls the callback itself with 0, which is
        // PackageManager.PERMISSION_GRANTED.
        splash.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{0});
        // Up to 100 rounds of a 20 ms sleep and an idle, about 2 s, give the splash's work after
        // the grant time to finish. The loop stops early once the splash is finishing. After it,
        // the DeviceID in prefs must equal AppController's ID.
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(AppController.getDeviceId(splash), PrefsHelper.getInstance(splash).getString("DeviceID"));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void freshStartShowsTheTerms() throws Exception {
        Intent next = startApp();
        assertEquals(Activity_terms.class.getName(), next.getComponent().getClassName());
        // On a fresh start the next screen is Activity_terms, built here from the launcher's own
        // intent.
        Activity_terms terms = Robolectric.buildActivity(Activity_terms.class, next).setup().get();
        String text = ((TextView) terms.findViewById(R.id.txtContetnt)).getText().toString();
        assertTrue(text, text.contains("شروط الاستخدام"));
    }

    @Test
    public void acceptOpensTheLicenceStepsWithoutALicenceAndTheMainScreenBehindOne() {
        Activity_terms terms = Robolectric.buildActivity(Activity_terms.class).setup().get();
        terms.findViewById(R.id.txtAccept).performClick();
        // Accepting stores "isAccpetTerms", opens VerfiyAct and finishes the terms screen.
        assertTrue(PrefsHelper.getInstance(terms).getBoolean("isAccpetTerms"));
        assertEquals(VerfiyAct.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
        assertTrue(terms.isFinishing());

        // With "IsValidated" set, the same accept click opens MainActivity instead.
        PrefsHelper.getInstance(terms).putBoolean("IsValidated", true);
        terms = Robolectric.buildActivity(Activity_terms.class).setup().get();
        terms.findViewById(R.id.txtAccept).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
    }
}
