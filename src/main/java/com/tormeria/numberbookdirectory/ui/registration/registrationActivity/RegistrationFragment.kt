package com.tormeria.numberbookdirectory.ui.registration.registrationActivity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.gson.Gson
import com.hbb20.CountryCodePicker
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.data.models.CheckFirstModel
import com.tormeria.numberbookdirectory.data.models.CheckFirstRsp
import com.tormeria.numberbookdirectory.utils.Encryptor
import com.tormeria.numberbookdirectory.utils.Utils

/**
 * The number with its country. checkFirstApi asks the server to send a pin; a number the service refuses
 * goes to BlockFragment.
 */
class RegistrationFragment : Fragment(R.layout.fragment_registration) {
    private val viewModel: RegistrationViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val picker = view.findViewById<CountryCodePicker>(R.id.country_code_picker)
        val number = view.findViewById<EditText>(R.id.registration_temp_number)
        view.findViewById<Button>(R.id.registration_send_sms_btn).setOnClickListener {
            val mo = number.text.toString().filter { it.isDigit() }.trimStart('0')
            if (mo.isEmpty()) {
                number.error = getString(R.string.field_is_required)
                return@setOnClickListener
            }
            val context = requireContext()
            Utils.savePre(context, mo, "user_phonenumber")
            Utils.savePre(context, picker.selectedCountryCode, "key_code")
            // The SMS that carries the pin reaches MySMSBroadcastReceiver through the SMS Retriever.
            SmsRetriever.getClient(context).startSmsRetriever()
            val model = CheckFirstModel("1", mo, picker.selectedCountryNameCode, Utils.getPref(context, "pref_gcm_token"),
                picker.selectedCountryCode, "0")
            viewModel.checkFirstApi(Encryptor.encrypt(ENC_DEC_KEY, Gson().toJson(model))!!).observe(viewLifecycleOwner) {
                val rsp = Gson().fromJson(it, CheckFirstRsp::class.java)
                when (rsp.statuscode.code) {
                    0 -> {
                        viewModel.checkFirstRspLiveData.value = rsp
                        Utils.savePreInt(context, resources.getInteger(R.integer.registration_step_verification), getString(R.string.registration_step))
                        findNavController().navigate(R.id.action_registrationFragment_to_verifyFragment)
                    }
                    BLOCKED -> findNavController().navigate(R.id.action_registrationFragment_to_blockFragment)
                    else -> Toast.makeText(context, rsp.statuscode.messagetodisplay ?: getString(R.string.connection_error), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    companion object {
        /** The server's status for a number that may not use the service. */
        const val BLOCKED = 5
    }
}
