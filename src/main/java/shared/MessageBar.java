package shared;

import android.app.Activity;
import android.widget.TextView;

/** A message shown for a moment across the top of a screen; its view exists once MessageBarManager shows it. */
public class MessageBar {
    final Activity activity;
    public int mTextColor;
    public int mColor;
    public String mText;
    public TextView textView;

    private MessageBar(Activity activity) {
        this.activity = activity;
    }

    public static MessageBar make(Activity activity) {
        return new MessageBar(activity);
    }
}
