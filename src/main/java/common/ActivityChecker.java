package common;

import android.app.ActivityManager;
import android.content.Context;

import com.google.gson.Gson;
import com.tormeria.numberbookdirectory.utils.Utils;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.Date;

/**
 * What the older screens ask of the system: whether a screen is open, a date as the user reads it, and objects
 * kept between runs.
 */
public final class ActivityChecker {
    private ActivityChecker() {
    }

    /** True when a task of this app has the activity at its bottom or top. */
    public static boolean isActivityRunning(Class<?> activity, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningTaskInfo task : manager.getRunningTasks(Integer.MAX_VALUE)) {
            if ((task.baseActivity != null && activity.getName().equals(task.baseActivity.getClassName()))
                    || (task.topActivity != null && activity.getName().equals(task.topActivity.getClassName()))) {
                return true;
            }
        }
        return false;
    }

    /** The time in milliseconds as a date and time in the user's locale. */
    public static String formatDate(long timeStamp) {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(timeStamp));
    }

    /** Keeps the object, as JSON, under the key of the app's preferences. */
    public static void save(Object object, String key, Context context) {
        Utils.INSTANCE.savePrefObject(context, object, key);
    }

    /** What save kept under the key, as that type, or null. */
    public static <T> T load(String key, Context context, Type type) {
        String json = Utils.INSTANCE.getPref(context, key);
        return json.isEmpty() ? null : new Gson().fromJson(json, type);
    }
}
