/*
 * Shows the progress bar layout inside a dialog using the custom dialog theme, with no further
 * behaviour.
 */
package com.tormeria.numberbookdirectory.views;

import android.app.Dialog;
import android.content.Context;

import com.tormeria.numberbookdirectory.R;

public class DialogProgress extends Dialog{

    public DialogProgress(Context context) {
        super(context, R.style.ThemeDialogCustom);
        setContentView(R.layout.progressbar_view);
    }
}
