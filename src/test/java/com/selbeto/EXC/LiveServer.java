package com.selbeto.EXC;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selbeto.EXC.App.AppController;

import com.sun.net.httpserver.HttpServer;

import companyserver.CompanyServer;

import data.local.prefs.PrefsHelper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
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

    /** A server that prefs "Port" points at, answering every request with this body once the gate opens. */
    static HttpServer answering(String body, CountDownLatch gate) throws IOException {
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.setExecutor(Executors.newCachedThreadPool());
        other.createContext("/", exchange -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        other.start();
        PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).putString("Port", String.valueOf(other.getAddress().getPort()));
        return other;
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** The prefs a granted licence leaves, for the client with this phone. */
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
