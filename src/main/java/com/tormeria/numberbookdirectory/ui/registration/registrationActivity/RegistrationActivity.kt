package com.tormeria.numberbookdirectory.ui.registration.registrationActivity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tormeria.numberbookdirectory.R

/**
 * The launcher. It hosts registration_graph (nav_host_registration), which starts at splashFragment; the
 * fragments share RegistrationViewModel through this activity.
 */
class RegistrationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)
    }
}
