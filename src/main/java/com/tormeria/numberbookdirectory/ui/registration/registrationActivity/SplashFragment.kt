package com.tormeria.numberbookdirectory.ui.registration.registrationActivity

import androidx.fragment.app.Fragment
import com.tormeria.numberbookdirectory.R

/**
 * The first screen of registration_graph.
 */
class SplashFragment : Fragment(R.layout.fragment_splash)
