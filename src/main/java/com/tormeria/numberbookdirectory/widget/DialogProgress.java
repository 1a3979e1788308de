/*
 * Shows a dialog in a custom dialog theme whose content is the progress bar layout, set once at
 * construction.
 */
package com.tormeria.numberbookdirectory.widget;

import android.app.Dialog;
import android.content.Context;

import com.tormeria.numberbookdirectory.R;

public class DialogProgress extends Dialog {

    public DialogProgress(Context context) {
        super(context, R.style.ThemeDialogCustom);
        setContentView(R.layout.progressbar_view);
    }
}
