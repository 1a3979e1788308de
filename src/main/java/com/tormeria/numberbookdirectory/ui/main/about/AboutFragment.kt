package com.tormeria.numberbookdirectory.ui.main.about

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.gson.Gson
import com.tormeria.numberbookdirectory.MainViewModel
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.data.models.DeactivateRequest
import com.tormeria.numberbookdirectory.databinding.FragmentAboutBinding
import com.tormeria.numberbookdirectory.ui.registration.registrationActivity.RegistrationActivity
import com.tormeria.numberbookdirectory.utils.Encryptor
import com.tormeria.numberbookdirectory.utils.Utils

/**
 * The app's version and the registered number; unregister deactivates the account on the server
 * (MainViewModel.deactivate), forgets it here and goes back to registration.
 */
class AboutFragment : Fragment() {
    private val mainViewModel: MainViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAboutBinding.inflate(inflater, container, false)
        val context = requireContext()
        binding.version.text = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        binding.registrationNumber.text = "+" + Utils.getPref(context, "key_code") + " " + Utils.getPref(context, "user_phonenumber")
        binding.unregister.setOnClickListener {
            AlertDialog.Builder(context)
                .setMessage(R.string.confirmation_deactivate)
                .setPositiveButton(R.string.Yes) { _, _ -> unregister() }
                .setNegativeButton(R.string.No, null)
                .show()
        }
        return binding.root
    }

    private fun unregister() {
        val context = requireContext()
        val body = Encryptor.encrypt(Utils.getPref(context, "key_enc_dec"), Gson().toJson(DeactivateRequest()))!!
        mainViewModel.deactivate(body).observe(viewLifecycleOwner) {
            context.getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE).edit().clear().apply()
            requireActivity().finish()
            startActivity(Intent(context, RegistrationActivity::class.java))
        }
    }
}
