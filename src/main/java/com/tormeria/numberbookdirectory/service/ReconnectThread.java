package com.tormeria.numberbookdirectory.service;

/**
 * While chat is on and the server cannot be reached, signs in again after Xmpp_service.getReconnectDelay;
 * ends once connected or when the service stops.
 */
public class ReconnectThread extends Thread {
	private final Xmpp_service service;

	public ReconnectThread(Xmpp_service service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			for (int attempt = 0;; attempt++) {
				sleep(Xmpp_service.getReconnectDelay(attempt));
				if (service.stopRequested
						|| Xmpp_service.connection != null && Xmpp_service.connection.isConnected())
					return;
				ChatThread chat = ChatThread.signIn(service);
				if (chat == null)
					return;
				chat.join();
			}
		} catch (InterruptedException e) {
			// The service stopped.
		}
	}
}
