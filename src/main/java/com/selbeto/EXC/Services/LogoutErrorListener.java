package com.selbeto.EXC.Services;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The session is over here even where the logout request failed: back to the login. */
public class LogoutErrorListener implements Response.ErrorListener {
    public LogoutErrorListener(LogoutService service) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogoutResponseListener.backToLogin();
    }
}
