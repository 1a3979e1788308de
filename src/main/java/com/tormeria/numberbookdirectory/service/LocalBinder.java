package com.tormeria.numberbookdirectory.service;

import android.os.Binder;

/** What onBind returns; nothing binds to the chat service, so it hands nothing on. */
public class LocalBinder extends Binder {
	public LocalBinder(Xmpp_service service) {
	}
}
