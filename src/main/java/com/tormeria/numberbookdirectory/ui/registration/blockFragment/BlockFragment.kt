package com.tormeria.numberbookdirectory.ui.registration.blockFragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.tormeria.numberbookdirectory.databinding.FragmentBlockBinding
import com.tormeria.numberbookdirectory.utils.Utils

/**
 * A number the service refuses: it says so, and WhatsApp opens a chat with support.
 */
class BlockFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentBlockBinding.inflate(inflater, container, false)
        val number = "+" + Utils.getPref(requireContext(), "key_code") + Utils.getPref(requireContext(), "user_phonenumber")
        binding.textView9.text = number
        binding.whatsappButton.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/?text=" + Uri.encode(number))))
        }
        return binding.root
    }
}
