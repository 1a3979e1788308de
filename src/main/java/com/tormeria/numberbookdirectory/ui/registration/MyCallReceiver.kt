/*
 * Reacts to call-state callbacks from PhoneCallReceiverInterface by showing caller-ID overlays
 * and, for blocked spam numbers, ending the call. Call-start callbacks close earlier popups, check
 * the subscription and settings flags, then choose either a local contact lookup or an encrypted
 * server search. The chosen result is held in the IncomingCallPopup referenced by mainService. The
 * call-end callbacks read that shared field to build an IncomingCallEndedPopup, so the start
 * callback must run before the matching end callback for the after-call popup to have data.
 * Database reads run on Dispatchers.IO and most popups are created on the main dispatcher.
 */
package com.tormeria.numberbookdirectory.ui.registration

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import android.util.Log
import android.widget.Toast
import com.google.android.gms.ads.MobileAds
import com.google.gson.Gson
import com.tormeria.numberbookdirectory.NumberBookApplication
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.data.CallerIDService
import com.tormeria.numberbookdirectory.data.NumberBookDatabase
import com.tormeria.numberbookdirectory.data.models.ContactsModel
import com.tormeria.numberbookdirectory.data.models.SearchCallerIDRsp
import com.tormeria.numberbookdirectory.data.models.SearchRequest
import com.tormeria.numberbookdirectory.data.models.SpamModel
import com.tormeria.numberbookdirectory.ui.layouts.IncomingCallEndedPopup
import com.tormeria.numberbookdirectory.ui.layouts.IncomingCallPopup
import com.tormeria.numberbookdirectory.utils.Encryptor
import com.tormeria.numberbookdirectory.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Date
import java.util.Objects

class MyCallReceiver : PhoneCallReceiverInterface() {

    /**
     * Popup for the current call. doSearch fills it when the server answers, and
     * launchMainServiceEnded reads its searchCallerIDRsp and existingProfile to build the
     * after-call popup.
     */
    var mainService: IncomingCallPopup? = null
    /**
     * After-call popup. Every call-start callback calls onDestroy on it before the new call is
     * handled.
     */
    var mainServiceEndedPopup: IncomingCallEndedPopup? = null
    /**
     * Spam row for the last number looked up. It is written inside IO coroutines in
     * incomingCallStarted and missedCall and read later in the same coroutine. It is null when the
     * number has no row or could not be parsed.
     */
    var spamModel: SpamModel? = null
    private val isBlocked: String = "0"

    val TAG = "MyCallerReceiver"
    var isCallEnded: Boolean = true //To check if call ends from outgoing call or not
    var key_lastid: String = "key_lastid"
    var db_id: Long = 0
    /**
     * Recomputed at each incoming and outgoing call start from Utils.getUpdates. When it is false,
     * MobileAds is initialised before any popup is shown.
     */
    var isSub: Boolean = false

    /**
     * Call-type codes passed to showDuringCallBanner. CALL_TYPE_SEARCH is also the request code
     * used there for any type other than received or outgoing.
     */
    companion object {
        const val CALL_TYPE_SEARCH = "0"
        const val CALL_TYPE_RECEIVED = "1"
        const val CALL_TYPE_OUTGOING = "2"
        const val CALL_TYPE_MISSEDCALL = "3"
    }

