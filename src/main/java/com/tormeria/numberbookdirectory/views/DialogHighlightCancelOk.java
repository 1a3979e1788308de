/*
 * A dialog in the custom dialog theme whose layout, set in the constructor, holds a title, a
 * highlight text, a body text and a negative and positive button. The getters look up each of
 * these by id on every call.
 */
package com.tormeria.numberbookdirectory.views;

import android.app.Dialog;
import android.content.Context;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.tormeria.numberbookdirectory.R;

/**
 * Title + Hightlight + Dialog Text + 2 buttons: (cancel/ok) dialog
 */

public class DialogHighlightCancelOk extends Dialog {

    public DialogHighlightCancelOk(Context context) {
        super(context, R.style.ThemeDialogCustom);
        setContentView(R.layout.dialog_hightlight_cancel_ok);
    }

    /**
     * The getter's spelling differs from the view id it reads. Callers must use this name as it
     * stands.
     */
    public AppCompatTextView getDialogHightlightText(){
        return (AppCompatTextView) findViewById(R.id.dialog_highlight_text);
    }

    public AppCompatButton getDialogNegativeButton() {
        return (AppCompatButton) findViewById(R.id.dialog_no);
    }

    public AppCompatButton getDialogPositiveButton() {
        return (AppCompatButton) findViewById(R.id.dialog_yes);
    }

    public AppCompatTextView getDialogTitle() {
        return (AppCompatTextView) findViewById(R.id.dialog_title);
    }

    public AppCompatTextView getDialogText() {
        return (AppCompatTextView) findViewById(R.id.dialog_dialogText);
    }
}
