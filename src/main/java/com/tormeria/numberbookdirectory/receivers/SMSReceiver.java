/*
 * Reads incoming SMS and acts on two kinds of text built by joining the bodies of all parts of one
 * delivery. A text equal to the stored verification message stops the broadcast and stores the
 * IMSI, a verified registration state and the sender number, then announces self-verification. A
 * text containing a fixed phrase, in any letter case, instead yields the digits at the start of
 * its last space-separated word, which are sent as the PIN code in a broadcast limited to this
 * package.
 */
package com.tormeria.numberbookdirectory.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.tormeria.numberbookdirectory.registration.RegistrationActivity;

import common.ActivityChecker;

public class SMSReceiver extends BroadcastReceiver{

	String senderNumber = "";
	String body = "";
	String pendingText = "";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Bundle data = intent.getExtras();
			if (data == null) return;
			Object[] pdus = (Object[]) data.get("pdus");
			final SmsMessage[] message = new SmsMessage[pdus.length];
			String msg = "";
			for (int i = 0; i < message.length; i++) {
				message[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
				// senderNumber ends up holding the last part's sender.
				senderNumber = message[i].getOriginatingAddress();
				msg += message[i].getMessageBody();
			}	
			if (msg.equals(ActivityChecker.getString(context, "verification_message"))) {
				// abortBroadcast has an effect only when the broadcast is ordered.
				abortBroadcast();
				ActivityChecker.putString(context, ActivityChecker.getImsi(context), "pref_imsi_key");
				ActivityChecker.putString(context, "isVerified", "registrartion_state");
				ActivityChecker.putString(context, senderNumber, "user_phonenumber");
				Intent verificationDoneIntent = new Intent(RegistrationActivity.ACTION_SELF_SMS);
				context.sendBroadcast(verificationDoneIntent);
			}else if(msg.toLowerCase().contains("callora code")){
				try{
					String[] pinSegments = msg.split(" ");
					
					String pin=pinSegments[pinSegments.length-1];
					int pincodeLen = 0;
					while (pincodeLen < pin.length() && Character.isDigit(pin.charAt(pincodeLen))) pincodeLen++;
					// Example: a text ending in "code 4821." has the last word "4821.", a digit
					// run of 4 and the pin "4821"; a last word with no leading digits gives an
					// empty pin.
					String pincode = pin.substring(0, Math.min(pin.length(),pincodeLen));
					Intent gotPinCodeIntent = new Intent(RegistrationActivity.ACTION_RECEIVED_PINCODE);
					gotPinCodeIntent.setPackage(context.getPackageName());
					Bundle bundle = new Bundle();
					bundle.putString("pincodeStr",pincode);
					gotPinCodeIntent.putExtra("DATA", bundle);
					context.sendBroadcast(gotPinCodeIntent);
				}catch (Exception e){
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
