package com.selbeto.EXC.App;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.selbeto.EXC.Entities.User;

import data.local.prefs.PrefsHelper;

import java.util.Locale;

/**
 * The logged-in user, and the saved language applied to each screen.
 */
public class UserSession {
    private static User user;

    public static User getUser() {
        return user;
    }

    public static void setUser(User user) {
        UserSession.user = user;
    }

    /** Applies the saved language ("Language": "ar" unless "en" was chosen) to the activity. */
    public static void setupActivity(Activity activity) {
        Locale locale = new Locale(PrefsHelper.getInstance(activity).getString("Language", "ar"));
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
