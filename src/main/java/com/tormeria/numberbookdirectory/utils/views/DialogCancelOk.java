/*
 * A dialog in the custom dialog theme whose content view is inflated from one layout in the
 * constructor. Each getter looks up the title, text or one of the three buttons by id in that
 * layout on every call.
 */
package com.tormeria.numberbookdirectory.utils.views;

import android.app.Dialog;
import android.content.Context;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.tormeria.numberbookdirectory.R;

/**
 * Dialog with: Title + Dialog Text + Positive (YES/OK) + Negative (NO/CANCEL) + Neutral button
 */

public class DialogCancelOk extends Dialog {

    public DialogCancelOk(Context context) {
        super(context, R.style.ThemeDialogCustom);
        setContentView(R.layout.dialog_cancel_ok);
    }

    /**
     * The lookup returns null when the layout has no view with this id. The cast fails at runtime
     * if the view found is not of the expected type.
     */
    public AppCompatButton getDialogNegativeButton() {
        return (AppCompatButton) findViewById(R.id.dialog_no);
    }

    public AppCompatButton getDialogPositiveButton() {
        return (AppCompatButton) findViewById(R.id.dialog_yes);
    }

    public AppCompatButton getDialogNeutralButton() {
        return (AppCompatButton) findViewById(R.id.dialog_neutral);
    }

    public AppCompatTextView getDialogTitle() {
        return (AppCompatTextView) findViewById(R.id.dialog_title);
    }

    public AppCompatTextView getDialogText() {
        return (AppCompatTextView) findViewById(R.id.dialog_dialogText);
    }
}
