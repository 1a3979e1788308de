package com.tormeria.numberbookdirectory.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/** Signs in to the chat again when mobile data comes back. */
public class CallStateListener extends PhoneStateListener {
	private final Xmpp_service service;

	public CallStateListener(Xmpp_service service) {
		this.service = service;
	}

	@Override
	public void onDataConnectionStateChanged(int state) {
		if (state == TelephonyManager.DATA_CONNECTED)
			ChatThread.signIn(service);
	}
}
