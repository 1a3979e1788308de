/*
 * Handles incoming push messages by the data key "body": two fixed texts trigger a registration
 * request, "ack" is ignored, and any other body is parsed as a JSON NotificationModel and
 * dispatched on its TAG. Depending on the TAG, the model is stored, shown, used to open a link or
 * used to clear the session. Typed notifications that are shown return early, and every other
 * message falls through to a generic notification on an admin channel. sendRegistration posts a
 * RegistrationRequest built from saved preferences. onSuccess answers only that request: it saves
 * the returned profile, marks the state verified and restarts the launcher.
 */
package com.tormeria.numberbookdirectory;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.tormeria.numberbookdirectory.mainactivity.MainActivity;
import com.tormeria.numberbookdirectory.models.PhoneModel;
import com.tormeria.numberbookdirectory.models.UserData;
import com.tormeria.numberbookdirectory.notifications.NotificationLoaderActivity;
import com.tormeria.numberbookdirectory.notifications.NotificationRedirect;
import com.tormeria.numberbookdirectory.notifications.models.DATA;
import com.tormeria.numberbookdirectory.notifications.models.NotificationModel;
import com.tormeria.numberbookdirectory.notifications.receivers.RequestConfirmReceiver;
import com.tormeria.numberbookdirectory.notifications.receivers.RequestDeclineReceiver;

import java.util.ArrayList;
import java.util.Random;

