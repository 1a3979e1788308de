/*
 * Runs network requests on an IntentService worker thread and reports each outcome to a
 * ResultReceiver passed in the intent. A caller such as startReplyRequest puts an action, the
 * receiver and a Parceler-wrapped request into the intent. onHandleIntent picks the endpoint by
 * action, encrypts the request's JSON with a key from preferences where there is a payload, and
 * runs the call synchronously. It then decrypts the reply with the same key and parses it with
 * Gson. The receiver gets code 0 when work starts, then either 1 with the result under "object" or
 * 2 with an error text.
 */
package com.tormeria.numberbookdirectory.retro;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tormeria.numberbookdirectory.mailbox.models.RetrieveConversationResponse;
import com.tormeria.numberbookdirectory.mailbox.models.RetrieveConversationsResponse;
import com.tormeria.numberbookdirectory.mailbox.models.SendMessageResponse;
import com.tormeria.numberbookdirectory.models.DefaultResponse;
import com.tormeria.numberbookdirectory.notifications.models.ReplyOnProfileRequestPost;

import javax.crypto.spec.SecretKeySpec;

import android.util.Log;

import com.tormeria.numberbookdirectory.data.ApiClient;
import com.tormeria.numberbookdirectory.database.provider.RequestContract;
import com.tormeria.numberbookdirectory.utils.Encryptor;
import com.tormeria.numberbookdirectory.utils.Utils;

import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Response;

public class APIService extends IntentService {
    /**
     * Built once in onCreate by ApiClient and reused for every intent this service instance
     * handles.
     */
    MyApiEndpointInterface apiInterface;
    /**
     * The last Call started by onHandleIntent; each request replaces it, and onDestroy cancels it.
     */
    Call<String> currentCall;

