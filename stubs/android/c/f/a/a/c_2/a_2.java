// Stand-in for a confirm-dialog library, which no registry serves: an AlertDialog with the title,
// the message, a yes and a no button in the given colours; the listener runs on yes.
package c.f.a.a.c_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class a_2 {
    private final Activity activity;
    private String title, message, yes, no;
    private int buttonColor, textColor;
    private DialogInterface.OnClickListener listener;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    public a_2 d(String title) { this.title = title; return this; }

    public a_2 a(String message) { this.message = message; return this; }

    public a_2 c(String yes) { this.yes = yes; return this; }

    public a_2 b(String no) { this.no = no; return this; }

    public a_2 a(int buttonColor) { this.buttonColor = buttonColor; return this; }

    public a_2 b(int textColor) { this.textColor = textColor; return this; }

    public a_2 a(DialogInterface.OnClickListener listener) { this.listener = listener; return this; }

    public AlertDialog b() {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(yes, listener).setNegativeButton(no, null).show();
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            dialog.getButton(which).setBackgroundColor(activity.getColor(buttonColor));
            dialog.getButton(which).setTextColor(activity.getColor(textColor));
        }
        return dialog;
    }
}
