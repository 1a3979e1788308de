/*
 * Handles push messages delivered through the GCM library by reading the "message" extra as JSON
 * and acting on its TAG field. Depending on the tag, it writes flags and links into preferences
 * through AppUtils, stores the message in the ContactStore singleton, sends a broadcast, starts an
 * activity, or posts a notification and plays the default notification sound. The parsed values
 * are kept in instance fields that each onMessage call overwrites before reading them. Every
 * notification posted here uses id 0, so a new one replaces whichever is showing. A successful
 * registration stores the push id under "pushId".
 */
package com.tormeria.numberbookdirectory;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.tormeria.numberbookdirectory.data.ContactStore;
import com.tormeria.numberbookdirectory.tasks.RegisterKeyTask;
import com.tormeria.numberbookdirectory.service.Xmpp_service;
import com.tormeria.numberbookdirectory.ui.AppConstants;
import com.tormeria.numberbookdirectory.ui.ResetAppActivity;
import com.tormeria.numberbookdirectory.ui.main.MainActivity;
import com.tormeria.numberbookdirectory.utilities.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService  {
    /**
     * Reassigned by every message that parses; optString gives an empty string for a missing key,
     * so these are not null after a successful parse.
     */
    private String text, url, messageId, tag, priority;
    private JSONObject payload;
    private ContactStore alertManager;
    
    public GCMIntentService()   {
        // The two configured sender ids are joined with a comma into one argument.
        super(AppConstants.firstSenderId + "," + AppConstants.secondSenderId);
    }


    @Override
    protected void onError(Context arg0, String arg1)   {
        // Errors are only logged; no preference or stored state changes.
        Log.d("GCM ERROR", arg1);
    }


    @Override
    protected void onMessage(Context context, Intent intent)    {
        String message;
        Bundle extra;
        alertManager = ContactStore.getInstance();
        extra = intent.getExtras();
        message = extra.getString("message");
        Log.d("GCM", "onMessage: " + message);

        // Only a message that passes AppUtils.hasText is parsed; anything else is ignored.
        if (AppUtils.hasText(message)) {
            try {
                // TAG is the only required key (getString throws without it); malformed JSON or a
                // missing TAG prints the trace and returns before any branch runs.
                payload = new JSONObject(message);
                messageId = payload.optString("ID");
                tag = payload.getString("TAG");
                text = payload.optString("TEXT");
                priority = payload.optString("PRIORITY");
                url = payload.optString("URL");
            } catch (JSONException e) { e.printStackTrace(); return; }

            // Tags are matched case-sensitively (note "Chat"); a tag matching no branch is
            // silently ignored.
            if(tag.equals("CHANGELINK"))   {

                // For CHANGELINK the ID field carries the main link and URL the caller-id link;
                // both are saved and also copied into the static AppConstants fields for the
                // running process.
                AppUtils.savePreference(context, messageId, "Http_Link");
                AppUtils.savePreference(context, url, "Http_Link_callerid");

                AppConstants.callerIdHttpLink = url;

                AppConstants.httpLink = messageId;

                // The key is registered again only when a non-empty "KEY" preference already
                // exists.
                if (!AppUtils.getPreference(context, "KEY").equals("")) {
                    RegisterKeyTask registerKeyTask = new RegisterKeyTask(context);
                    // From Honeycomb on, plain execute runs AsyncTasks one at a time, so the
                    // thread pool executor is chosen to let this task run alongside others.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        registerKeyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }else   {
                        registerKeyTask.execute();
                    }
                }

            } else if(tag.equals("UPDATE"))  {
                // UPDATE, FORCE and DISABLE each set their own flag to "1" and clear the other
                // two, so after any of them at most one of KEYUPDATE, FORCE and BAN is set.
                AppUtils.savePreference(context, "", "BAN");
                AppUtils.savePreference(context, "", "FORCE");

                AppUtils.savePreference(context, "1", "KEYUPDATE");
                AppUtils.savePreference(context, url, "UPDATELINK");
                AppUtils.savePreference(context, text, "UPDATETEXT");

                showNotification(context, text);

            } else if(tag.equals("FORCE")) {
                AppUtils.savePreference(context, "1", "FORCE");
                // FORCE also records the app version current at the time the message arrived.
                AppUtils.savePreference(context, AppUtils.getVersion(context), "KEY_FORCE_VERSION");

                AppUtils.savePreference(context, "", "KEYUPDATE");
                AppUtils.savePreference(context, "", "BAN");
                AppUtils.savePreference(context, url, "UPDATELINK");
                AppUtils.savePreference(context, text, "UPDATETEXT");

                showNotification(context, text);

            } else if(tag.equals("DISABLE"))  {

                // Unlike UPDATE and FORCE, DISABLE posts no notification.
                AppUtils.savePreference(context, "1", "BAN");

                AppUtils.savePreference(context, "", "FORCE");
                AppUtils.savePreference(context, "", "KEYUPDATE");

                AppUtils.savePreference(context, url, "UPDATELINK");
                AppUtils.savePreference(context, text, "UPDATETEXT");

            } else if(tag.equals("ALERTS"))  {
                // ALERTS, REQUEST, ADS, NEWS, OFFER and SMS all store the message and show a
                // request notification with index "0"; NEWS and OFFER notify before saving, the
                // others save first.
                alertManager.saveMessage(messageId, tag, text, priority, url);
                showRequestNotification(context, text, "0");

            } else if (tag.equals("Chat"))   {
                // Chat content is not stored here; only a wake broadcast for the XMPP service is
                // sent.
                Intent gcmWakeAction = new Intent(Xmpp_service.gcmWakeAction);               
                context.sendBroadcast(gcmWakeAction);
                
            } else if(tag.equals("REQUEST"))  {
                alertManager.saveMessage(messageId, tag, text, priority, url);
                showRequestNotification(context, text, "0");
                
            } else if(tag.equals("ADS"))  {
                alertManager.saveMessage(messageId, tag, text, priority, url);
                showRequestNotification(context, text, "0");
                
            } else if(tag.equals("NEWS"))  {
                showRequestNotification(context, text, "0");
                alertManager.saveMessage(messageId, tag, text, priority, url);
                
            } else if(tag.equals("OFFER"))  {
                showRequestNotification(context, text, "0");
                alertManager.saveMessage(messageId, tag, text, priority, url);
                
            } else if(tag.equals("SMS"))  {
                alertManager.saveMessage(messageId, tag, text, priority, url);
                showRequestNotification(context, text, "0");
                
            } else if(tag.equals("CALL"))  {
                // For CALL the URL field holds the phone number to dial.
                String bodyText = text;
                String phNumber = url;
                
                NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification notification;
               
                long when = System.currentTimeMillis();
                // A URL of "12345" gives the data URI "tel:12345".
                String uriString = "tel:" + phNumber;

                // ACTION_CALL places the call directly when tapped; NO_HISTORY keeps the started
                // activity off the back stack.
                Intent intent2 = new Intent(Intent.ACTION_CALL);  
                intent2.setData(Uri.parse(uriString));  
                intent2.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                // FLAG_CANCEL_CURRENT cancels any matching earlier PendingIntent first, so the tap
                // dials the newest number.
                PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent2,
                        PendingIntent.FLAG_CANCEL_CURRENT);

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
                mBuilder.setStyle(new NotificationCompat.BigTextStyle()
                .bigText(bodyText));
                mBuilder.setContentTitle("NumberBook Social");
                mBuilder.setContentText(bodyText);
                mBuilder.setSmallIcon(R.drawable.ic_launcher);
                mBuilder.setContentIntent(contentIntent);
                notification = mBuilder.build();
                // Auto-cancel removes the notification once the user taps it.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                mNM.notify(0, notification);

                // Any exception while fetching or playing the default sound, including a null
                // ringtone, is only printed.
                try {
                    Uri notifyAlert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    Ringtone r = RingtoneManager.getRingtone(context, notifyAlert);
                    r.play();
                } catch (Exception e)   {
                    e.printStackTrace();
                }
                
            } else if (tag.equals("SENDSMSCODE"))  {
                // The ID and TEXT fields are passed on as "id" and "text" extras to whatever
                // receiver listens for this action.
                Intent gcmSendSMSCodeAction  = new Intent("ACTION_SENDSMSCODE_PUSH_RECEIVED");
                gcmSendSMSCodeAction.putExtra("id",messageId);
                gcmSendSMSCodeAction.putExtra("text",text);
                context.sendBroadcast(gcmSendSMSCodeAction);
            
            } else if (tag.equals("ACCEPTED"))   {
                // ACCEPTED and DECLINE use notification index "1" and set the stored request
                // status to "1" or "2" respectively.
                showRequestNotification(context, text, "1");
                alertManager.updateRequestStatus(messageId, "1");

            } else if (tag.equals("DECLINE"))   {
                showRequestNotification(context, text, "1");
                alertManager.updateRequestStatus(messageId, "2");

            } else if(tag.equals("RESET"))   {
                Intent help = new Intent(context, ResetAppActivity.class);
                // NEW_TASK is required because this starts an activity from a service context.
                help.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(help);
            }
        }
    }

    @Override
    protected void onRegistered(Context arg0, String registrationId) {
        Log.d("GCM onRegistered", registrationId);
        // The registration id is saved with the application context, not the context passed in.
        AppUtils.savePreference(getApplicationContext(), registrationId, "pushId");
    }


    @Override
    protected void onUnregistered(Context arg0, String arg1) {
    }

    
    /**
     * Opens MainActivity with a nested "request" bundle whose "isRequest" entry is the given
     * index: "0" for newly stored messages, "1" for request replies.
     */
    public static void showRequestNotification(Context context, String text, String index)   {
        Intent notificationIntent;
       
        Bundle extras = new Bundle();
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle("Numberbook")
            .setContentText(text)
            .setAutoCancel(true);
        
        notificationIntent = new Intent(context, MainActivity.class);
        extras.putString("isRequest", index);
        notificationIntent.putExtra("request", extras);
        // CLEAR_TOP brings an existing MainActivity forward and drops activities above it in the
        // task.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 and the same MainActivity target as showNotification, so CANCEL_CURRENT
        // makes the latest extras win.
        PendingIntent contentIntent = 
                PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);



        mBuilder.setContentIntent(contentIntent);
        NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = mBuilder.build();
        mNM.notify(0, notification);
        
     // Notify the user
        
        try  {
            Uri notifyAlert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context, notifyAlert);
            r.play();
        } catch (Exception e)   {
            e.printStackTrace();
        }
    }
    
    /**
     * Same notification as showRequestNotification, but the "request" bundle is empty, so
     * MainActivity receives no "isRequest" value.
     */
    private static void showNotification(Context context, String text)   {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
        .setSmallIcon(R.drawable.ic_launcher)
        .setContentTitle("Numberbook")
        .setContentText(text)
        .setAutoCancel(true);

        Intent notificationIntent = new Intent(context, MainActivity.class);
        Bundle extra = new Bundle();
        notificationIntent.putExtra("request", extra);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        
        PendingIntent contentIntent = 
                PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(contentIntent);
        NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = mBuilder.build();
        mNM.notify(0, notification);
        try  {
            Uri notifyAlert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context, notifyAlert);
            r.play();
        } catch (Exception e)   {
            e.printStackTrace();
        }
    }
}
