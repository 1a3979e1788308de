package com.tormeria.numberbookdirectory.service;

/** Signs out of the chat and stops the service; with updAppManager it also empties the app's store. */
public class LogoutThread extends Thread {
	private final Xmpp_service service;
	private final boolean updAppManager;

	public LogoutThread(Xmpp_service service, boolean updAppManager) {
		this.service = service;
		this.updAppManager = updAppManager;
	}

	@Override
	public void run() {
		service.stopRequested = true;
		Xmpp_service.connectionClosing = true;
		synchronized (service.connectionLock) {
			if (Xmpp_service.connection != null)
				Xmpp_service.connection.disconnect();
			Xmpp_service.connection = null;
		}
		if (updAppManager)
			service.appManager.clearAll();
		service.stopSelf();
	}
}
