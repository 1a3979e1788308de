package com.tormeria.numberbookdirectory.ui.registration

import android.content.Context
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import android.util.Log
import com.tormeria.numberbookdirectory.NumberBookApplication
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.ui.main.home.HomeRepository
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Reacts to call-state changes; all tracking state sits in the companion object, so every instance
 * shares it.
 */
class PhoneCallStartEndDetectorS(var context: Context, val phoneCallStateListener: PhoneCallStateListener) : TelephonyCallback(),
    TelephonyCallback.CallStateListener {

    companion object {
        //The number passed through setOutgoingNumber()
        var savedNumber: String? = null

        //The callStartTime is a static value which holds the time the ringing state or an outgoing call started
        var callStartTime: Date? = null

        //static value isIncoming is set while an incoming call rings and cleared on an outgoing OFFHOOK and after IDLE
        var isIncoming: Boolean = false

        //The last handled phone state
        var lastState = TelephonyManager.CALL_STATE_IDLE

        //The state already handled, so repeated callbacks for it are skipped
        var ignoreState=0
    }

    fun setOutgoingNumber(number:String){
        savedNumber=number
    }
    override fun onCallStateChanged(state: Int) {
        // A callback with the same state as the one last handled is dropped, since ignoreState
        // only changes when a different state arrives.
        if(lastState==state||ignoreState==state)return
        else ignoreState=state
        Log.wtf("assaad","onCallStateChanged @ "+state)
        // Runs on the IO dispatcher so the delays and call-log reads stay off the callback thread.
        CoroutineScope(Dispatchers.IO).launch {
            when (state) {
                TelephonyManager.CALL_STATE_IDLE -> {
                    // The one-second wait gives the call log time to record the ended call before
                    // its newest entry is read.
                    delay(1000)
                    val callLog=HomeRepository.getLastLogNumber(context)
                    val phone=callLog?.countryCode + callLog?.number
                    val ringing=lastRinging
                    Log.wtf("assaadCALL_STATE_IDLE",phone)
                    Log.wtf("assaadCALL_STATE_IDLE_ringing",Date(ringing).toString())
                    Log.wtf("assaadCALL_STATE_IDLE_DATE",callLog?.let { Date(it.callDayTime).toString() })
                    // Reports only log entries newer than two seconds before ringing began, e.g.
                    // ringing at 10000 ms accepts entries after 8000 ms.
                    // The listener shows popups, so it is called on the main thread, as the pre-S detector is.
                    if (callLog != null && callLog.callDayTime>(ringing-2000)) withContext(Dispatchers.Main) {
                        if (isIncoming) {
                            phoneCallStateListener.onIncomingCallEnded(context, phone, callStartTime, Date())
                        } else {
                            phoneCallStateListener.onOutgoingCallEnded(context, phone, callStartTime, Date())
                        }
                    }
                    // -1 matches no call state, so the next state is never skipped by the
                    // lastState check.
                    lastState = -1
                    isIncoming = false
                }
                TelephonyManager.CALL_STATE_RINGING -> {
                    // Saved to shared preferences rather than a field, so later callbacks and
                    // other instances read the same value.
                    lastRinging=System.currentTimeMillis()
                    isIncoming = true
                    callStartTime = Date()
                    lastState = state
                    delay(3000)
                    val callLog=HomeRepository.getLastLogNumber(context) ?: return@launch
                    val phone=callLog.countryCode + callLog.number
                    val ringing=lastRinging
                    Log.wtf("assaadCALL_STATE_RINGING",phone)
                    Log.wtf("assaadCALL_STATE_RINGING_ringing",Date(ringing).toString())
                    Log.wtf("assaadCALL_STATE_RINGING_DATE",Date(callLog.callDayTime).toString())
                    // Same check as on IDLE but with a 1.5 second margin, after a three-second
                    // wait for the log.
                    if (callLog.callDayTime>(ringing-1500)) withContext(Dispatchers.Main) {phoneCallStateListener.onIncomingCallStarted(context, phone, callStartTime) }
                }
                TelephonyManager.CALL_STATE_OFFHOOK -> {
                    // An off-hook that does not follow ringing starts an outgoing call to the number that
                    // NEW_OUTGOING_CALL saved; its start is recorded as a ring's, so the end check accepts it.
                    if (lastState != TelephonyManager.CALL_STATE_RINGING) {
                        lastRinging = System.currentTimeMillis()
                        callStartTime = Date()
                        isIncoming = false
                        withContext(Dispatchers.Main) { phoneCallStateListener.onOutgoingCallStarted(context, savedNumber, callStartTime) }
                    }
                    lastState = state
                }
            }
        }

    }

    /**
     * Defaults to Long.MAX_VALUE, so before any ringing the time checks reject every entry;
     * commit() writes before the setter returns.
     */
    private var lastRinging:Long
        get(){
            val context = NumberBookApplication.applicationContext()
            return context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
                .getLong(
                    "lastRinging", Long.MAX_VALUE
                )
        }
    set(value){
        val context = NumberBookApplication.applicationContext()
        context
            .getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            ?.edit()
            ?.putLong("lastRinging", value)
            ?.commit()
    }

}
