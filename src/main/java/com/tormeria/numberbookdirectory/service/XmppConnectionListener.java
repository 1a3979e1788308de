package com.tormeria.numberbookdirectory.service;

import org.jivesoftware.smack.ConnectionListener;

/** A chat connection that closes when the app did not close it is reconnected. */
public class XmppConnectionListener implements ConnectionListener {
	private final Xmpp_service service;

	public XmppConnectionListener(Xmpp_service service) {
		this.service = service;
	}

	@Override
	public void connectionClosed() {
		if (!Xmpp_service.connectionClosing)
			new ReconnectThread(service).start();
	}
}