import common.ActivityChecker;
import common.CallLogHelper;
import common.DataContract;
import common.NotificationCompat;
import common.NotificationContract;
import common.RegistrationRequest;
import common.RequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService implements RequestListener {
    /**
     * Holds the last registration request sent, so onSuccess can match a response to it by
     * identity.
     */
    RegistrationRequest inserRegistration;
    /**
     * Set at the start of every onMessageReceived, then used for channel creation and the generic
     * notification.
     */
    NotificationManager notificationManager;
    String adminChannelName = "notifications_admin_channel_name";
    String adminChannelDescription = "notifications_admin_channel_description";
    String adminChannelId = "ADMIN_CHANNEL_ID";
    /**
     * Value sent as "socialtype" with the registration: 1 for "Successful Registration" and 2 for
     * the Whatsapp variant. It is set just before sendRegistration reads it.
     */
    int socialType = 1;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());

        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

            String msg = null;
            // Only the data key "body" drives the dispatch. A message without it returns here and
            // gets no notification, even if it has a notification payload or "title" and "message"
            // keys.
            msg = remoteMessage.getData().get("body");

            if (msg == null) {
                return;
            }

            if (msg.equals("Successful Registration")) {
                socialType = 1;
                String route = ActivityChecker.getPref(this, "registrartion_state");
                // Registration is sent only while the saved state is neither "isVerified" nor
                // "registrationCompleted", so a repeat of this message after verification does
                // nothing.
                if (!route.equals("isVerified") && !route.equals("registrationCompleted")) {
                    sendRegistration();
                }
                return;
            }

            //Handle whatsapp notification
            if (msg.equals("Successful Registration Whatsapp")) {
                socialType = 2;
                String route = ActivityChecker.getPref(this, "registrartion_state");
                if (!route.equals("isVerified") && !route.equals("registrationCompleted")) {
                    sendRegistration();
                }
                return;

            }

            // Acknowledgements return with no notification and no stored data.
            if (msg.equals("ack")) {
                return;
            }

            // Any exception while parsing or handling is printed, and control goes on to the
            // generic notification below. This covers a body that is not JSON or a numeric ID that
            // does not parse.
            try {
                NotificationModel notificationModel = null;
                Gson gson = new Gson();
                notificationModel = gson.fromJson(msg, NotificationModel.class);

                if (notificationModel != null) {
                    // Switching on a null TAG throws and lands in the catch. Cases that only break
                    // (RESET, FORCE, UPDATE, ACCEPTED, DECLINE), and any unknown TAG, fall through
                    // to the generic notification.
                    switch (notificationModel.getTAG()) {

                        case "RESET":
                            break;

                        case "FORCE":
                            break;
                        case "UPDATE":
                            break;

                        case "CHANGELINK":
                            // Opens the model's URL through the application instance. The case
                            // then breaks, so the generic notification is shown as well.
                            ActivityChecker.openUrl(ApplicationContext.getInstance(), notificationModel.getURL());
                            break;

                        // ADS, ALERTS, NEWS and OFFER all store the model with applyRequest(...,
                        // false), show it through showNotification and return, skipping the
                        // generic notification.
                        case "ADS":
                            NotificationContract.applyRequest(getContentResolver(), notificationModel, false);
                            showNotification(notificationModel);
                            return;

                        case "ALERTS":
                            NotificationContract.applyRequest(getContentResolver(), notificationModel, false);
                            showNotification(notificationModel);
                            return;

                        case "NEWS":
                            NotificationContract.applyRequest(getContentResolver(), notificationModel, false);
                            showNotification(notificationModel);
                            return;

                        case "OFFER":
                            NotificationContract.applyRequest(getContentResolver(), notificationModel, false);
                            showNotification(notificationModel);
                            return;

                        case "REQ":

                            // A contact request is stored twice: once through applyRequest, and
                            // once as a row in RequestsTable with status 1 that holds the name,
                            // thumbnail and first phone number from DATA.
                            NotificationContract.applyRequest(getContentResolver(), notificationModel, false);
                            ContentResolver contentResolver = getContentResolver();

                            DATA data = notificationModel.getDATA();
                            ContentValues values = new ContentValues();
                            values.put("request_id", notificationModel.getID());
                            values.put("request_name", data.getName());
                            values.put("request_number", data.getNumbers().get(0).phonenNbr);
                            values.put("request_image_url", data.getThumb());
                            values.put("request_status", 1);

                            Uri list_uri = contentResolver.insert(DataContract.RequestsTable.CONTENT_URI, values);

                            Intent intent = new Intent(this, NotificationRedirect.class);
                            intent.putExtra("id", notificationModel.getID());
                            intent.putExtra("tag", notificationModel.getTAG());

                            // The notification id is the model's ID parsed as an int when it is
                            // non-empty, for example "42" gives 42. Otherwise it is the current
                            // time cast to int (its low 32 bits) with the sign removed.
                            int idNotification = Math.abs((int) System.currentTimeMillis());
                            if (notificationModel.getID() != null && notificationModel.getID().length() > 0) {
                                idNotification = Integer.parseInt(notificationModel.getID());
                            }

                            Bitmap icon = NotificationContract.loadIcon(notificationModel.getTAG(), getApplicationContext());
                            PendingIntent pIntent = null;

                            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

                            // Adds the back stack for the Intent (but not the Intent itself)
                            stackBuilder.addParentStack(MainActivity.class);

                            // Add a new Intent to the TaskStackBuilder
                            stackBuilder.addNextIntent(intent);

                            // The notification ID is the request code, so each notification keeps
                            // the extras of its own PendingIntent.
                            pIntent = stackBuilder.getPendingIntent(idNotification, PendingIntent.FLAG_UPDATE_CURRENT);

                            Intent intentCancel = new Intent(this, RequestDeclineReceiver.class);
                            // Unlike the content intent, which carries the model ID as a String
                            // under "id", both action broadcasts carry the int notification id.
                            intentCancel.putExtra("id", idNotification);
                            // The receiver classes keep the decline and confirm broadcasts apart,
                            // and the notification ID as request code keeps each request's "id".
                            PendingIntent pintentCancel = PendingIntent.getBroadcast(this, idNotification, intentCancel, PendingIntent.FLAG_UPDATE_CURRENT);

                            Intent intentConfirm = new Intent(this, RequestConfirmReceiver.class);
                            intentConfirm.putExtra("id", idNotification);
                            PendingIntent pintentConfirm = PendingIntent.getBroadcast(this, idNotification, intentConfirm, PendingIntent.FLAG_UPDATE_CURRENT);

                            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                            NotificationCompat.Builder b = null;

                            b = new NotificationCompat.Builder(this)
                                    .setSmallIcon(R.drawable.ic_notification)
                                    .setLargeIcon(icon)
                                    .setContentTitle(notificationModel.gettITLE())
                                    .setContentText(notificationModel.getTEXT())
                                    .setAutoCancel(true)
                                    .setColor(0xFF25A35A)
                                    .setSound(notificationSound)
                                    .addAction(R.drawable.delete_request, getString(R.string.decline), pintentCancel)
                                    .addAction(R.drawable.confirm_request_off, getString(R.string.confirm), pintentConfirm)
                                    .setContentIntent(pIntent);

                            NotificationManager notificationManager =
                                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            // Posting with the same id as an earlier request notification replaces
                            // that notification rather than adding a new one.
                            notificationManager.notify(idNotification, b.build());

                            CallLogHelper.clearCache();
                            // The request is saved through CallLogHelper only when findByNumber
                            // finds no entry for its first number. The cache is cleared before the
                            // lookup and again before saving.
                            if (CallLogHelper.findByNumber(notificationModel.getDATA().getNumbers().get(0).phonenNbr) == null) {
                                CallLogHelper.clearCache();
                                CallLogHelper.saveRequest(notificationModel);
                            }

                            return;

                        // Unlike REQ, a profile notification is shown before it is stored with
                        // applyRequest(..., true). It is then saved through CallLogHelper with no
                        // lookup first.
                        case "PROF":
                            showNotification(notificationModel);
                            NotificationContract.applyRequest(getContentResolver(), notificationModel, true);

                            CallLogHelper.clearCache();
                            CallLogHelper.saveRequest(notificationModel);
                            return;

                        case "ACCEPTED":
                            break;
                        case "DECLINE":
                            break;
                        case "SENDSMSCODE":
                            // Clears the session and restarts the launcher in a new, cleared task.
                            // The case breaks, so the generic notification is still posted
                            // afterwards.
                            ActivityChecker.clearSession(this);
                            startActivity(new Intent(this, MyLauncherActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            break;
                    }


                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The admin channel must exist on API 26 and above before the generic notification
            // uses it. Creating it on every message with the same id does not add a second
            // channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel adminChannel;
                adminChannel = new NotificationChannel(adminChannelId, adminChannelName, NotificationManager.IMPORTANCE_DEFAULT);
                adminChannel.setDescription(adminChannelDescription);
                adminChannel.enableLights(true);
                adminChannel.setLightColor(Color.RED);
                adminChannel.enableVibration(true);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(adminChannel);
                }
            }


            // Every message that reaches this point gets this generic notification; a typed one
            // already shown above has returned. It is built from the data keys "title" and "message".
            PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, NotificationLoaderActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

            Random rand = new Random();
            // The id is drawn from 0 to 59999, so generic notifications usually stack. Two equal
            // draws, for example 1234 twice, make the second replace the first.
            int n = rand.nextInt(60000);
            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder b = new NotificationCompat.Builder(this, adminChannelId)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(remoteMessage.getData().get("title"))
                    .setContentText(remoteMessage.getData().get("message"))
                    .setAutoCancel(true)
                    .setSound(notificationSound)
                    .setContentIntent(resultPendingIntent);

            // The shared field is used here; a null or missing title or message value simply gives
            // an empty line in the notification.
            notificationManager.notify(n, b.build());
    }


    /**
     * Builds and posts a typed notification that opens NotificationRedirect with "id" and "tag"
     * extras over a MainActivity back stack. It uses the same id rule as REQ, so a model with an
     * ID already in use, such as "7" sent twice, replaces the earlier notification. The
     * JSONException is declared to the caller, and onMessageReceived catches it.
     */
    private void showNotification(NotificationModel notificationModel) throws JSONException {

        Intent intent = new Intent(this, NotificationRedirect.class);
        if (notificationModel.getTAG().equals("PROF")) {
            // Profile notifications pass the first phone number from DATA as "id" instead of the
            // model ID.
            intent.putExtra("id", notificationModel.getDATA().getNumbers().get(0).phonenNbr);
        } else {
            intent.putExtra("id", notificationModel.getID());
        }
        intent.putExtra("tag", notificationModel.getTAG());

        int idNotification = Math.abs((int) System.currentTimeMillis());
        if (notificationModel.getID() != null && notificationModel.getID().length() > 0) {
            idNotification = Integer.parseInt(notificationModel.getID());
        }
        Bitmap icon = NotificationContract.loadIcon(notificationModel.getTAG(), getApplicationContext());

        PendingIntent pIntent = null;

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(MainActivity.class);

        // Add a new Intent to the TaskStackBuilder
        stackBuilder.addNextIntent(intent);

        // Using the notification id as request code keeps a separate PendingIntent, with its own
        // extras, for each id. FLAG_UPDATE_CURRENT refreshes the extras when an id repeats.
        pIntent = stackBuilder.getPendingIntent(idNotification, PendingIntent.FLAG_UPDATE_CURRENT);


        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // build notification
        NotificationCompat.Builder b = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(icon)
                .setContentTitle(notificationModel.gettITLE())
                .setContentText(notificationModel.getTEXT())
                .setAutoCancel(true)
                .setColor(0xFF25A35A)
                .setSound(notificationSound)
                .setContentIntent(pIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(idNotification, b.build());
    }

    /**
     * Builds the registration parameters from the saved key code, temporary number and push token.
     * "mo" is built by ActivityChecker.buildMo from the number and code. A JSONException is
     * swallowed, so no request is sent in that case. Being synchronized, two messages arriving
     * together cannot interleave building and storing the request.
     */
    private synchronized void sendRegistration() {
        try {

            String keyCode = ActivityChecker.getPref(this, "key_code");
            String tempNumber = ActivityChecker.getPref(this, "temp_number");

            String mo = ActivityChecker.buildMo(tempNumber, keyCode);

            JSONObject params = new JSONObject();
            params.put("mo", mo);
            params.put("code", keyCode);

            // Reads the field that the caller in onMessageReceived set just before calling this
            // method.
            params.put("socialtype", socialType);
            params.put("captchatext", "");
            String gcmToken = ActivityChecker.getPref(this, "pref_gcm_token");
            params.put("push", gcmToken);

            // Stored before execute so the response can be matched in onSuccess. The service
            // passes itself as both context and listener.
            inserRegistration = new RegistrationRequest("insertRegistration", params, this, this);
            inserRegistration.execute();

        } catch (JSONException e) {
        }
    }


    /**
     * Empty, as are onError and onConnectionFailure. A failed registration therefore leaves the
     * state unchanged, and a later registration message passes the state check and sends again.
     */
    @Override
    public void onTaskStart(RegistrationRequest request) {

    }

    @Override
    public void onSuccess(RegistrationRequest request, String result) {
        // Responses are acted on only when they belong to the latest request held in
        // inserRegistration.
        if (request == inserRegistration) {
            try {

                String tempNumber = ActivityChecker.getPref(this, "temp_number");

                ActivityChecker.setPref(getApplicationContext(), tempNumber, "temp_number");

                JSONObject response = new JSONObject(result);
                // getJSONObject throws when "profile" is absent, so the method stops in the catch
                // and nothing is saved.
                JSONObject jsonProfile = response.getJSONObject("profile");

                // optJSONArray returns null when the numbers key is missing, and the loop below
                // then throws into the catch. optString returns an empty string for other absent
                // keys.
                JSONArray numbersJson = jsonProfile.optJSONArray(UserData.numbersKey);
                String name = jsonProfile.optString(UserData.nameKey);
                String firtName = jsonProfile.optString(UserData.firstnameKey);
                String lastName = jsonProfile.optString(UserData.lastnameKey);
                String url = jsonProfile.optString(UserData.urlKey);
                String status = jsonProfile.optString(UserData.statusKey);
                // optInt gives 0 for a missing or non-numeric value, so isChat and gender become
                // "0" in that case.
                String isChat = jsonProfile.optInt(UserData.isChatKey) + "";
                String thumb = jsonProfile.optString(UserData.thumbKey);
                String email = jsonProfile.optString(UserData.emailKey);
                String birth = jsonProfile.optString(UserData.birthKey);
                String loc = jsonProfile.optString(UserData.locKey);
                String gender = jsonProfile.optInt(UserData.genderKey) + "";
                String hometown = jsonProfile.optString(UserData.hometownKey);
                String jobtitle = jsonProfile.optString(UserData.jobTitleKey);
                String company = jsonProfile.optString(UserData.companyKey);
                String website = jsonProfile.optString(UserData.websiteKey);
                String street = jsonProfile.optString(UserData.streetKey);
                String zipcode = jsonProfile.optString(UserData.zipcodeKey);
                String country = jsonProfile.optString(UserData.countryKey);
                String premium = jsonProfile.optString(UserData.premiumKey);
                String skypeId = jsonProfile.optString(UserData.skypeIdKey);
                String facebookId = jsonProfile.optString(UserData.facebookIdKey);
                String fbName = jsonProfile.optString(UserData.fbnameKey);
                String linkId = jsonProfile.optString(UserData.linkIdKey);
                String linkName = jsonProfile.optString(UserData.linkNameKey);
                String xmpp = jsonProfile.optString(UserData.xmppKey);
                String lastSeen = jsonProfile.optString(UserData.lastSeenKey);


                ArrayList<PhoneModel> phoneModels = new ArrayList<>();
                // Each entry becomes a PhoneModel of its "mo" value and primary flag. The flag is
                // false when absent.
                for (int ii = 0; ii < numbersJson.length(); ii++) {
                    String mo = ((JSONObject) numbersJson.get(ii)).optString(UserData.moKey);
                    boolean isPrimary = ((JSONObject) numbersJson.get(ii)).optBoolean(UserData.isPrimaryKey);
                    phoneModels.add(new PhoneModel(mo, isPrimary));
                }

                UserData userData = new UserData("0", phoneModels, name, firtName, lastName, url, status, isChat, thumb, email, birth, loc, gender, hometown, jobtitle, company, website, street, zipcode, country, premium, skypeId, facebookId, fbName, linkId, linkName, xmpp, "1", "0", lastSeen);

                // The profile is saved before the state changes, so an exception in building it
                // leaves the registration unverified.
                ActivityChecker.saveUserData(userData, "user_data", this);

                ActivityChecker.setPref(getApplicationContext(), ActivityChecker.getImsi(getApplicationContext()), "pref_imsi_key");

                // Setting "isVerified" also makes later registration messages skip
                // sendRegistration. The session is then cleared and the launcher restarted in a
                // fresh task.
                ActivityChecker.setPref(getApplicationContext(), "isVerified", "registrartion_state");
                ActivityChecker.clearSession(this);
                startActivity(new Intent(this, MyLauncherActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(RegistrationRequest request, String errorMessage) {

    }

    @Override
    public void onConnectionFailure(RegistrationRequest request, String errorMessage) {

    }
}
