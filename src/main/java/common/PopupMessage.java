package common;

import android.content.Context;
import android.widget.TextView;

/** A message for PopupManager to show; messageView shows it once the popup is up. */
public class PopupMessage {
    public String message;
    public TextView messageView;

    public PopupMessage(Context context) {
        messageView = new TextView(context);
        messageView.setPadding(48, 32, 48, 0);
    }
}
