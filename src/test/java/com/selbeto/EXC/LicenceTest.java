/*
 * Drives the licence steps of VerfiyAct under Robolectric: choosing a language, reaching the
 * licence step, going back, and sending a licence request to the in-process server the LiveServer
 * rule starts. The helpers find the step fragment in R.id.content_v_activity and read step labels
 * from the StepView, and pickLanguage clicks a child of the language fragment's root view by
 * position. Server replies reach the UI only while the main looper is idled, which
 * LiveServer.waitFor does between short sleeps.
 */
package com.selbeto.EXC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selbeto.EXC.UI.activities.Activity_terms;
import com.selbeto.EXC.UI.activities.VerfiyAct;
import com.selbeto.EXC.UI.fragments.LanguageFragment;
import com.selbeto.EXC.UI.fragments.LicenseFragment;
import com.selbeto.EXC.almuflehi.R;
import com.shuhart.stepview.StepView;

import data.local.prefs.PrefsHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class LicenceTest {
    /**
     * Before each test the rule starts the server and writes its port into prefs "Port", so every
     * request here goes to it. It is stopped after each test.
     */
    @Rule
    public LiveServer server = new LiveServer();

    static Fragment step(VerfiyAct activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_v_activity);
    }

    static String stepTitle(VerfiyAct activity) {
        // Takes child 0 of the StepView as a TextView, so this relies on the StepView holding one
        // TextView per step, in order.
        return ((TextView) ((StepView) activity.findViewById(R.id.stepv)).getChildAt(0)).getText().toString();
    }

    /** Picks a language (0 Arabic, 1 English) at the first step. */
    static void pickLanguage(VerfiyAct activity, int index) {
        // The index counts children of the language fragment's root view, so 0 and 1 only mean
        // Arabic and English while that layout keeps this order.
        assertTrue(step(activity) instanceof LanguageFragment);
        ((ViewGroup) step(activity).getView()).getChildAt(index).performClick();
    }

    @Test
    public void theLanguageStepLeadsToTheLicenceStep() {
        VerfiyAct activity = Robolectric.buildActivity(VerfiyAct.class).setup().get();
        pickLanguage(activity, 1);
        assertEquals("en", PrefsHelper.getInstance(activity).getString("Language"));
        assertTrue(step(activity) instanceof LicenseFragment);
        TextView secondStep = (TextView) ((StepView) activity.findViewById(R.id.stepv)).getChildAt(1);
        // Once the licence step is showing, its StepView entry, child 1, is expected in
        // colorAccent.
        assertEquals(activity.getColor(R.color.colorAccent), secondStep.getCurrentTextColor());

        // The first back press only returns to the language step. The second, from the first step,
        // finishes the activity.
        activity.onBackPressed();
        assertTrue(step(activity) instanceof LanguageFragment);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fromTheLauncherALicenceRequestIsRefusedAndAnEmptyPhoneIsNotSent() throws Exception {
        Activity_terms terms = Robolectric.buildActivity(Activity_terms.class, StartupTest.startApp()).setup().get();
        // After the launcher has run, this points prefs "Port" back at the test server in case the
        // launcher wrote its own value there.
        server.pointAppAtIt();
        terms.findViewById(R.id.txtAccept).performClick();
        VerfiyAct activity = Robolectric.buildActivity(VerfiyAct.class, shadowOf(terms).getNextStartedActivity()).setup().get();
        pickLanguage(activity, 0);
        // The form is read by position: child 0 is the phone field, child 1 the send button, child
        // 2 the message text.
        ViewGroup form = (ViewGroup) step(activity).getView();
        EditText phone = (EditText) form.getChildAt(0);
        TextView message = (TextView) form.getChildAt(2);
        form.getChildAt(1).performClick();
        assertNotNull(phone.getError());
        // An empty phone gives a field error. The sleep and idle leave time for any reply, and an
        // empty message shows that nothing was sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", message.getText().toString());

        phone.setText("777123456");
        form.getChildAt(1).performClick();
        // The reply arrives asynchronously. After the refusal, both licence flags must still be
        // false and the licence step still shown.
        LiveServer.waitFor(() -> message.getText().length() > 0);
        assertEquals("لم تتم الموافقة على طلب الترخيص، يرجى مراجعة الشركة", message.getText().toString());
        assertFalse(PrefsHelper.getInstance(activity).getBoolean("IsLicenseRequested"));
        assertFalse(PrefsHelper.getInstance(activity).getBoolean("IsValidated"));
        assertTrue(step(activity) instanceof LicenseFragment);
    }

    @Test
    public void switchingToEnglishChangesTheShownTexts() {
        ActivityController<VerfiyAct> controller = Robolectric.buildActivity(VerfiyAct.class).setup();
        assertEquals("1. اللغة", stepTitle(controller.get()));
        // The RoboMenuItem with id 2 and the title English stands for the context-menu choice. The
        // new language only shows after recreate rebuilds the activity.
        controller.get().onContextItemSelected(new RoboMenuItem(2).setTitle("English"));
        assertEquals("en", PrefsHelper.getInstance(controller.get()).getString("Language"));
        controller.recreate();
        assertEquals("1. Language", stepTitle(controller.get()));
    }
}
