package com.tormeria.numberbookdirectory.ui.registration

import android.content.Context
import java.util.Date

/**
 * Callbacks through which a call detector reports call events; every number and time may be null.
 */
interface PhoneCallStateListener {

    //Incoming call
    /*
        @incomingNumber : tha phone number which is dialed in
        @start: time icoming started as Date()
    * */
    fun onIncomingCallStarted(context: Context, incomingNumber: String?, start: Date?)
    /*
        @incomingNumber : tha phone number which is dialed in
        @start: time incoming started as Date()
        @end: time incoming ended as Date()
    * */
    fun onIncomingCallEnded(context: Context, incomingNumber: String?, start: Date?, end: Date?)

    //Outgoing call
    /*
        @outgoingNumber : tha phone number which is dialed out
        @start: time outgoing started as Date()
     */fun onOutgoingCallStarted(context: Context, outgoingNumber: String?, start: Date?)

    /*
        @outgoingNumber : tha phone number which is dialed out
        @start: time outgoing started as Date()
        @end: time outgoing ended as Date()
     */
    fun onOutgoingCallEnded(context: Context, outgoingNumber: String?, start: Date?, end: Date?)

    //Missed call
    /*
        @missedNumber : tha phone number which is dialed in
        @start: time missed happened as Date()
     */
    fun onMissedCall(context: Context, missedNumber: String?, start: Date?)
}
