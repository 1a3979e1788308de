/*
 * IntentService that posts a reply to a profile request on its worker thread and reports progress
 * through a ResultReceiver. startReplyRequest wraps the message id and action type in a parcel and
 * starts the service. onHandleIntent sends code 0, marks the row with status 2, encrypts the
 * payload and runs the call synchronously. It then decrypts the reply and, when the status code is
 * "0", sets the row to 4 or 3 and sends code 1. Every failure resets the row to 1 and sends code
 * 2. onDestroy cancels a call still in flight.
 */
package com.tormeria.numberbookdirectory.connectivity.retro;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.os.ResultReceiver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tormeria.numberbookdirectory.models.DefaultResponse;
import com.tormeria.numberbookdirectory.notifications.models.ReplyOnProfileRequestPost;

import java.lang.reflect.Modifier;

import o.ActivityChecker;
import o.ApiClient;
import o.CryptoUtils;
import o.DataContract;
import o.EncodingUtils;
import o.Logger;

import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Response;

public class APIService extends IntentService {


    /**
     * Held in a field so onDestroy can cancel the request that is running.
     */
    Call<String> pendingCall;

    /**
     * Built once in onCreate and reused for every intent this instance handles.
     */
    MyApiEndpointInterface endpoint;

    public APIService() {
        super("NbAPIService");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pendingCall != null) {
            pendingCall.cancel();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log("APIService started");
        if(endpoint == null)
            endpoint= ApiClient.createEndpoint();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    public static void startReplyRequest(Context context, ApiResultReceiver receiver, String messageId, String actionType) {
        ReplyOnProfileRequestPost requestPost = new ReplyOnProfileRequestPost();
        requestPost.setId(messageId);
        requestPost.setStatus(actionType);
        // Parcels.wrap turns the plain request object into a Parcelable so it can travel as an
        // Intent extra.
        Parcelable parcelable = Parcels.wrap(requestPost);
        Intent intent = new Intent(context, APIService.class);
        intent.setAction("action.REPLY_REQUEST");
        intent.putExtra("receiver", receiver);
        intent.putExtra("object",parcelable);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService may deliver a null intent, for example when the service is restarted, so
        // there is nothing to process.
        if (intent == null)
            return;
        Bundle bundle = new Bundle();
        ResultReceiver receiver = intent.getParcelableExtra("receiver");
        String action = intent.getAction();
        try {
            // Code 0 is sent before any work, with only the action in the bundle, so the receiver
            // learns the request has started.
            bundle.putString("action.ACTION", action);
            if( receiver != null)
                receiver.send(0, bundle);

            switch (action) {
                case "action.REPLY_REQUEST": {
                    ReplyOnProfileRequestPost requestPost = Parcels.unwrap(intent.getExtras().getParcelable("object"));
                    // The row is set to 2 before the network call; every later branch overwrites
                    // it with 3, 4 or 1.
                    DataContract.updateStatus(getContentResolver(), requestPost.getId(), 2);
                    bundle.putString("action.ACTION", "action.REPLY_REQUEST");
                    GsonBuilder b = new GsonBuilder();
                    // The Gson used for the reply skips final, transient and static fields when
                    // filling DefaultResponse.
                    b.excludeFieldsWithModifiers(Modifier.FINAL,Modifier.TRANSIENT,Modifier.STATIC);
                    Gson gson = b.create();
                    String encPayload = encryptPayload(Parcels.unwrap(intent.getExtras().getParcelable("object")));
                    // When encryption yields null, the catch below reports code 2 and resets the
                    // row to 1.
                    if(encPayload == null) {
                        throw new IllegalStateException("Payload encryption failed");
                    }
                    pendingCall = endpoint.ReplyOnProfileRequest(encPayload);
                    // execute blocks on the worker thread; an IOException or cancellation goes to
                    // the outer catch.
                    Response<String> response = pendingCall.execute();
                    if (response.code() == 200) {
                        // The body is passed through hashValue, decrypted with the stored
                        // "key_enc_dec" key, and the resulting JSON is parsed.
                        String hash = ActivityChecker.hashValue(response.body());
                        DefaultResponse result = gson.fromJson(CryptoUtils.decrypt(ActivityChecker.getStringPref(this,"key_enc_dec"),hash), DefaultResponse.class);
                        if (result != null && result.getStatuscode().getCode().equals("0")) {
                            Parcelable parcelable = Parcels.wrap(result);
                            bundle.putParcelable("object", parcelable);
                            // For example, a reply with status "2" sets the row to 4, while any
                            // other status, such as "1", sets it to 3.
                            int status = requestPost.getStatus().equals("2") ? 4 : 3;
                            DataContract.updateStatus(getContentResolver(), requestPost.getId(), status);
                            if (receiver != null)
                                receiver.send(1, bundle);
                        } else {
                            String error = response.message() + " Parcelable: null";
                            bundle.putString(Intent.EXTRA_TEXT, error);
                            DataContract.updateStatus(getContentResolver(), requestPost.getId(), 1);

                            if (receiver != null)
                                receiver.send(2, bundle);
                        }
                    } else {
                        // On a non-200 code the error body text is logged and returned to the
                        // receiver with code 2, and the row goes back to 1.
                        String errorBody = response.errorBody().string();
                        Logger.error("APIService :: Error :: " + response.message() + " errorBody:" + errorBody);
                        String error = response.message() + " errorBody:" + errorBody;
                        bundle.putString(Intent.EXTRA_TEXT, error);
                        DataContract.updateStatus(getContentResolver(), requestPost.getId(), 1);
                        if (receiver != null)
                            receiver.send(2, bundle);
                    }
                }
                break;
            }
        }catch (Exception e) {
            // Any exception reports its text with code 2; the nested try then resets the row to 1
            // and swallows any failure during that reset.
            bundle.putString(Intent.EXTRA_TEXT, e.toString());
            if (receiver != null)
                receiver.send(2, bundle);
            try {
                switch (action) {
                    case "action.REPLY_REQUEST": {
                        ReplyOnProfileRequestPost requestPost = Parcels.unwrap(intent.getExtras().getParcelable("object"));
                        if (requestPost != null) {
                            DataContract.updateStatus(getContentResolver(), requestPost.getId(), 1);
                        }
                    }
                    break;
                }
            }catch (Exception e1) {

            }

        }
    }
    /**
     * Serializes the object with Gson, passes the JSON through hashValue, encrypts it with a key
     * derived from the "key_enc_dec" preference and encodes the bytes as a string. Any exception
     * yields null, which onHandleIntent turns into a failure.
     */
    private String encryptPayload(Object object) {
        String key = ActivityChecker.getStringPref(this, "key_enc_dec");
        String text = ActivityChecker.hashValue(new Gson().toJson(object).toString());
        String enctext = null;
        try{
            // key.getBytes() uses the platform default charset, while the text is encoded as
            // UTF-8.
            byte[] encval = CryptoUtils.encrypt((CryptoUtils.deriveKey(key.getBytes())), text.getBytes("UTF-8"));
            enctext = EncodingUtils.encodeToString(encval);
        }catch (Exception e) {

        }
        return enctext;
    }
}
