package com.tormeria.numberbookdirectory.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Closes the offer screen on ACTION_FINISH_PREMIUM. */
public class FinishPremiumReceiver extends BroadcastReceiver {
	private final Activity activity;

	public FinishPremiumReceiver(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
