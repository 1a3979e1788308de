package common;

import android.content.Context;
import android.widget.TextView;

/** Colours the links of a text, so that they match the screen they are on. */
public final class TextTinter {
    private TextTinter() {
    }

    public static void tintLinks(Context context, TextView textView, int color) {
        textView.setLinkTextColor(color);
    }
}
