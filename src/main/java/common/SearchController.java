package common;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

/** A conversation's input bar: it shows with its input ready to type in, and a tap on the avatar returns there. */
public class SearchController {
    private final View bar;
    private final SearchInputView input;
    private final ImageView avatar;

    public SearchController(Activity activity, View bar, SearchInputView input, ImageView avatar) {
        this.bar = bar;
        this.input = input;
        this.avatar = avatar;
    }

    public void setup() {
        bar.setVisibility(View.VISIBLE);
        input.requestFocus();
        avatar.setOnClickListener(v -> input.requestFocus());
    }
}
