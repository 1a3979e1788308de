package com.tormeria.numberbookdirectory.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.tormeria.numberbookdirectory.call.CallManager;
import com.tormeria.numberbookdirectory.data.ContactStore;
import com.tormeria.numberbookdirectory.MainActivity;
import com.tormeria.numberbookdirectory.utilities.AppUtils;
import com.tormeria.numberbookdirectory.widget.WidgetProvider;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Chat_Message_Pextention;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.PacketExtension;

import java.util.List;

public class Xmpp_service extends Service {
	public static XMPPConnection connection;
	static ConnectionConfiguration connectionConfig;
	static Context appContext;
	final private IBinder binder = new LocalBinder(this);

	public static String gcmWakeAction = "GCM_WAKE";
	public static String launchWakeAction = "LAUNCH_WAKE";

	public static String initCallManagerAction = "ACTION_INIT_CALL_MANAGER";
	public static String closeVoiceConnectionAction = "ACTION_CLOSE_VOICE_CONNECTION";
	public static String launchCallAction = "ACTION_LAUNCH_CALL";
	public static String initVoiceConnectionAction = "ACTION_INIT_VOICE_CONNECTION";

	public static String extraUserId = "EXTRA_USER_ID";
	public static String extraCallerName = "EXTRA_CALLER_NAME";
	public static String extraCloseConnection = "EXTRA_CLOSE_CONNECTION";

	public static String broadcastChatId = "BROADCAST_CHATID";
	public static String broadcastFrom = "BROADCAST_FROM";
	public static String broadcastServer = "BROADCAST_SERVER";
	public static boolean serviceRunning = false;
	static boolean connectionClosing = false;
	public static boolean chatActive = false;
	public static CallManager callManager = null;

	ChatThread chatThread;
	private Handler secondaryHandler;
	private TelephonyManager telephonyManager;
	private PhoneStateListener phoneStateListener;
	boolean stateFlagP = false;
	boolean stateFlagQ = false;
	Object connectionLock = new Object();
	Object threadLock = new Object();
	boolean stopRequested = false;


	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	private BroadcastReceiver controlReceiver = new ServiceActionReceiver(this);

	int pendingCount;
	Handler handler;
	ContactStore appManager;

	@Override
	public void onCreate() {
		super.onCreate();

		appManager = ContactStore.getInstance();
		handler = new Handler();
		secondaryHandler = new Handler();

		appContext = getApplicationContext();
		if (AppUtils.getPreference(getApplicationContext(), "ISCHAT").equals(
				"1")) {
			chatThread = new ChatThread(Xmpp_service.this);
			chatThread.start();
		}

		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		

		phoneStateListener = new CallStateListener(
				Xmpp_service.this);
		connectionListener = null;
		connectionListener = new XmppConnectionListener(Xmpp_service.this);

		telephonyManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);

		(new ReconnectThread(Xmpp_service.this)).start();

	

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(gcmWakeAction);
		intentFilter.addAction(launchWakeAction);
		intentFilter.addAction(initCallManagerAction);

		intentFilter.addAction(launchCallAction);
		intentFilter.addAction(initVoiceConnectionAction);
		intentFilter.addAction(closeVoiceConnectionAction);
		ContextCompat.registerReceiver(this, controlReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

	}

	@Override
	public synchronized void onDestroy() {
		super.onDestroy();
		Log.e("wz service", "service stoped");
		stopRequested = true;
		unregisterReceiver(controlReceiver);
		telephonyManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_NONE);

		try {

			if (connection != null) {
				connection.disconnect();
			}
			if (chatThread != null) {
				chatThread.interrupt();
			}
			chatThread = null;

		} catch (Exception e) {
			Log.e("wz service Exception", String.valueOf(e.getMessage()));
		} catch (Error e) {
			Log.e("wz service erroe", String.valueOf(e.getMessage()));
		}

	}

	public synchronized void destroyApp(boolean updAppManager) {
		try {
			Log.i("destreoy app", " run ");

			synchronized (threadLock) {
				(new LogoutThread(Xmpp_service.this, updAppManager)).start();
			}
		} catch (Exception e) {
			AppUtils.savePreference(getApplicationContext(), "EXIT", "WHATLOGOUT");
			System.exit(0);
		}
	}

	public static void restartService() {
		if (appContext != null) {
			Intent r = new Intent(appContext, WidgetProvider.class);
			r.setAction("ACTION_RESTART_SERVICE");
			appContext.sendBroadcast(r);
		}
	}

	// Delay in milliseconds before the next connection attempt
	static int getReconnectDelay(int attempt) {
		int delay = 10000;
		if (attempt > 12) {
			delay = 60000;
		}
		if (attempt == 0 || attempt == 1) {
			delay = 3000;
		}
		Log.e("Time Delay", (delay / 1000) + "Sec");
		return delay;
	}

	public static void sendMessage(Message packet) {
		if (connection != null
				&& connection.isConnected() == true
				&& (connection.isAuthenticated() == true)) {
			connection.sendPacket(packet);
		} else {
			Log.d("SendChat", "broadcast sent");
			if (!chatActive) {
				Intent broadcast = new Intent(launchWakeAction);
				appContext.sendBroadcast(broadcast);
			}
		}
	}

	public static void sendHeadline(String status, String from, String id) {
		if (connection != null && connection.isConnected() == true
				&& connection.isAuthenticated() == true) {

			Message toSend = new Message(from, Message.Type.headline);
			PacketExtension mine = new Chat_Message_Pextention(id,
					"urn:xmpp:receipts");
			toSend.addExtension(mine);
			toSend.setPacketID(status);
			connection.sendPacket(toSend);
		}
	}

	public static void requestAllChats() {

		try {
			if (connection != null && connection.isConnected() == true
					&& connection.isAuthenticated() == true) {

				Log.i("XMPPClient", "Get All MSGZ");

				Message toSend = new Message(connection.getHost(),
						Message.Type.allchats);
				connection.sendPacket(toSend);
			}
		} catch (Exception e) {
			Log.d("chat chat", e.getMessage() + " to Get All MSGZ");
		} catch (Error e) {
			Log.d("chat chat", e.getMessage() + " to Get All MSGZ");
		}
	}

	protected final Boolean isActivityRunning(Class<MainActivity> activityClass) {
		ActivityManager activityManager = (ActivityManager) getBaseContext()
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningTaskInfo> tasks = activityManager
				.getRunningTasks(Integer.MAX_VALUE);

		for (ActivityManager.RunningTaskInfo task : tasks) {
			if (activityClass.getCanonicalName().equalsIgnoreCase(
					task.baseActivity.getClassName()))
				return true;
		}

		return false;
	}

	ConnectionListener connectionListener;

}
