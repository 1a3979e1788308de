package com.tormeria.numberbookdirectory.ui.registration

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Telephony
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.tormeria.numberbookdirectory.utils.Constants

class MySMSBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Both the SMS Retriever broadcast and the plain SMS-received action are accepted. Either
        // way, only a SUCCESS status taken from the extras is handled.
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action || Telephony.Sms.Intents.SMS_RECEIVED_ACTION == intent.action) {
            // This line is outside the try below, so the intent must carry extras.
            val extras = intent.extras!!
            val status = extras[SmsRetriever.EXTRA_STATUS] as Status?

            when (status?.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // Get SMS message contents
                    try {
                        // The pattern needs whitespace after the code. For "Code: 4821 for login"
                        // it finds "4821", but a code ending the message is not matched.
                        val message = extras[SmsRetriever.EXTRA_SMS_MESSAGE] as String?
                        // Extract the one-time code: the text between ": " and the next whitespace
                        var theCode = "(?<=: ).*?(?=\\s)".toRegex().find(message!!)?.value;

                        // Fallback example: "Your code is 1234 thanks" has 5 words, so index 3
                        // gives "1234". A one-word message gives index -1, which throws into the
                        // empty catch, and nothing is broadcast.
                        if (theCode == null || theCode.length == 0) {
                            // Otherwise the code is taken as the second to last word of the message
                            val words: Array<String> =
                                message!!.split(" ").toTypedArray();

                            // Just get second to last word
                            theCode = words.get(words.size - 2);
                        }

                        // Creating an intent to publish the pin code
                        val pincodeIntent = Intent(Constants.ACTION_RECEIVED_PINCODE)
                        // Limits delivery to receivers in this app's own package.
                        pincodeIntent.setPackage(context.packageName)
                        val intentBundle = Bundle()
                        // The reader must use the same keys: "pincodeStr" inside the "DATA"
                        // bundle.
                        intentBundle.putString("pincodeStr", theCode)
                        pincodeIntent.putExtra("DATA", intentBundle)
                        //Publish the pincode
                        context.sendBroadcast(pincodeIntent)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }
}
