package com.tormeria.numberbookdirectory.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UninstallationReceiver extends BroadcastReceiver {
	String APP_pkg_name = "";
	String URL = "";
	String status = "";

	@Override
	public void onReceive(Context context, Intent intent) {

		try {
			intent.getExtras();
			String pkgName= intent.getData().toString();
			System.out.print("-------------- "+pkgName);
	        
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