    /**
     * Earlier popups are torn down and forgotten first so that at most one overlay is on screen per call.
     */
    override fun incomingCallStarted(savedContext: Context, number: String?, start: Date?) {
        //destroy previous ones banner; a call that gets no popup of its own must not end with the last call's
        mainService?.onDestroy()
        // Only mainService is cleared here. launchMainServiceEnded reads this field when the call
        // ends, so a leftover reference would rebuild the previous caller's popup.
        mainService = null
        mainServiceEndedPopup?.onDestroy()

        // Shadows the parameter so the 00 prefix can be rewritten below.
        var number = number

        val update = Utils.getUpdates(savedContext)

        // A null update counts as not subscribed.
        if (update?.issub == true)
            isSub = true
        else
            isSub = false


        if (!isSub) {
            MobileAds.initialize(savedContext) {}
        }

        // Until the stored registration step equals registration_step_main, no overlay is shown
        // and the number is broadcast instead.
        if (Utils.getPrefInt(
                NumberBookApplication.applicationContext(),
                NumberBookApplication.applicationContext().getString(R.string.registration_step)
            ) != NumberBookApplication.applicationContext().resources.getInteger(
                R.integer.registration_step_main
            )
        ) {
            val data = Bundle()
            data.putString("phone_number", number)
            // setPackage limits delivery to this app's own package. The number travels in a Bundle
            // under DATA, with the key phone_number.
            val intent = Intent("nb_receiver_call")
            intent.setPackage(NumberBookApplication.applicationContext().packageName)
            intent.putExtra("DATA", data)
            NumberBookApplication.applicationContext().sendBroadcast(intent)
        } else if (Utils.canDrawOverlays(savedContext)) {
            if (number != null) {
                // Rewrites an international 00 prefix as + before parsing, so 0012345 becomes
                // +12345. replaceFirst hits the leading pair because startsWith has already
                // matched it.
                if (number.startsWith("00")) {
                    number = number.replaceFirst("00", "+")
                }
            }

            // The spam lookup runs off the main thread, and the banner is posted back to
            // Dispatchers.Main.
            GlobalScope.launch {

                withContext(Dispatchers.IO) {
                    // first holds the number without its country part. When first is null, the
                    // spam lookup is skipped and spamModel stays null.
                    val parsedNumber = Utils.getSanitisedPhoneNumber(number)
                    val numberWithoutCountry = parsedNumber.first
                    Log.d("jad", numberWithoutCountry.toString())
                    Objects.toString(parsedNumber.second)

                    spamModel = if (numberWithoutCountry != null) {
                        NumberBookDatabase.getInstance()?.daoAccess()?.getSpam(
                            numberWithoutCountry
                        )
                    } else {
                        null
                    }

                    // Only a spam row whose isBlocked equals 1 ends the call. A row with any other
                    // value still marks the banner as spam below.
                    val isBlocked: Boolean = spamModel?.let { it.isBlocked == 1 } ?: false

                    if (isBlocked) {
                        // A blocked number gets no banner.
                        breakCall(savedContext)
                    } else {
                        // code to show banner on screen
                        val settings =
                            Utils.getSettings(NumberBookApplication.applicationContext())
                        // The banner needs during_call set to "1". Missing settings count as off.
                        if (settings?.during_call == "1") {
                            GlobalScope.launch(kotlinx.coroutines.Dispatchers.Main) {
                                if (number != null)
                                    showDuringCallBanner(
                                        savedContext,
                                        number,
                                        CALL_TYPE_RECEIVED,
                                        spam = spamModel != null
                                    )
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Does the same teardown and ad initialisation as incomingCallStarted, but skips the
     * registration check and the spam lookup and runs on the caller's thread. An outgoing banner
     * is never flagged as spam.
     */
    override fun outgoingCallStarted(savedContext: Context, number: String?, start: Date?) {
        //destroy previous ones banner; a call that gets no popup of its own must not end with the last call's
        mainService?.onDestroy()
        mainService = null
        mainServiceEndedPopup?.onDestroy()
        // code to show banner on screen
        if (Utils.canDrawOverlays(savedContext)) {

            val update = Utils.getUpdates(savedContext)

            if (update?.issub == true)
                isSub = true
            else
                isSub = false


            if (!isSub) {
                MobileAds.initialize(savedContext) {}
            }

            val settings = Utils.getSettings(NumberBookApplication.applicationContext())
            // Needs is_outgoing_call set to "1" and a non-null number.
            if (settings?.is_outgoing_call == "1" && number != null) {
                showDuringCallBanner(savedContext, number, CALL_TYPE_OUTGOING, spam = false)
            }
        }
    }

    /**
     * Builds the after-call popup from what the during-call popup collected. Nothing happens
     * without overlay permission.
     */
    override fun incomingCallEnded(
        savedContext: Context,
        number: String?,
        start: Date?,
        end: Date?
    ) {
        // code to show banner on screen
        if (Utils.canDrawOverlays(savedContext)) {
            launchMainServiceEnded(savedContext)
        }
    }

    override fun outgoingCallEnded(
        savedContext: Context,
        number: String?,
        start: Date?,
        end: Date?
    ) {
        // code to show banner on screen
        if (Utils.canDrawOverlays(savedContext)) {
            // Records that the call that ended was outgoing. incomingCallEnded leaves this flag
            // unchanged.
            isCallEnded = false
            launchMainServiceEnded(savedContext)
        }
    }

    /**
     * Unlike the end callbacks, a missed call does not reuse data from mainService. It runs its
     * own local or server lookup, gated by after_call.
     */
    override fun missedCall(savedContext: Context, number: String?, start: Date?) {
        // code to show banner on screen
        if (Utils.canDrawOverlays(savedContext)) {

            // Closes any during-call popup before the after-call popup is built.
            mainService?.onDestroy()

            val settings = Utils.getSettings(NumberBookApplication.applicationContext())
            if (settings?.after_call == "1") {
                val isContactExist = Utils.contactExists(savedContext, number)

                // Request code "2" for an unknown caller or "1" for a contact, matching the
                // received-call codes in showDuringCallBanner.
                val search_type: String = if (!isContactExist) "2" else CALL_TYPE_RECEIVED

                val parsedNumber = Utils.getSanitisedPhoneNumber(number)
                val numberWithoutCountry = parsedNumber.first
                Log.d("jad", numberWithoutCountry.toString())
                Objects.toString(parsedNumber.second)
                Objects.toString(numberWithoutCountry)

                GlobalScope.launch {

                    withContext(Dispatchers.IO) {

                        // This is assigned before the main-thread block reads it, so the contact
                        // branch can append (Spam Number) to the name.
                        spamModel = if (numberWithoutCountry != null) {
                            NumberBookDatabase.getInstance()?.daoAccess()?.getSpam(
                                numberWithoutCountry
                            )
                        } else {
                            null
                        }

                        withContext(Dispatchers.Main) {

                            // Unknown numbers go to the server. Contacts are looked up in the
                            // local database only when is_contact_call is not "1"; missing
                            // settings also allow the lookup.
                            if (!isContactExist) {
                                // do web search to get details on number
                                if (number != null)
                                    doSearchAfterMissedCall(savedContext, number, search_type)
                            } else {
                                val settings =
                                    Utils.getSettings(NumberBookApplication.applicationContext())
                                if (settings?.is_contact_call != "1") {
                                    GlobalScope.launch {
                                        withContext(Dispatchers.IO) {
                                            var profile: List<ContactsModel>? = null
                                            // The contact query uses the raw number here, while
                                            // doLocalSearch strips one leading 0 first.
                                            if (number != null) {
                                                profile =
                                                    NumberBookDatabase.getInstance()?.daoAccess()
                                                        ?.getContact(number)
                                            }
                                            if (profile != null && profile.isNotEmpty()) {
                                                // launch local search
                                                val getFirstValidContact = profile[0]
                                                GlobalScope.launch(Dispatchers.Main) {
                                                    mainService?.onDestroy()
                                                    if (spamModel != null) {
                                                        // Changes the name on the row object itself, so the
                                                        // suffix appears in the popup built from it.
                                                        getFirstValidContact?.contactName =
                                                            getFirstValidContact?.contactName + " (Spam Number)"
                                                    }
                                                    //do local search
                                                    mainServiceEndedPopup =
                                                        IncomingCallEndedPopup(
                                                            savedContext,
                                                            getFirstValidContact
                                                        )
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }

                }
            }

        }
    }

    /**
     * Finds endCall on TelecomManager by reflection with getMethod, so only a public method is
     * found, then invokes it. Any exception is printed and nothing is reported back.
     */
    private fun breakCallPieAndHigher(context: Context) {
        Log.d(TAG, "Trying to break call for Pie and higher with TelecomManager.")
        val tm = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager

        try {
            val endCallMethod = tm.javaClass.getMethod("endCall")
            endCallMethod.invoke(tm)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun breakCallNougatAndLower(context: Context) {
        killCall(context)
    }

    /**
     * API 28 (P) and above use TelecomManager, while older releases go through killCall. Neither
     * branch tells breakCall whether the call actually ended.
     */
    internal fun breakCall(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            breakCallPieAndHigher(context)
        } else {
            breakCallNougatAndLower(context)
        }
    }

    /**
     * Reaches endCall through the object returned by TelephonyManager's getITelephony, finding
     * both with getDeclaredMethod. Returns true only when every reflective step succeeds and false
     * after any exception.
     */
    fun killCall(context: Context): Boolean {
        try {
            // Get the boring old TelephonyManager.
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            // Get the getITelephony() method
            val classTelephony = Class.forName(telephonyManager.javaClass.name)
            val methodGetITelephony = classTelephony.getDeclaredMethod("getITelephony")

            // Ignore that the method is supposed to be private
            methodGetITelephony.setAccessible(true)

            // Invoke getITelephony() to get the ITelephony interface
            val telephonyInterface = methodGetITelephony.invoke(telephonyManager)

            // Get the endCall method from ITelephony
            val telephonyInterfaceClass = Class.forName(telephonyInterface.javaClass.name)
            val methodEndCall = telephonyInterfaceClass.getDeclaredMethod("endCall")

            // Invoke endCall()
            methodEndCall.invoke(telephonyInterface)

        } catch (ex: Exception) { // Many things can go wrong with reflection calls
            Log.d("jad Exception", ex.toString())
            return false
        }

        return true
    }


    /**
     * Chooses the request code sent to the server and decides whether the popup comes from the
     * local database or from the server.
     */
    fun showDuringCallBanner(
        savedContext: Context,
        number: String,
        type: String,
        spam: Boolean
    ) {
        //get type of call sent to server on banner
        val isContactExist = Utils.contactExists(savedContext, number)

        var isContactList: String
        // Codes are 1 for a received call from a contact, 2 for a received unknown caller, 3 for
        // an outgoing call to a contact, 4 for an outgoing unknown number, and CALL_TYPE_SEARCH
        // for anything else.
        if (type == CALL_TYPE_RECEIVED) {
            isContactList = "1"
            if (!isContactExist) {
                isContactList = "2"
            }
        } else if (type == CALL_TYPE_OUTGOING) {
            isContactList = "3"
            if (!isContactExist) {
                isContactList = "4"
            }
        } else {
            isContactList = CALL_TYPE_SEARCH
        }

        val settings = Utils.getSettings(NumberBookApplication.applicationContext())
        // When is_contact_call is "0", contacts get a local popup and other numbers get a server
        // search. With any other value, including missing settings, contacts get no popup at all.
        if (settings?.is_contact_call == "0") {  // setting check on caller if contact is allowed
            if (isContactExist) {
                doLocalSearch(savedContext, number, isContactList, spam)
            } else {
                doSearch(savedContext, number, isContactList)
            }
        } else {
            // do web search
            if (!isContactExist) {
                doSearch(savedContext, number, isContactList)
            }
        }

    }

    /**
     * Shows the during-call popup from the local contact table. isContactList is not used here,
     * and nothing appears when no row matches.
     */
    private fun doLocalSearch(
        savedContext: Context,
        number: String,
        isContactList: String,
        spam: Boolean
    ) {

        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                // Strips one leading 0 before the query, so 0712 becomes 712 and 00712 becomes
                // 0712.
                val number = number.removePrefix("0")

                val profile = NumberBookDatabase.getInstance()?.daoAccess()
                    ?.getContact(number)

                if (profile != null && profile.isNotEmpty()) {
                    // launch local search
                    val getFirstValidContact = profile[0]
                    GlobalScope.launch(Dispatchers.Main) {
                        if (spam) {
                            getFirstValidContact?.contactName =
                                getFirstValidContact?.contactName + " (Spam Number)"
                        }
                        // Stored in mainService so the end callbacks can build the after-call
                        // popup from it.
                        mainService =
                            IncomingCallPopup(savedContext, getFirstValidContact)
                    }
                }

            }
        }

    }

    /**
     * Server search for a missed call from an unknown number. Unlike doSearch, no popup exists
     * until the response arrives, and the result goes straight into an IncomingCallEndedPopup.
     */
    fun doSearchAfterMissedCall(savedContext: Context, number: String, isContactList: String) {
        // The first argument is "1" in both searches. key_code and the location values are read
        // from saved preferences.
        val searchRequest = SearchRequest(
            "1",
            number,
            isContactList,
            Utils.getPref(savedContext, "key_code"),
            Utils.getPref(savedContext, "key_longitued"),
            Utils.getPref(savedContext, "key_latitude")
        )

        // The same stored key encrypts the request JSON and decrypts the reply.
        val enc_dec_key =
            Utils.getPref(NumberBookApplication.applicationContext(), "key_enc_dec")
        val enData: String? = Encryptor.encrypt(enc_dec_key, Gson().toJson(searchRequest))
        CallerIDService.init()
        var caller = CallerIDService.apiService
        // enData!! throws if Encryptor.encrypt returns null, and in that case no request is sent.
        val call: Call<String> = caller.searchCallerID(enData!!)
        call.enqueue(object : Callback<String> {

            // On Android, Retrofit delivers these callbacks on the main thread, which is where the
            // popup and the Toast are created.
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (response.isSuccessful && response.body() != null) {
                    // Surrounding double quotes are stripped from the body before decryption.
                    val decryptedData: String? =
                        Encryptor.decrypt(enc_dec_key, Utils.removeDoubleQuotes(response.body()!!))
                    // The decrypted body goes through the same JSON check that doSearch does.
                    if (Utils.isJSONValid(decryptedData))
                        mainServiceEndedPopup =
                            IncomingCallEndedPopup(
                                savedContext,
                                Gson().fromJson(decryptedData, SearchCallerIDRsp::class.java)
                            )
                } else {
                    // Both non-2xx replies and empty bodies show this message. A successful reply
                    // that is not valid JSON shows nothing.
                    Toast.makeText(savedContext, "error api", Toast.LENGTH_SHORT).show()
                }
            }

            // Network or conversion failures show the connection_error string.
            override fun onFailure(call: Call<String>, t: Throwable) {
                Toast.makeText(
                    savedContext,
                    NumberBookApplication.applicationContext()
                        .getString(R.string.connection_error),
                    Toast.LENGTH_SHORT
                ).show()
            }
        })

    }

    /**
     * During-call server search. An empty popup is shown first and is filled once the reply
     * decodes to valid JSON.
     */
    fun doSearch(savedContext: Context, number: String, isContactList: String) {

        val searchRequest = SearchRequest(
            "1",
            number,
            isContactList,
            Utils.getPref(savedContext, "key_code"),
            Utils.getPref(savedContext, "key_longitued"),
            Utils.getPref(savedContext, "key_latitude")
        )

        val enc_dec_key =
            Utils.getPref(NumberBookApplication.applicationContext(), "key_enc_dec")
        val enData: String? = Encryptor.encrypt(enc_dec_key, Gson().toJson(searchRequest))
        CallerIDService.init()
        // The popup is created before the request so it is on screen while the search runs.
        // fillData reaches whichever popup mainService holds when the reply arrives.
        launchMainService(savedContext)
        var caller = CallerIDService.apiService
        val call: Call<String> = caller.searchCallerID(enData!!)
        call.enqueue(object : Callback<String> {

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (response.isSuccessful && response.body() != null) {
                    val decryptedData: String? =
                        Encryptor.decrypt(enc_dec_key, Utils.removeDoubleQuotes(response.body()!!))
                    // A reply that is not valid JSON leaves the popup unfilled.
                    if (Utils.isJSONValid(decryptedData))
                        mainService?.fillData(
                            Gson().fromJson(
                                decryptedData,
                                SearchCallerIDRsp::class.java
                            )
                        )
                } else {
                    Toast.makeText(savedContext, "error api", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                Toast.makeText(
                    savedContext,
                    NumberBookApplication.applicationContext()
                        .getString(R.string.connection_error),
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    /**
     * Builds the popup without data. doSearch fills it later.
     */
    private fun launchMainService(savedContext: Context) {
        mainService = IncomingCallPopup(savedContext)
    }

    /**
     * Closes the during-call popup and, when after_call is "1", reuses its server result or
     * contact profile for the after-call popup. If both are set, the field keeps the popup built
     * from existingProfile. If neither is set, no after-call popup is built.
     */
    private fun launchMainServiceEnded(savedContext: Context) {
        mainService?.onDestroy()

        val settings = Utils.getSettings(NumberBookApplication.applicationContext())
        if (settings?.after_call == "1") {
            mainService?.searchCallerIDRsp?.let {
                mainServiceEndedPopup =
                    IncomingCallEndedPopup(
                        savedContext,
                        it
                    )
            }
            mainService?.existingProfile?.let {
                mainServiceEndedPopup =
                    IncomingCallEndedPopup(savedContext, it)
            }

        }
    }


}
