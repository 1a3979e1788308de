package common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** A conversation's send button: state 1 with nothing to send, state 2 when there is text. */
public class SendButton extends AppCompatImageView {
    public int state = 1;

    public SendButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setState(1);
    }

    public void setState(int state) {
        this.state = state;
        setEnabled(state == 2);
        setAlpha(state == 2 ? 1f : 0.4f);
    }
}
