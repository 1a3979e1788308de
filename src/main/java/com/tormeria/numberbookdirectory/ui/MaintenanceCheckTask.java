package com.tormeria.numberbookdirectory.ui;

import android.app.Activity;
import android.os.AsyncTask;

import com.tormeria.numberbookdirectory.data.NetworkServiceKt;
import com.tormeria.numberbookdirectory.utilities.AppUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks whether the server is back: it is when it answers at its address (the last Initialization's global_url,
 * else the default setting). Then the app starts again; else the maintenance screen stays.
 */
public class MaintenanceCheckTask extends AsyncTask<Void, Void, Boolean> {
    private final Activity activity;

    public MaintenanceCheckTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(NetworkServiceKt.globalUrl()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            connection.disconnect();
            return code > 0 && code < 500;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean serverIsBack) {
        if (serverIsBack) AppUtils.restartApp(activity);
    }
}
