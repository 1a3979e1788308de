package common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The text field of a conversation's bar. */
public class SearchInputView extends AppCompatEditText {
    public SearchInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
