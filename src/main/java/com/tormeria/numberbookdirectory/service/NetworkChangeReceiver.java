package com.tormeria.numberbookdirectory.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Scans the network again when it changes (SimpleIntentService.startDiscovery). */
public class NetworkChangeReceiver extends BroadcastReceiver {
	private final SimpleIntentService service;

	public NetworkChangeReceiver(SimpleIntentService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		service.startDiscovery();
	}
}
