package com.tormeria.numberbookdirectory.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A chat push (GCM_WAKE) or a message to send while signed out (LAUNCH_WAKE) signs in. The voice-call actions
 * belong to call.CallManager, which no file describes, so they do nothing.
 */
public class ServiceActionReceiver extends BroadcastReceiver {
	private final Xmpp_service service;

	public ServiceActionReceiver(Xmpp_service service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Xmpp_service.gcmWakeAction.equals(action) || Xmpp_service.launchWakeAction.equals(action))
			ChatThread.signIn(service);
	}
}
