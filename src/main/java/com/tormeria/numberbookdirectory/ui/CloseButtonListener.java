package com.tormeria.numberbookdirectory.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** Close on the maintenance screen: the app closes. */
public class CloseButtonListener implements View.OnClickListener {
    private final Activity activity;

    public CloseButtonListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ExitActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
