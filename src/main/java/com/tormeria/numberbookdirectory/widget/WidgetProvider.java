package com.tormeria.numberbookdirectory.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tormeria.numberbookdirectory.service.Xmpp_service;

/** Starts the chat service again when asked (Xmpp_service.restartService). */
public class WidgetProvider extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("ACTION_RESTART_SERVICE".equals(intent.getAction()))
			context.startService(new Intent(context, Xmpp_service.class));
	}
}
