package core.shared.app.api;

import android.content.Context;

import com.selbeto.EXC.almuflehi.R;

import data.local.prefs.PrefsHelper;

/** The company server's address: the host resource and the port kept under "Port". */
public class ApiConfig {
    public final String baseUrl;

    public ApiConfig(Context context) {
        baseUrl = "http://" + context.getString(R.string.server_host) + ":"
                + PrefsHelper.getInstance(context).getString("Port", "6668") + "/";
    }
}
