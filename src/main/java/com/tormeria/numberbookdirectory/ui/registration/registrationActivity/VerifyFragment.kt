package com.tormeria.numberbookdirectory.ui.registration.registrationActivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.data.models.CheckFirstRsp
import com.tormeria.numberbookdirectory.data.models.VerifyPinCodeModel
import com.tormeria.numberbookdirectory.databinding.FragmentVerifyBinding
import com.tormeria.numberbookdirectory.utils.Encryptor
import com.tormeria.numberbookdirectory.utils.Utils

/**
 * How the number is verified: the SMS's pin (which arrives by itself, or is typed on the pin screen), a call
 * whose caller id carries the pin, or the WhatsApp or Telegram bot where the server offers one.
 */
class VerifyFragment : Fragment() {
    private val viewModel: RegistrationViewModel by activityViewModels()
    private var _binding: FragmentVerifyBinding? = null
    private val binding get() = _binding!!

    /** The verification call: MyCallReceiver broadcasts its number, whose last digits are the pin. */
    private val callReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (viewModel.listenToCallLiveData.value != true) return
            viewModel.listenToCallLiveData.value = false
            val model = VerifyPinCodeModel(Utils.getPref(context, "user_phonenumber"), Utils.getPref(context, "key_code"),
                push = Utils.getPref(context, "pref_gcm_token"), callerid = intent.getBundleExtra("DATA")?.getString("phone_number"))
            viewModel.verifyPinCode(Encryptor.encrypt(ENC_DEC_KEY, Gson().toJson(model))!!).observe(viewLifecycleOwner) {
                onVerified(it, R.id.action_verifyFragment_to_profileFragment)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentVerifyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()
        val number = "+" + Utils.getPref(context, "key_code") + " " + Utils.getPref(context, "user_phonenumber")
        binding.textView5.text = number
        binding.textView6.text = getString(R.string.verification_message, number)
        val rsp: CheckFirstRsp? = viewModel.checkFirstRspLiveData.value
        bot(binding.whatsappButton, rsp?.wab)
        bot(binding.telegramButton, rsp?.tgb)
        binding.havePin.setOnClickListener { findNavController().navigate(R.id.action_verifyFragment_to_PinCodeFragment) }
        binding.verifyByCall.setOnClickListener {
            val model = VerifyPinCodeModel(Utils.getPref(context, "user_phonenumber"), Utils.getPref(context, "key_code"),
                push = Utils.getPref(context, "pref_gcm_token"))
            viewModel.verifyByCall(Encryptor.encrypt(ENC_DEC_KEY, Gson().toJson(model))!!).observe(viewLifecycleOwner) {
                if (Gson().fromJson(it, CheckFirstRsp::class.java).statuscode.code == 0) viewModel.listenToCallLiveData.value = true
            }
        }
        ContextCompat.registerReceiver(context, callReceiver, IntentFilter("nb_receiver_call"), ContextCompat.RECEIVER_NOT_EXPORTED)
        viewModel.receivedSMSLiveData.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) findNavController().navigate(R.id.action_verifyFragment_to_PinCodeFragment)
        }
    }

    /** A bot's button shows where the server named the bot; the server verifies the user once the bot has them. */
    private fun bot(button: View, link: String?) {
        button.visibility = if (link.isNullOrEmpty()) View.GONE else View.VISIBLE
        button.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            viewModel.continueWithWhatsappOrTelegram()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireContext().unregisterReceiver(callReceiver)
        _binding = null
    }
}
