/*
 * Turns raw call-state reports into start, end and missed events for a PhoneCallStateListener. All
 * tracking state lives in the companion object, so every instance shares it. Incoming calls go
 * RINGING, then OFFHOOK or IDLE; outgoing calls go OFFHOOK, then IDLE.
 */
package com.tormeria.numberbookdirectory.ui.registration

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import java.util.Date

class PhoneCallStartEndDetector (context: Context, val phoneCallStateListener: PhoneCallStateListener) :
    PhoneStateListener() {
        val mContext: Context = context

        fun setOutgoingNumber(number: String){
            savedNumber = number
        }

    override fun onCallStateChanged(state: Int, incomingNumber: String?) {
        // lastState starts at 0, the value of CALL_STATE_IDLE, so a first idle report is dropped,
        // and so is any repeat of the current state.
        if (lastState == state) return

        if (incomingNumber == null) return

        when (state) {
            TelephonyManager.CALL_STATE_RINGING -> {
                isIncoming = true
                callStartTime = Date()
                savedNumber = incomingNumber
                phoneCallStateListener.onIncomingCallStarted(mContext,incomingNumber , callStartTime)
                lastState = state
            }
            TelephonyManager.CALL_STATE_OFFHOOK -> {
                // Off-hook right after ringing means the incoming call was answered, so no new
                // start is reported. From any other state it is an outgoing start, preferring the
                // number set through setOutgoingNumber.
                if (lastState != TelephonyManager.CALL_STATE_RINGING ) {
                    isIncoming = false
                    callStartTime = Date()
                    phoneCallStateListener.onOutgoingCallStarted(mContext, savedNumber ?: incomingNumber, callStartTime)
                }
                lastState = state
            }
            TelephonyManager.CALL_STATE_IDLE -> if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                //Ring but no pickup-  a miss
                phoneCallStateListener.onMissedCall(mContext,incomingNumber , callStartTime)
                // -1 matches no call state, so the next report is never skipped as a repeat.
                lastState = -1
            } else if (isIncoming) {
                phoneCallStateListener.onIncomingCallEnded(mContext,incomingNumber , callStartTime, Date())
                lastState = -1
            } else {
                phoneCallStateListener.onOutgoingCallEnded(mContext,incomingNumber , callStartTime, Date())
                lastState = -1
            }
        }
    }


    companion object {
        var isIncoming = false
        var savedNumber: String? = null
        var lastState = 0
        var callStartTime: Date? = null
    }
}
