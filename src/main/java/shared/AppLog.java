package shared;

import android.util.Log;

/** The older screens' log. */
public final class AppLog {
    private AppLog() {
    }

    public static void debug(String message) {
        Log.d("NumberBook", message);
    }
}
