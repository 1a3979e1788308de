package com.tormeria.numberbookdirectory.ui.registration.registrationActivity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.data.models.VerifyPinCodeModel
import com.tormeria.numberbookdirectory.data.models.VerifyPinCodeRsp
import com.tormeria.numberbookdirectory.utils.Encryptor
import com.tormeria.numberbookdirectory.utils.Utils

/**
 * The pin of the verification SMS, typed or filled in when the SMS arrives.
 */
class PinCodeFragment : Fragment(R.layout.fragment_pin_code) {
    private val viewModel: RegistrationViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val pin = view.findViewById<EditText>(R.id.registration_pin_code)
        view.findViewById<Button>(R.id.registration_send_sms_btn).setOnClickListener {
            if (pin.text.isEmpty()) {
                pin.error = getString(R.string.field_is_required)
                return@setOnClickListener
            }
            val context = requireContext()
            val model = VerifyPinCodeModel(Utils.getPref(context, "user_phonenumber"), Utils.getPref(context, "key_code"),
                pincode = pin.text.toString(), push = Utils.getPref(context, "pref_gcm_token"))
            viewModel.verifyPinCode(Encryptor.encrypt(ENC_DEC_KEY, Gson().toJson(model))!!).observe(viewLifecycleOwner) {
                if (!onVerified(it, R.id.action_PinCodeFragment_to_ProfileFragment)) pin.error = getString(R.string.wrong_pincode)
            }
        }
        viewModel.receivedSMSLiveData.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                pin.setText(it)
                viewModel.receivedSMSLiveData.value = ""
                view.findViewById<Button>(R.id.registration_send_sms_btn).performClick()
            }
        }
    }
}

/**
 * After insertRegistration: on success the profile and the user's key are kept, the step becomes the profile
 * step and the profile screen opens by action. False when the server refused the pin.
 */
internal fun Fragment.onVerified(reply: String, action: Int): Boolean {
    val rsp = Gson().fromJson(reply, VerifyPinCodeRsp::class.java)
    if (rsp?.statuscode?.code != 0) return false
    val context = requireContext()
    Utils.savePrefObject(context, rsp.profile, "pref_myProfile_model")
    Utils.GenerateKeyFromPushId(context)
    Utils.savePreInt(context, resources.getInteger(R.integer.registration_step_profile), getString(R.string.registration_step))
    findNavController().navigate(action)
    return true
}
