package com.tormeria.numberbookdirectory.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.tormeria.numberbookdirectory.mainactivity.LogsFragment;

import java.util.Date;

/**
 * Abstract receiver that turns telephony call-state changes into started, ended and missed-call
 * callbacks for subclasses.
 */
abstract class PhonecallReceiverInterface extends BroadcastReceiver {

    protected Context savedContext;

    String outgoingSavedNumber;

    //The receiver will be recreated whenever android feels like it.  We need a static variable to remember data between instantiations

    static PhonecallStartEndDetector listener;

    @Override
    public void onReceive(Context context, Intent intent) {

        //The new outgoing call intent only tells us of an outgoing call.  We use it to get the number.
        savedContext = context;
        // The listener is registered once per process. Its callbacks go to the receiver instance
        // that created it and use that instance's savedContext.
        if (listener == null) {
            listener = new PhonecallStartEndDetector();
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            telephony.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        // Only this broadcast carries the dialled number. It is stored on the listener before the
        // OFFHOOK state change that starts the outgoing call.
        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
            String savedNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            listener.setOutgoingNumber(savedNumber);
        }

    }


    /**
     * Tracks the previous call state, so an IDLE event can be classed as missed, incoming-ended or
     * outgoing-ended.
     */
    public class PhonecallStartEndDetector extends PhoneStateListener {

        int lastState = TelephonyManager.CALL_STATE_IDLE;
        boolean isIncoming;
        String savedNumber;
        Date callStartTime;

        public PhonecallStartEndDetector() {
        }

        //The outgoing number is only sent via a separate intent, so we need to store it out of band
        public void setOutgoingNumber(String number) {
            savedNumber = number;
        }

        //Incoming call-  goes from IDLE to RINGING when it rings, to OFFHOOK when it's answered, to IDLE when its hung up
        //Outgoing call-  goes from IDLE to OFFHOOK when it dials out, to IDLE when hung up
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Repeated reports of the same state are ignored, so each transition fires at most one
            // callback.
            if (lastState == state) {
                return;//no change
            }
            // Events with a null number are dropped before lastState is updated, so the next event
            // is compared against the older state.
            if (incomingNumber == null) {
                return;
            }
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    isIncoming = true;
                    callStartTime = new Date();
                    savedNumber = incomingNumber;
                    onIncomingCallStarted(savedContext, incomingNumber, callStartTime);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:

                    //Transition of ringing->offhook are pickups of incoming calls.  Nothing done on them
                    if (lastState != TelephonyManager.CALL_STATE_RINGING) {
                        isIncoming = false;
                        callStartTime = new Date();
                        // savedNumber holds whatever was stored last: the number from the
                        // outgoing-call broadcast, or the number of an earlier ringing call.
                        onOutgoingCallStarted(savedContext, savedNumber, callStartTime);
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    //Went to idle-  this is the end of a call.  What type depends on previous state(s)
                    if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                        //Ring but no pickup-  a miss
                        onMissedCall(savedContext, savedNumber, callStartTime);
                        lastState=-1;
                    } else if (isIncoming) {
                        onIncomingCallEnded(savedContext, savedNumber, callStartTime, new Date());
                        lastState=-1;
                    } else {
                        onOutgoingCallEnded(savedContext, savedNumber, callStartTime, new Date());

                        lastState=-1;
                    }
                    break;
            }

            // Refreshes the logs list only when its fragment instance exists.
            if (LogsFragment.getInstance()!=null)
            LogsFragment.getInstance().reLoad();

            // Updated after dispatch, so the switch above always sees the previous state.
            lastState = state;
        }


    }

    //Derived classes should override these to respond to specific events of interest
    protected abstract void onIncomingCallStarted(Context ctx, String number, Date start);

    protected abstract void onOutgoingCallStarted(Context ctx, String number, Date start);

    protected abstract void onIncomingCallEnded(Context ctx, String number, Date start, Date end);

    protected abstract void onOutgoingCallEnded(Context ctx, String number, Date start, Date end);

    protected abstract void onMissedCall(Context ctx, String number, Date start);
}
