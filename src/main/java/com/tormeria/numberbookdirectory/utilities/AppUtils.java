package com.tormeria.numberbookdirectory.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.ui.registration.registrationActivity.RegistrationActivity;
import com.tormeria.numberbookdirectory.utils.Utils;

/** The older screens' helpers: the app's preferences, and resetting the app to a new user's state. */
public final class AppUtils {
    public static final String KEY_LAST_UPDATED_DATE_TIME = "KEY_LAST_UPDATED_DATE_TIME";
    public static final String KEY_LAST_SYNC_STATE = "KEY_LAST_SYNC_STATE";

    private AppUtils() {
    }

    public static String getPreference(Context context, String key) {
        return Utils.INSTANCE.getPref(context, key);
    }

    public static int getIntPreference(Context context, String key) {
        return Utils.INSTANCE.getPrefInt(context, key);
    }

    public static void savePreference(Context context, String value, String key) {
        Utils.INSTANCE.savePre(context, value, key);
    }

    /** Forgets the registered user: every preference the app keeps. */
    public static void clearUserData(Context context) {
        context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE).edit().clear().apply();
    }

    /** Starts the app again from its launcher, as a new task, and closes this screen. */
    public static void restartApp(Activity activity) {
        activity.startActivity(new Intent(activity, RegistrationActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
