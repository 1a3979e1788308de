/*
 * Turns telephony call-state changes into five abstract hooks for subclasses: incoming start,
 * outgoing start, incoming end, outgoing end and missed call. Construction registers a detector
 * with the telephony service, and an anonymous listener forwards each detector callback to the
 * hook of the same name. On Android S and later the detector goes to registerTelephonyCallback;
 * before that, a PhoneStateListener-based detector goes to listen. The broadcast side handles only
 * outgoing-call intents, passing the dialed number to a detector so the later off-hook report can
 * name it.
 */
package com.tormeria.numberbookdirectory.ui.registration

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log
import com.tormeria.numberbookdirectory.NumberBookApplication
import java.util.Date

/**
 * Subclasses receive call start, end and missed events through the abstract hooks. A call-state
 * listener is registered with the telephony service by the first instance.
 */
abstract class PhoneCallReceiverInterface : BroadcastReceiver() {
    /**
     * Always the application context, whatever context a broadcast arrives with. The init block
     * reads it for the service lookup and the callback executor, so it must be declared above
     * init, because Kotlin runs initializers in declaration order.
     */
    var savedContext: Context = NumberBookApplication.applicationContext().applicationContext

    override fun onReceive(context: Context, intent: Intent) {
        // Only the outgoing-call action is handled here; call-state transitions reach the hooks
        // through the registered detector, not through this method.
        if (intent.action.equals("android.intent.action.NEW_OUTGOING_CALL", ignoreCase = true)) {
            val outgoingNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER)
            outgoingNumber?.let {
                // Each broadcast builds a fresh detector instead of reaching the registered one.
                // On the pre-S path this still works because savedNumber lives in the detector's
                // companion object, which the registered detector reads.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                    getPhonecallStartEndDetectors().setOutgoingNumber(
                        outgoingNumber
                    )
                }else{
                    getPhonecallStartEndDetector().setOutgoingNumber(
                        outgoingNumber
                    )
                }

            }
        }
    }

    /**
     * Returns a new PhoneStateListener-based detector on each call, with a listener that passes
     * context, number and dates through unchanged to the matching abstract hook.
     */
    private fun getPhonecallStartEndDetector(): PhoneCallStartEndDetector {
        val context = NumberBookApplication.applicationContext().applicationContext
        return PhoneCallStartEndDetector(
            context,
            object : PhoneCallStateListener {
                override fun onIncomingCallStarted(
                    context: Context,
                    number: String?,
                    start: Date?,
                ) {
                    Log.wtf("devlog", "PhoneCallReceiverInterface listener onIncomingCallStarted")
                    incomingCallStarted(context, number, start)
                }

                override fun onOutgoingCallStarted(
                    context: Context,
                    number: String?,
                    start: Date?,
                ) {
                    outgoingCallStarted(context, number, start)
                }

                override fun onIncomingCallEnded(
                    context: Context,
                    number: String?,
                    start: Date?,
                    end: Date?,
                ) {
                    incomingCallEnded(context, number, start, end)
                }

                override fun onOutgoingCallEnded(
                    context: Context,
                    number: String?,
                    start: Date?,
                    end: Date?,
                ) {
                    outgoingCallEnded(context, number, start, end)
                }

                override fun onMissedCall(context: Context, number: String?, start: Date?) {
                    missedCall(context, number, start)
                }
            })
    }

    /**
     * Same forwarding as the pre-S builder but for the S-and-later detector type, except that its
     * incoming-start callback writes no log line.
     */
    private fun getPhonecallStartEndDetectors(): PhoneCallStartEndDetectorS {
        val context = NumberBookApplication.applicationContext().applicationContext
        return PhoneCallStartEndDetectorS(
            context,
            object : PhoneCallStateListener {
                override fun onIncomingCallStarted(
                    context: Context,
                    number: String?,
                    start: Date?,
                ) {
                    incomingCallStarted(context, number, start)
                }

                override fun onOutgoingCallStarted(
                    context: Context,
                    number: String?,
                    start: Date?,
                ) {
                    outgoingCallStarted(context, number, start)
                }

                override fun onIncomingCallEnded(
                    context: Context,
                    number: String?,
                    start: Date?,
                    end: Date?,
                ) {
                    incomingCallEnded(context, number, start, end)
                }

                override fun onOutgoingCallEnded(
                    context: Context,
                    number: String?,
                    start: Date?,
                    end: Date?,
                ) {
                    outgoingCallEnded(context, number, start, end)
                }

                override fun onMissedCall(context: Context, number: String?, start: Date?) {
                    missedCall(context, number, start)
                }
            })
    }

    /**
     * Hooks run on whatever thread the detector callbacks use; on S and later that is the main
     * executor given at registration. The number and dates may be null.
     */
    protected abstract fun incomingCallStarted(context: Context, number: String?, start: Date?)

    protected abstract fun outgoingCallStarted(context: Context, number: String?, start: Date?)

    protected abstract fun incomingCallEnded(
        context: Context,
        number: String?,
        start: Date?,
        end: Date?,
    )

    protected abstract fun outgoingCallEnded(
        context: Context,
        number: String?,
        start: Date?,
        end: Date?,
    )

    protected abstract fun missedCall(context: Context, number: String?, start: Date?)

    /**
     * Registration uses the application context, not the context given to onReceive. Only the first
     * instance registers its detector with the telephony service; later ones would report every call again.
     */
    init {
        val telephony = savedContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // Identity check against the shared registeredWith: the first instance stores this manager
        // and registers a detector, and later instances that get the same manager skip
        // registration.
        if (registeredWith !== telephony) {
          registeredWith = telephony
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            telephony.registerTelephonyCallback(savedContext.mainExecutor,getPhonecallStartEndDetectors())
          }else{
            @Suppress("DEPRECATION")
            telephony.listen(getPhonecallStartEndDetector(), PhoneStateListener.LISTEN_CALL_STATE)
          }
        }

    }

    companion object {
        /**
         * Shared by every subclass and instance and written only in the init block, so a detector
         * is registered once for each distinct TelephonyManager seen.
         */
        private var registeredWith: TelephonyManager? = null
    }
}
