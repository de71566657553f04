/*
 * Handles a dialog button: puts the device id on the clipboard as plain text and then shows a
 * confirmation message. The id is fixed when the listener is built, so later changes are not
 * picked up.
 */
package com.selbeto.EXC.UI.activities;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.selbeto.EXC.almuflehi.R;

import core.shared.app.utils.DialogUtils;

/** Copies the device id to the clipboard and says so. */
public class CopyDeviceIdListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final String deviceId;

    public CopyDeviceIdListener(Activity activity, String deviceId) {
        this.activity = activity;
        this.deviceId = deviceId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // "DeviceID" is only the clip's label; the copied text is the id itself.
        clipboard.setPrimaryClip(ClipData.newPlainText("DeviceID", deviceId));
        // The confirmation appears after the clip is set, whichever dialog button was pressed.
        DialogUtils.showMessage(activity, activity.getString(R.string.copied));
    }
}
