package com.tormeria.numberbookdirectory.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class NetworkChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.getApplicationContext().registerReceiver(new MyCallReceiver(), new IntentFilter("android.intent.action.PHONE_STATE"));
	}
	
}
