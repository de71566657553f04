// Stand-in for an info-dialog library, which no registry serves: an AlertDialog with the title,
// the message, one button, its icon and colours. a(String) takes the message first, then the
// button's text.
package c.b.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;

public class c_2 {
    private final Activity activity;
    private String title, message, button;
    private int background, buttonColor, icon, iconColor;
    private DialogInterface.OnClickListener listener;
    private boolean cancelable;

    public c_2(Activity activity) {
        this.activity = activity;
    }

    public c_2 b(String title) { this.title = title; return this; }

    public c_2 a(String text) {
        if (message == null) message = text; else button = text;
        return this;
    }

    public c_2 b(int backgroundColor) { background = backgroundColor; return this; }

    public c_2 c(int buttonColor) { this.buttonColor = buttonColor; return this; }

    public c_2 a(int icon, int iconColor) { this.icon = icon; this.iconColor = iconColor; return this; }

    public c_2 a(DialogInterface.OnClickListener listener) { this.listener = listener; return this; }

    public c_2 a(boolean cancelable) { this.cancelable = cancelable; return this; }

    public AlertDialog d() {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setIcon(icon).setPositiveButton(button, listener).setCancelable(cancelable).show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(activity.getColor(background)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundColor(activity.getColor(buttonColor));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getColor(iconColor));
        return dialog;
    }
}
