/*
 * Reports whether a WIFI or MOBILE network is connected. It scans every NetworkInfo from the
 * ConnectivityManager and compares type names without regard to case.
 */
package com.tormeria.numberbookdirectory.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Class for checking the internet connectivity
 * 
 */
public class GetInternetConnectionStatus {
	/**
	 * Inform network is available or not
	 * 
	 * @param CONTEXT
	 * @return boolean
	 */
	public static boolean haveNetworkConnection(Activity CONTEXT) {

		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		ConnectivityManager conmgr = (ConnectivityManager) CONTEXT
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = conmgr.getAllNetworkInfo();

		for (NetworkInfo ni : netInfo) {

			// Only the WIFI and MOBILE type names count, so a device connected only through
			// another network type gets false.
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}

}
