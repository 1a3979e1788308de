package shared;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Shows a MessageBar over the top of its screen for three seconds. */
public final class MessageBarManager {
    private static final long SHOWN_MS = 3000;

    private MessageBarManager() {
    }

    public static void show(MessageBar bar, Activity activity) {
        TextView view = new TextView(activity);
        view.setText(bar.mText);
        view.setTextColor(bar.mTextColor);
        view.setBackgroundColor(bar.mColor);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        bar.textView = view;
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        view.postDelayed(() -> content.removeView(view), SHOWN_MS);
    }
}
