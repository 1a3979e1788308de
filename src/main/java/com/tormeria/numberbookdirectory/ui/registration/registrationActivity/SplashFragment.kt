package com.tormeria.numberbookdirectory.ui.registration.registrationActivity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.tormeria.numberbookdirectory.MainActivity
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.utils.Utils

/**
 * The first screen of registration_graph: a registered user goes on to MainActivity, one who has verified
 * the number but not yet saved a profile to the profile step, anyone else to registration.
 */
class SplashFragment : Fragment(R.layout.fragment_splash) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val step = Utils.getPrefInt(requireContext(), getString(R.string.registration_step))
        when (step) {
            resources.getInteger(R.integer.registration_step_main) -> {
                startActivity(Intent(requireContext(), MainActivity::class.java))
                requireActivity().finish()
            }
            resources.getInteger(R.integer.registration_step_profile) ->
                findNavController().navigate(R.id.action_splashFragment_to_profileFragment)
            else -> findNavController().navigate(R.id.action_splashFragment_to_registrationFragment)
        }
    }
}
