package shared;

import android.app.Activity;

import com.tormeria.numberbookdirectory.views.DialogProgress;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/** One progress dialog a screen, shown while it works. */
public final class ProgressDialogHelper {
    private static final Map<Activity, WeakReference<DialogProgress>> dialogs = new WeakHashMap<>();

    private ProgressDialogHelper() {
    }

    public static void show(Activity activity, String message) {
        hide(activity);
        DialogProgress dialog = new DialogProgress(activity);
        dialog.setTitle(message);
        dialog.show();
        dialogs.put(activity, new WeakReference<>(dialog));
    }

    public static void hide(Activity activity) {
        WeakReference<DialogProgress> ref = dialogs.remove(activity);
        DialogProgress dialog = ref != null ? ref.get() : null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
