package com.selbeto.EXC.Services;

import com.android.volley.Response;
import com.selbeto.EXC.Entities.DataResponse;
import com.selbeto.EXC.UI.activities.LoginActivityCustom;
import com.selbeto.EXC.UI.activities.MainActivity;

/** After the logout: back to the login, where the main screen is alive and the login not in front. */
public class LogoutResponseListener implements Response.Listener<DataResponse> {
    public LogoutResponseListener(LogoutService service) {
    }

    @Override
    public void onResponse(DataResponse response) {
        backToLogin();
    }

    static void backToLogin() {
        MainActivity main = MainActivity.getInstance();
        if (main != null && !main.isFinishing() && !LoginActivityCustom.isForeground) main.goToLogin();
    }
}
