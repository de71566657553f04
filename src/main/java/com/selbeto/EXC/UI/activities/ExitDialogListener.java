/*
 * Responds to a confirmed exit by finishing the activity's task stack and then dropping the stored
 * user.
 */
package com.selbeto.EXC.UI.activities;

import android.content.DialogInterface;

import com.selbeto.EXC.App.UserSession;

/** Exit confirmed: closes the app and clears the user. */
public class ExitDialogListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    public ExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Finishes this activity and the ones below it in the task that share its affinity.
        activity.finishAffinity();
        // The static user is cleared only after the screens are asked to finish; it would
        // otherwise stay set while the process lives.
        UserSession.setUser(null);
    }
}
