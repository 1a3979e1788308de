/*
 * Handles the confirm action of a request notification. It sends the notification's id as the
 * request id, with reply "1", to APIService.startReplyRequest, then removes that notification.
 */
package com.tormeria.numberbookdirectory.notifications.receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tormeria.numberbookdirectory.retro.APIService;

public class RequestConfirmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The notification id doubles as the request id, so the two must match. Without an extras
        // bundle this line throws.
        int notificationId = intent.getExtras().getInt("id");
        String requestid = String.valueOf(notificationId);
        APIService.startReplyRequest(context, null, requestid,"1");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
    }
}
