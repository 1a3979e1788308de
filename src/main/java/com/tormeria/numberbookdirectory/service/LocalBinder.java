package com.tormeria.numberbookdirectory.service;

import android.os.Binder;

/** Hands a bound caller the running chat service. */
public class LocalBinder extends Binder {
	private final Xmpp_service service;

	public LocalBinder(Xmpp_service service) {
		this.service = service;
	}

	public Xmpp_service getService() {
		return service;
	}
}
