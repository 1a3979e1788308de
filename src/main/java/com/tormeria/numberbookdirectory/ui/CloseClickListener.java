package com.tormeria.numberbookdirectory.ui;

import android.app.Activity;
import android.view.View;

/** Closes the screen it was made for. */
public class CloseClickListener implements View.OnClickListener {
    private final Activity activity;

    public CloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
