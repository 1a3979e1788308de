package common;

import android.content.Context;
import android.widget.Toast;

/** Short messages to the user: news, and warnings that stay longer. */
public final class Toaster {
    private Toaster() {
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showWarning(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
