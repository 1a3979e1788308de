package common;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.tormeria.numberbookdirectory.R;

/** Shows a PopupMessage over the activity, closed with OK. */
public final class PopupManager {
    private PopupManager() {
    }

    public static void show(PopupMessage popup, Activity activity) {
        popup.messageView.setText(popup.message);
        if (popup.messageView.getParent() != null) ((ViewGroup) popup.messageView.getParent()).removeView(popup.messageView);
        new AlertDialog.Builder(activity).setView(popup.messageView).setPositiveButton(R.string.ok, null).show();
    }
}
