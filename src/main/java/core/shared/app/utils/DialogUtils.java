package core.shared.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selbeto.EXC.App.UserSession;
import com.selbeto.EXC.almuflehi.R;

import data.local.prefs.PrefsHelper;

import java.nio.charset.StandardCharsets;

/** The dialogs and messages the screens share, and the language switch. */
public class DialogUtils {
    public static void showErrorDialog(Activity activity, String message) {
        new AlertDialog.Builder(activity).setTitle(R.string.error).setMessage(message)
                .setPositiveButton(R.string.ok, null).show();
    }

    /** The server's refusal text, or a no-connection message where no reply came. */
    public static String errorText(Context context, VolleyError error) {
        if (error.networkResponse == null || error.networkResponse.data == null)
            return context.getString(R.string.no_connection);
        return new String(error.networkResponse.data, StandardCharsets.UTF_8);
    }

    public static void showMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null)
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static Dialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.please_wait));
        dialog.setCancelable(false);
        return dialog;
    }

    /** Stores the language of the chosen menu title ("عربي" or "English") and shows the screen in it. */
    public static void changeLanguage(Activity activity, String title) {
        PrefsHelper.getInstance(activity).putString("Language", title.equals("English") ? "en" : "ar");
        UserSession.setupActivity(activity);
        activity.recreate();
    }

    /** Tells the user that the session has ended. */
    public static void handleInvalidSession(Activity activity) {
        showMessage(activity, activity.getString(R.string.session_ended));
    }
}
