package com.tormeria.numberbookdirectory.ui.registration.registrationActivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.utils.Constants

/**
 * The launcher. It hosts registration_graph (nav_host_registration), which starts at splashFragment; the
 * fragments share RegistrationViewModel through this activity, which also takes the pin of a verification
 * SMS from MySMSBroadcastReceiver and shows the view model's errors.
 */
class RegistrationActivity : AppCompatActivity() {
    private val viewModel: RegistrationViewModel by viewModels()

    private val pinReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.receivedSMSLiveData.value = intent.getBundleExtra("DATA")?.getString("pincodeStr")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)
        ContextCompat.registerReceiver(this, pinReceiver, IntentFilter(Constants.ACTION_RECEIVED_PINCODE), ContextCompat.RECEIVER_NOT_EXPORTED)
        viewModel.onResponseErrorCode.observe(this) {
            Toast.makeText(this, getString(if (it == -11111) R.string.connection_error else it), Toast.LENGTH_LONG).show()
        }
        viewModel.onResponseErrorMessage.observe(this) { Toast.makeText(this, it, Toast.LENGTH_LONG).show() }
    }

    override fun onDestroy() {
        unregisterReceiver(pinReceiver)
        super.onDestroy()
    }
}
