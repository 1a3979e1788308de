package com.tormeria.numberbookdirectory.service;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.widget.Toast;

import info.lamatricexiste.network.Network.HostBean;

import java.util.ArrayList;
import java.util.List;

public class SimpleIntentService extends IntentService {
	public static List<HostBean> discoveredHosts = new ArrayList<HostBean>();
	static Context appContext;
	info.lamatricexiste.network.b discoveryTask;
	SharedPreferences preferences;
	ConnectivityManager connectivityManager;
	info.lamatricexiste.network.Network.c hostNetwork;
	private int lastNetworkHash = 0;
	private long networkAddress = 0;
	private long rangeStart = 0;
	private long rangeEnd = 0;
	protected String emptyText1 = "";
	protected String emptyText2 = "";
	protected String emptyText3 = "";
	private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

	public SimpleIntentService() {
		super("SimpleIntentService");
	}

	public static void addHost(HostBean host) {
		host.c=discoveredHosts.size();
		discoveredHosts.add(host);
	
	}

	public static void showFinishedToast() {
		Toast.makeText(
				appContext,
				"Finisheddddd   " + discoveredHosts.size(),
				Toast.LENGTH_LONG).show();
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		appContext = getApplicationContext();
		preferences=PreferenceManager.getDefaultSharedPreferences(appContext);
		connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		hostNetwork = new info.lamatricexiste.network.Network.c(appContext);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
		registerReceiver(networkReceiver, filter);
		return super.onStartCommand(intent, flags, startId);

	}

	protected void onHandleIntent(Intent intent) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(networkReceiver);

	}

	// Start the discovery process
	protected final void startDiscovery() {
		// Only rescan when the network has changed
		if (lastNetworkHash != hostNetwork.hashCode()) {

			lastNetworkHash = hostNetwork.hashCode();
			networkAddress = info.lamatricexiste.network.Network.c.a(hostNetwork.b);

			// Prepare IP range
			if (preferences.getBoolean("ip_custom", false)) {
				rangeStart = info.lamatricexiste.network.Network.c.a(preferences.getString("ip_start", "0.0.0.0"));
				rangeEnd = info.lamatricexiste.network.Network.c.a(preferences.getString("ip_end", "0.0.0.0"));
			} else {
				// Prepare CIDR
				if (preferences.getBoolean("cidr_custom", false))
					hostNetwork.c = Integer.parseInt(preferences.getString("cidr", "24"));

				// Host part mask of the CIDR prefix
				int cidrM = (1 << (32 - hostNetwork.c)) - 1;
				if (hostNetwork.c < 31) {
					rangeStart = ((networkAddress >> (32 - hostNetwork.c)) << (32 - hostNetwork.c)) + 1;
					rangeEnd = (rangeStart | cidrM) - 1;
				} else {
					rangeStart = (networkAddress >> (32 - hostNetwork.c)) << (32 - hostNetwork.c);
					rangeEnd = rangeStart | cidrM;
				}

				// Change user-visible range
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("ip_start", info.lamatricexiste.network.Network.c.a(rangeStart));
				editor.putString("ip_end", info.lamatricexiste.network.Network.c.a(rangeEnd));
				editor.commit();
			}

			// Reset host list
			discoveredHosts.clear();

			
			// What Method to use
			int method = 0;
			try {
				method = Integer.parseInt(preferences.getString("discovery_method", "0"));
			} catch (NumberFormatException nfe) {
			}

			switch (method) {
			case 1:
				discoveryTask = new info.lamatricexiste.network.b(appContext);
				break;
			case 2:
				discoveryTask = new info.lamatricexiste.network.b(appContext);
				break;
			default:
				discoveryTask = new info.lamatricexiste.network.b(appContext);
				break;
			}

			// Start Discovery
			discoveryTask.a(networkAddress,rangeStart,rangeEnd);
			discoveryTask.execute();

		}
	}

}
