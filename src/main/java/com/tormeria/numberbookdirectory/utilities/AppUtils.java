package com.tormeria.numberbookdirectory.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import com.tormeria.numberbookdirectory.MainActivity;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.ui.registration.registrationActivity.RegistrationActivity;
import com.tormeria.numberbookdirectory.utils.Utils;
import com.vungle.sdk.VunglePub;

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

    /** A counter kept as text, as saveCounters writes it; 0 when none is kept. */
    public static int getInt(Context context, String key) {
        try {
            return Integer.parseInt(getPreference(context, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The time of a server date ("yyyy-MM-dd HH:mm:ss"); 0 when there is none. */
    public static long toMillis(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Keeps the five daily counters. No file names them, so they are kept by their place: counter1 to counter5. */
    public static void saveCounters(Context context, String... counters) {
        for (int i = 0; i < counters.length; i++) {
            savePreference(context, counters[i], "counter" + (i + 1));
        }
    }

    public static void savePreference(Context context, String value, String key) {
        Utils.INSTANCE.savePre(context, value, key);
    }

    /** Plays the free offer's video, when the ad service has one. */
    public static void showFreeOffer(Activity activity) {
        VunglePub.displayAdvert();
    }

    /** Opens the premium subscription, which the main screen sells. */
    public static void buyPremium(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class).putExtra("GO_TO_SUBSCRIPTION", "1"));
    }

    /** Purchases reach the billing library's listener, never an activity result, so it takes none. */
    public static final BillingHelper billingHelper = new BillingHelper();

    public static final class BillingHelper {
        public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
            return false;
        }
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
