/*
 * Ends the user's session, either right away or after a timed check. When started with a null
 * intent it calls logout() at once; with any other intent it starts a Timer whose LogoutCheckTask
 * first runs after 3 seconds and then every 10 seconds. logout() clears the in-memory user and
 * queues a GET request built from the session id, device id and phone number kept in PrefsHelper.
 * The static timerStarted flag is set when a timer is scheduled and cleared in onDestroy.
 */
package com.selbeto.EXC.Services;

import android.app.IntentService;
import android.app.Service;
import android.content.Intent;

import com.android.volley.Request;

import com.selbeto.EXC.App.AppController;
import com.selbeto.EXC.App.UserSession;
import com.selbeto.EXC.Entities.DataResponse;

import core.shared.app.api.ApiConfig;
import core.shared.app.network.GenericRequest;
import core.shared.app.utils.DateUtils;
import data.local.prefs.PrefsHelper;

import java.util.Timer;
import java.util.TimerTask;

public class LogoutService extends IntentService {


    private Timer timer;
    /**
     * Static, so every instance of the service shares it; scheduleLogoutCheck sets it to true and
     * onDestroy sets it to false.
     */
    public static boolean timerStarted;

    public LogoutService() {
        super("LogoutService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        // Cancelling here stops any further check from running after the service is gone.
        if (timer != null)
            timer.cancel();
        timerStarted = false;
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            logout();
        } else {
            scheduleLogoutCheck();
        }


    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            logout();
        } else {
            scheduleLogoutCheck();
        }
        // With START_STICKY the system may restart the service after killing it, and it passes a
        // null intent on that restart, which the branch above turns into logout().
        return Service.START_STICKY;
    }


    private void scheduleLogoutCheck() {

        // Any earlier timer is cancelled first, so repeated starts leave only one running
        // schedule.
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        // The first check runs after 3000 ms and later ones every 10000 ms.
        timer.schedule(new LogoutCheckTask(), 3000, 10000L);
        timerStarted = true;


    }

    public void logout() {
        UserSession.setUser(null);
        String phoneNumber = PrefsHelper.getInstance(getApplicationContext()).getString("PhoneNumber");
        String DeviceID = PrefsHelper.getInstance(getApplicationContext()).getString("DeviceID");
        int sessionId = PrefsHelper.getInstance(this).getInt("SessionId");

        String url = new ApiConfig(this).baseUrl;
        // The path segments come in a fixed order after the base URL: "Logout_User", then the
        // session id, the device id and the phone number.
        url += "Logout_User/" + sessionId + "/" + DeviceID + "/" + phoneNumber;


        Request<?> r = new GenericRequest<>(Request.Method.GET, url, null, DataResponse.class,
                new LogoutResponseListener(LogoutService.this),
                new LogoutErrorListener(LogoutService.this));


        r.setRetryPolicy(AppController.getRetryPolicy());
        // With caching off, each logout sends a fresh request instead of being answered from a
        // cached response.
        r.setShouldCache(false);

        AppController.getInstance().addToRequestQueue(r, "logout");
    }


    // Logs out once the session is old enough or the user is gone
    class LogoutCheckTask extends TimerTask {
        @Override
        public void run() {


            // This is the difference between the stored "login_time" string and the current date,
            // in whatever unit DateUtils.getDifference returns.
            long elapsed = DateUtils.getDifference(
                    PrefsHelper.getInstance(getBaseContext()).getString("login_time"),
                    DateUtils.getCurrentDate());
            if (elapsed >= 5 || UserSession.getUser() == null) {
                logout();
                // Cancelling the timer after logging out means the logout request is queued only
                // once by this task.
                timer.cancel();
            }

        }


    }


}
