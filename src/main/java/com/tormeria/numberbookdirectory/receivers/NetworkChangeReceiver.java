/*
 * Registers one MyCallReceiver for phone-state broadcasts on the application context the first
 * time any broadcast arrives. The static field stops later broadcasts from registering it again
 * within the process.
 */
package com.tormeria.numberbookdirectory.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class NetworkChangeReceiver extends BroadcastReceiver {

	private static MyCallReceiver sCallReceiver;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (sCallReceiver == null) {
			sCallReceiver = new MyCallReceiver();
			context.getApplicationContext().registerReceiver(sCallReceiver, new IntentFilter("android.intent.action.PHONE_STATE"));
		}
	}
	
}
