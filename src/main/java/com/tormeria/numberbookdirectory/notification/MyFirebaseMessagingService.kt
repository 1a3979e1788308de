/*
 * Handles Firebase push tokens and incoming push messages. A refreshed token is only stored in
 * preferences, and verifyPinCode reads it back later. Each message first goes through
 * checkIfRegistration, which consumes registration texts and may call verifyPinCode. That call
 * sends an encrypted request, then decrypts the reply and passes it to observer, which saves the
 * profile, advances the registration step and restarts RegistrationActivity. Any other message is
 * parsed from its "body" JSON into a NotificationModel, stored in the database in the background
 * and shown through the NotificationManager extension in NotificationUtils.
 */
package com.tormeria.numberbookdirectory.notification

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.tormeria.numberbookdirectory.NumberBookApplication
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.data.ApiService
import com.tormeria.numberbookdirectory.data.NumberBookDatabase
import com.tormeria.numberbookdirectory.data.PushNetworkService
import com.tormeria.numberbookdirectory.data.models.NotificationModel
import com.tormeria.numberbookdirectory.data.models.VerifyPinCodeModel
import com.tormeria.numberbookdirectory.data.models.VerifyPinCodeRsp
import com.tormeria.numberbookdirectory.ui.registration.registrationActivity.RegistrationActivity
import com.tormeria.numberbookdirectory.utils.Encryptor
import com.tormeria.numberbookdirectory.utils.Utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Assigned on every call to checkIfRegistration, while sendNotification looks up its own local
     * manager instead of using this field.
     */
    var notificationManager: NotificationManager? = null

    /**
     * verifyPinCode later reads the token back from the same preference key and puts it into the
     * verification model.
     */
    private fun sendRegistrationToServer(token: String) {
        // The token is sent with the next request that carries the push id (pref_gcm_token).
        Utils.savePre(this, token, "pref_gcm_token")
    }

    /**
     * Firebase calls this when a token is first issued and each time it is rotated.
     */
    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")
        sendRegistrationToServer(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        Log.d(TAG, "From: ${remoteMessage.from}")

        remoteMessage.data.isNotEmpty().let {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)
        }

        remoteMessage.data?.let {
            Log.d(TAG, "Message Notification Body: ${remoteMessage.data}")


            // registration verification pushes are handled separately
            if (!checkIfRegistration(remoteMessage)) {
                //get the required data
                val notificationModel = try {
                    Gson().fromJson(
                        remoteMessage.data.get("body"),
                        NotificationModel::class.java
                    )
                } catch (e: Exception) {
                    null
                }
                // A missing "body" key reaches Gson as null and yields null, so the notification
                // payload is used instead. Malformed JSON makes Gson throw, which is caught and
                // handled the same way.
                if (notificationModel != null) {
                    // Stamps the model with the local receipt time in epoch milliseconds, so the
                    // stored row carries the moment of arrival on this device.
                    notificationModel.DATE = System.currentTimeMillis()

                    //insert the notification in the database
                    GlobalScope.launch {
                        // The insert runs in a GlobalScope coroutine on the IO dispatcher, so the
                        // notification below is posted without waiting for it. A null database
                        // instance or DAO skips the insert without any error.
                        withContext(Dispatchers.IO) {
                            NumberBookDatabase.getInstance()?.daoAccess()
                                ?.insertNotification(notificationModel)
                        }
                    }

                    //send the notification
                    sendNotification(
                        notificationModel.TEXT, notificationModel.TITLE,
                        notificationModel.TAG, null
                    )
                } else {
                    // This branch shows the notification payload, and a missing title or body
                    // becomes an empty string. The empty key still counts as non-null, so the
                    // extension still puts "key" and "value" extras on the intent.
                    var body = ""
                    var title = ""
                    body = remoteMessage.notification?.body?:""
                    title = remoteMessage.notification?.title?:""
                    sendNotification(
                        body, title,
                        "", null
                    )
                }

            }

        }

    }

    /**
     * Looks up the NotificationManager system service and hands everything to the extension
     * function, which builds, channels and posts the notification.
     */
    private fun sendNotification(
        messageBody: String,
        title: String?,
        key: String?,
        value: String?
    ) {
        val notificationManager = ContextCompat.getSystemService(
            applicationContext,
            NotificationManager::class.java
        ) as NotificationManager
        notificationManager.sendNotification(
            messageBody, title, key,
            value, applicationContext
        )
    }

    // registration verification case
    private fun checkIfRegistration(remoteMessage: RemoteMessage): Boolean {
        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        Log.d(TAG, "From: " + remoteMessage.from)
        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)
        }
        // Check if message contains a notification payload.
        if (remoteMessage.notification != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.notification?.body)
        }

        //check notification data see if it matches the required keys

        val notificationData = remoteMessage.data
        // A true result means the message was consumed here and onMessageReceived shows nothing
        // for it. A missing "body" or any text other than the three matched below gives false.
        var registerMessage: String? = ""
        if (notificationData.get("body") != null) {
            val msg = notificationData.get("body")!!
            registerMessage = msg
        } else {
            return false
        }
        // Both success texts do the same thing except for the registration mode they pass: 1 here,
        // 2 for the Whatsapp variant. Verification only runs while the stored step is neither
        // profile nor main, so a repeated push after registration has moved on is consumed without
        // any action.
        if (registerMessage == "Successful Registration") {

            val registration_step = Utils.getPrefInt(this, getString(R.string.registration_step))

            if (registration_step != resources.getInteger(R.integer.registration_step_profile)
                && registration_step != resources.getInteger(R.integer.registration_step_main)
            ) {

                //verify pin code
                verifyPinCode(1)

            }

            return true

        } else if (registerMessage == "Successful Registration Whatsapp") {

            val registration_step = Utils.getPrefInt(this, getString(R.string.registration_step))

            if (registration_step != resources.getInteger(R.integer.registration_step_profile)
                && registration_step != resources.getInteger(R.integer.registration_step_main)
            ) {

                //verify pin code
                verifyPinCode(2)

            }
            return true

        }  else if (registerMessage == "ack") {
            // An "ack" is consumed silently, so it never shows a notification.
            return true
        } else {
            return false
        }


    }

    /**
     * Builds the model from the stored phone number, key code and push token. It serialises the
     * model to JSON, encrypts it with AES_KEY and enqueues the call, so the result arrives
     * asynchronously in the callback below.
     */
    private fun verifyPinCode(registrationMode: Int) {
        val model = VerifyPinCodeModel(
            Utils.getPref(this, "user_phonenumber"),
            Utils.getPref(this, "key_code"),
            "",
            null,
            Utils.getPref(this, "pref_gcm_token"),
            registrationMode
        )
        val jsonObject = Gson().toJson(model)
        PushNetworkService.init()
        val service: ApiService = PushNetworkService.apiService
        val call = service.verifyPinCodeFromPush(
            Encryptor
                .encrypt(
                    AES_KEY, jsonObject
                )!!
        )
        call.enqueue(object : Callback<String> {
            override fun onResponse(
                call: Call<String>,
                response: Response<String>
            ) {

                // The surrounding double quotes are stripped from the body before decryption, and
                // a null body passes null to decrypt.
                val output: String =
                    Encryptor.decrypt(AES_KEY, response.body()?.let { Utils.removeDoubleQuotes(it) })

                Log.d("verifyPinCode response", output)

                //observe the results for verification
                observer(output)
            }

            // On failure the registration step is left unchanged. A later registration push
            // therefore passes the step check in checkIfRegistration again and retries
            // verification.
            override fun onFailure(call: Call<String>, t: Throwable) {
                Log.v("retrofit", "call failed")
                Toast.makeText(
                    NumberBookApplication.applicationContext(), t.message ?: "onFailure",
                    Toast.LENGTH_SHORT
                ).show()


            }
        })
    }


    /**
     * Parses the decrypted reply, and a parse exception or any status code other than 0 changes
     * nothing. On code 0 it saves the profile, generates the key and sets the step to profile, in
     * that order. It then starts RegistrationActivity with NEW_TASK, which an activity start from
     * a service context requires, and CLEAR_TASK, which drops any activities already in that task.
     */
    fun observer(it: String) {

        var verifyPinCodeRsp: VerifyPinCodeRsp? =
            null
        try {
            verifyPinCodeRsp = Gson()
                .fromJson(it, VerifyPinCodeRsp::class.java)
        } catch (e: Exception) {

        }
        if (verifyPinCodeRsp != null) {
            if (verifyPinCodeRsp.statuscode?.code == 0) {

                //correct response
                //save the myProfile
                Utils.savePrefObject(this, verifyPinCodeRsp.profile, "pref_myProfile_model")

                //need to generate this key on the basis of push id
                Utils.GenerateKeyFromPushId(this)

                //set the registration step
                val registration_step =
                    NumberBookApplication.applicationContext().resources.getInteger(R.integer.registration_step_profile)
                // Once this step is saved, later registration pushes fail the step check in
                // checkIfRegistration and no longer trigger verifyPinCode.
                Utils.savePreInt(this, registration_step, getString(R.string.registration_step))

                //go to the registration activity
                startActivity(
                    Intent(
                        this, RegistrationActivity::class.java
                    ).addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                )
            }
        }
    }

    companion object {
        private const val TAG = "MyFirebaseMsgService"
        private const val AES_KEY = "YOUR_AES_KEY"
    }
}
