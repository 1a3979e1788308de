package com.tormeria.numberbookdirectory.utils

/**
 * Names shared across the app.
 */
object Constants {
    /** Broadcast by MySMSBroadcastReceiver with the pin code of a verification SMS ("DATA" → "pincodeStr"). */
    const val ACTION_RECEIVED_PINCODE = "nb_pincode"
}
