/*
 * Handles the decline action of a request notification. It sends the notification's id as the
 * request id, with reply "2", to APIService.startReplyRequest, then removes that notification.
 */
package com.tormeria.numberbookdirectory.notifications.receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tormeria.numberbookdirectory.retro.APIService;

public class RequestDeclineReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The int "id" extra is both the request id and the notification to cancel. A missing
        // extras bundle makes this line throw.
        int notificationId = intent.getExtras().getInt("id");
        String requestid = String.valueOf(notificationId);
        APIService.startReplyRequest(context, null, requestid,"2");

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
    }
}
