package com.tormeria.numberbookdirectory.ui;

import android.app.Activity;
import android.view.View;

import com.tormeria.numberbookdirectory.utilities.AppUtils;
import com.tormeria.numberbookdirectory.utils.Utils;

/** Retry on the maintenance screen: counts the try, kept for the next time the screen opens, and asks the server again. */
public class RetryClickListener implements View.OnClickListener {
    private final Activity activity;

    public RetryClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Utils.INSTANCE.savePreInt(activity, AppUtils.getIntPreference(activity, "maintenance_retry_counter") + 1, "maintenance_retry_counter");
        new MaintenanceCheckTask(activity).execute();
    }
}
