package com.tormeria.numberbookdirectory.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Shows AdsActivity again when its characters change (AdsActivity.updateCharsAction). */
public class AdsUpdateReceiver extends BroadcastReceiver {
	private final AdsActivity activity;

	public AdsUpdateReceiver(AdsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.recreate();
	}
}
