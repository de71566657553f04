package com.selbeto.EXC;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selbeto.EXC.App.AppController;

import companyserver.CompanyServer;

import data.local.prefs.PrefsHelper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The company's server stand-in, in-process on a free port that prefs "Port" points at. */
public class LiveServer extends ExternalResource {
    CompanyServer server;

    @Override
    protected void before() throws Throwable {
        server = new CompanyServer(0, "stubs/server/data.json");
        pointAppAtIt();
    }

    /** Points prefs "Port" at this server (the launcher writes 6668 there). */
    void pointAppAtIt() {
        PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).putString("Port", String.valueOf(server.getPort()));
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** The prefs a granted licence leaves (DESIGN.md §5), for the client with this phone. */
    static void grantLicence(String phone) {
        PrefsHelper prefs = PrefsHelper.getInstance(RuntimeEnvironment.getApplication());
        prefs.putBoolean("IsValidated", true);
        prefs.putString("DeviceID", AppController.getDeviceId(RuntimeEnvironment.getApplication()));
        prefs.putString("PhoneNumber", phone);
        prefs.putString("Code", "4321");
        prefs.putString("AuthToken", "token");
    }

    /** Runs the main looper until the replies have made the condition true (at most 15 s). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no reply in time", condition.getAsBoolean());
    }
}