    public APIService() {
        // The string names the IntentService worker thread.
        super("NbAPIService");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Still null if no request reached the network before the service stopped.
        if (this.currentCall != null) {
            this.currentCall.cancel();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("APIService", "APIService started");
        if (this.apiInterface == null) {
            this.apiInterface = ApiClient.createEndpoint();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Only defers to IntentService, which queues the intent for onHandleIntent.
        super.onStart(intent, startId);
    }

    /**
     * Queues a reply to a profile request: the id and status go into a ReplyOnProfileRequestPost,
     * which Parceler wraps so it can travel as an intent extra. The result comes back to receiver
     * as codes 0, 1 and 2.
     */
    public static void startReplyRequest(Context context, ApiResultReceiver receiver, String id, String status) {
        ReplyOnProfileRequestPost post = new ReplyOnProfileRequestPost();
        post.setId(id);
        post.setStatus(status);
        Parcelable wrappedPost = Parcels.wrap(post);
        Intent intent = new Intent(context, APIService.class);
        intent.setAction("action.REPLY_REQUEST");
        // ResultReceiver is Parcelable, so the receiver can travel in the intent, and sends made
        // on the unparcelled copy are forwarded back to the original object.
        intent.putExtra("receiver", ((Parcelable) receiver));
        intent.putExtra("object", wrappedPost);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent carries no receiver to report to, so it is ignored.
        if (intent == null) {
            return;
        }

        // One bundle is reused for every send in this call, so the action key set here is also
        // present in the later code 1 or 2 result.
        Bundle bundle = new Bundle();
        ResultReceiver receiver = (ResultReceiver) intent.getParcelableExtra("receiver");
        String action = intent.getAction();
        try {
            bundle.putString("action.ACTION", action);
            if (receiver != null) {
                // Code 0 only signals that work has started and carries nothing but the action.
                receiver.send(0, bundle);
            }

            // A null action makes this switch throw NullPointerException, which the catch reports
            // as code 2. An unknown action sends only code 0.
            switch (action) {
                case "action.CONVERSATION_BY_ID": {
                    bundle.putString("action.ACTION", "action.CONVERSATION_BY_ID");
                    GsonBuilder builder = new GsonBuilder();
                    // Skip final (16), transient (128) and static (8) fields
                    builder.excludeFieldsWithModifiers(new int[]{16, 128, 8});
                    Gson gson = builder.create();
                    // A null payload means encryption failed. It is then reported as code 2 by the
                    // catch below.
                    String payload = this.encryptPayload(Parcels.unwrap(intent.getExtras().getParcelable("object")));
                    if (payload == null) {
                        throw new IllegalStateException("Payload encryption failed");
                    }

                    this.currentCall = this.apiInterface.RetrieveConversation(payload);
                    // execute runs synchronously on the worker thread, so no callback is needed.
                    // It throws on network failure or cancellation, which sends control to the
                    // catch.
                    Response<String> response = this.currentCall.execute();
                    // Only status 200 counts as success; any other code, including other 2xx
                    // codes, takes the error path below.
                    if (response.code() == 200) {
                        String body = Utils.INSTANCE.removeDoubleQuotes(response.body());
                        // The body is decrypted with the same preference key used to encrypt the
                        // request and then parsed. Gson returns null for an empty body, and the
                        // next check handles that.
                        RetrieveConversationResponse result = gson.fromJson(Encryptor.decrypt(Utils.INSTANCE.getPref(this, "key_enc_dec"), body), RetrieveConversationResponse.class);
                        if (result == null) {
                            bundle.putString("android.intent.extra.TEXT", response.message() + " Parcelable: null");
                            receiver.send(2, bundle);
                            return;
                        }

                        // Parceler wraps the result so it can go into the bundle under "object".
                        bundle.putParcelable("object", Parcels.wrap(result));
                        receiver.send(1, bundle);
                        return;
                    }

                    // The errorBody text is both logged and returned with code 2.
                    String errorBody = response.errorBody().string();
                    Log.e("APIService", "APIService :: Error :: " + response.message() + " errorBody:" + errorBody);
                    bundle.putString("android.intent.extra.TEXT", response.message() + " errorBody:" + errorBody);
                    receiver.send(2, bundle);
                    return;
                }
                case "action.REPLY_REQUEST": {
                    // The post is unwrapped before the call, so its id is known for every status
                    // update that follows.
                    ReplyOnProfileRequestPost post = (ReplyOnProfileRequestPost) Parcels.unwrap(intent.getExtras().getParcelable("object"));
                    // Status 2 is written before the request goes out. The paths below replace it
                    // with 1 on failure, or with 3 or 4 on success.
                    RequestContract.updateRequest(this.getContentResolver(), post.getId(), 2);
                    bundle.putString("action.ACTION", "action.REPLY_REQUEST");
                    GsonBuilder builder = new GsonBuilder();
                    builder.excludeFieldsWithModifiers(new int[]{16, 128, 8});
                    Gson gson = builder.create();
                    // The same extra is unwrapped a second time for encryption, and the JSON is
                    // built from that copy.
                    String payload = this.encryptPayload(Parcels.unwrap(intent.getExtras().getParcelable("object")));
                    if (payload == null) {
                        throw new IllegalStateException("Payload encryption failed");
                    }

                    this.currentCall = this.apiInterface.ReplyOnProfileRequest(payload);
                    Response<String> response = this.currentCall.execute();
                    if (response.code() == 200) {
                        String body = Utils.INSTANCE.removeDoubleQuotes(response.body());
                        DefaultResponse result = gson.fromJson(Encryptor.decrypt(Utils.INSTANCE.getPref(this, "key_enc_dec"), body), DefaultResponse.class);
                        // A 200 response still counts as failure unless the decrypted status code
                        // is "0". In that case the request is set back to status 1.
                        if (result == null || !result.getStatuscode().getCode().equals("0")) {
                            bundle.putString("android.intent.extra.TEXT", response.message() + " Parcelable: null");
                            RequestContract.updateRequest(this.getContentResolver(), post.getId(), 1);
                            if (receiver != null) {
                                receiver.send(2, bundle);
                            }
                            return;
                        }

                        bundle.putParcelable("object", Parcels.wrap(result));
                        int newStatus;
                        // For example, a post sent with status "2" ends at stored status 4, while
                        // any other status, such as "1", ends at 3.
                        if (post.getStatus().equals("2")) {
                            newStatus = 4;
                        } else {
                            newStatus = 3;
                        }

                        RequestContract.updateRequest(this.getContentResolver(), post.getId(), newStatus);
                        if (receiver != null) {
                            receiver.send(1, bundle);
                        }
                        return;
                    }

                    Log.e("APIService", "APIService :: Error :: " + response.message() + " errorBody:" + response.errorBody().string());
                    bundle.putString("android.intent.extra.TEXT", response.message() + " errorBody:" + response.errorBody().string());
                    RequestContract.updateRequest(this.getContentResolver(), post.getId(), 1);
                    if (receiver != null) {
                        receiver.send(2, bundle);
                    }
                    return;
                }
                case "action.CONVERSATIONS": {
                    bundle.putString("action.ACTION", "action.CONVERSATIONS");
                    GsonBuilder builder = new GsonBuilder();
                    builder.excludeFieldsWithModifiers(new int[]{16, 128, 8});
                    Gson gson = builder.create();
                    // This action posts an empty body, so encryptPayload is not called and nothing
                    // is encrypted on the way out.
                    this.currentCall = this.apiInterface.RetrieveConversations("");
                    Response<String> response = this.currentCall.execute();
                    if (response.code() == 200) {
                        String body = Utils.INSTANCE.removeDoubleQuotes(response.body());
                        RetrieveConversationsResponse result = gson.fromJson(Encryptor.decrypt(Utils.INSTANCE.getPref(this, "key_enc_dec"), body), RetrieveConversationsResponse.class);
                        if (result == null) {
                            bundle.putString("android.intent.extra.TEXT", response.message() + " Parcelable: null");
                            receiver.send(2, bundle);
                            return;
                        }

                        bundle.putParcelable("object", Parcels.wrap(result));
                        receiver.send(1, bundle);
                        return;
                    }

                    Log.e("APIService", "APIService :: Error :: " + response.message() + " errorBody:" + response.errorBody().string());
                    bundle.putString("android.intent.extra.TEXT", response.message() + " errorBody:" + response.errorBody().string());
                    receiver.send(2, bundle);
                    return;
                }
                case "action.SEND_MESSAGE": {
                    bundle.putString("action.ACTION", "action.SEND_MESSAGE");
                    GsonBuilder builder = new GsonBuilder();
                    builder.excludeFieldsWithModifiers(new int[]{16, 128, 8});
                    Gson gson = builder.create();
                    this.currentCall = this.apiInterface.RetrieveConversations("");
                    Response<String> response = this.currentCall.execute();
                    if (response.code() == 200) {
                        String body = Utils.INSTANCE.removeDoubleQuotes(response.body());
                        SendMessageResponse result = gson.fromJson(Encryptor.decrypt(Utils.INSTANCE.getPref(this, "key_enc_dec"), body), SendMessageResponse.class);
                        if (result == null) {
                            bundle.putString("android.intent.extra.TEXT", response.message() + " Parcelable: null");
                            receiver.send(2, bundle);
                            return;
                        }

                        bundle.putParcelable("object", Parcels.wrap(result));
                        receiver.send(1, bundle);
                        return;
                    }

                    Log.e("APIService", "APIService :: Error :: " + response.message() + " errorBody:" + response.errorBody().string());
                    bundle.putString("android.intent.extra.TEXT", response.message() + " errorBody:" + response.errorBody().string());
                    receiver.send(2, bundle);
                    return;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception from the try ends up here and is reported as code 2 with the
            // exception's text. That includes a null payload, a network failure and a parsing
            // error.
            bundle.putString("android.intent.extra.TEXT", e.toString());
            if (receiver != null) {
                receiver.send(2, bundle);
            }

            // The inner catch stops a second failure, such as missing extras or a null action,
            // from escaping onHandleIntent.
            try {
                switch (action) {
                    case "action.REPLY_REQUEST": {
                        // Mark the request as failed
                        ReplyOnProfileRequestPost post = (ReplyOnProfileRequestPost) Parcels.unwrap(intent.getExtras().getParcelable("object"));
                        if (post != null) {
                            RequestContract.updateRequest(this.getContentResolver(), post.getId(), 1);
                        }
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns the payload as encrypted text, or null if any step inside the try throws. For
     * example, a missing key preference leaves key null, and the call to getBytes fails. The key
     * bytes pass through SecretKeySpec and back to a UTF-8 string before Encryptor.encrypt
     * receives the key and the JSON as strings.
     */
    private String encryptPayload(Object payload) {
        String encrypted = null;
        String key = Utils.INSTANCE.getPref(this, "key_enc_dec");
        // Gson serialisation runs outside the try, so an error here reaches onHandleIntent's catch
        // instead of producing null.
        String json = Utils.INSTANCE.removeDoubleQuotes(new Gson().toJson(payload).toString());
        try {
            byte[] keyBytes = key.getBytes();
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            byte[] encodedKey = keySpec.getEncoded();
            byte[] data = json.getBytes("UTF-8");
            encrypted = Encryptor.encrypt(new String(encodedKey, "UTF-8"), new String(data, "UTF-8"));
        } catch (Exception ex) {
            // null tells the caller the payload could not be encrypted
        }

        return encrypted;
    }
}
