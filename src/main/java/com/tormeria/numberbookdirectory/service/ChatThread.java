package com.tormeria.numberbookdirectory.service;

import android.content.Intent;
import android.text.TextUtils;

import com.tormeria.numberbookdirectory.ui.XmppDialogActivity;
import com.tormeria.numberbookdirectory.utilities.AppUtils;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * Signs the user in to the chat server once: the server and port kept as "Server" and "Port" (5222 when none),
 * the user's chat name "userId" and the registration's "KEY". A refused sign-in shows XmppDialogActivity; a
 * server that cannot be reached is tried again by ReconnectThread.
 */
public class ChatThread extends Thread {
	private final Xmpp_service service;

	public ChatThread(Xmpp_service service) {
		this.service = service;
	}

	/** The sign-in under way, else a new one when chat is on ("ISCHAT" "1"); null when it is off. */
	static ChatThread signIn(Xmpp_service service) {
		synchronized (service.threadLock) {
			ChatThread chat = service.chatThread;
			if (chat == null || !chat.isAlive()) {
				if (!AppUtils.getPreference(service, "ISCHAT").equals("1"))
					return null;
				chat = new ChatThread(service);
				service.chatThread = chat;
				chat.start();
			}
			return chat;
		}
	}

	@Override
	public void run() {
		Xmpp_service.chatActive = true;
		XMPPConnection connection = null;
		try {
			synchronized (service.connectionLock) {
				connection = Xmpp_service.connection;
				String server = AppUtils.getPreference(service, "Server");
				if (connection != null && connection.isAuthenticated() || server.equals(""))
					return;
				if (connection == null || !connection.isConnected()) {
					String port = AppUtils.getPreference(service, "Port");
					Xmpp_service.connectionConfig = new ConnectionConfiguration(server,
							TextUtils.isEmpty(port) ? 5222 : Integer.parseInt(port));
					connection = new XMPPConnection(Xmpp_service.connectionConfig);
					connection.addConnectionListener(service.connectionListener);
					Xmpp_service.connection = connection;
					connection.connect();
				}
				connection.login(AppUtils.getPreference(service, "userId"), AppUtils.getPreference(service, "KEY"));
			}
		} catch (XMPPException e) {
			if (connection.isConnected())
				service.handler.post(new Runnable() {
					@Override
					public void run() {
						service.startActivity(new Intent(service, XmppDialogActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					}
				});
		} finally {
			Xmpp_service.chatActive = false;
		}
	}
}
