/*
 * Screens calls for the platform's call screening role: on Android Q and later, each incoming call
 * gets a response that blocks, silences and hides nothing, so it proceeds normally, and its number
 * is logged.
 */
package com.tormeria.numberbookdirectory.ui.registration

import android.net.Uri
import android.os.Build
import android.telecom.Call
import android.telecom.CallScreeningService
import android.util.Log

class SimpleCallScreeningService : CallScreeningService() {
  override fun onScreenCall(callDetails: Call.Details) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      if (callDetails.callDirection == Call.Details.DIRECTION_INCOMING) {
        val response = CallResponse.Builder()
          .setDisallowCall(false)
          .setRejectCall(false)
          .setSilenceCall(false)
          .setSkipCallLog(false)
          .setSkipNotification(false)
          .build()
        // Decodes the handle, then drops the scheme, e.g. tel:%2B123 becomes +123.
        val phone=Uri.decode(callDetails.handle?.toString())?.substringAfter("tel:")
        Log.wtf("SimpleCallScreeningService", phone)

        respondToCall(callDetails, response)
      }
    }
  }
}
