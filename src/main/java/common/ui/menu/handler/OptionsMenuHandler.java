package common.ui.menu.handler;

import android.app.Activity;

import core.shared.app.utils.DialogUtils;

/** What every options-menu choice does besides its own action: the keyboard goes away. */
public class OptionsMenuHandler {
    public static void onItemSelected(Activity activity) {
        DialogUtils.hideKeyboard(activity);
    }
}
