package com.tormeria.numberbookdirectory.ui.registration.registrationActivity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.tormeria.numberbookdirectory.MainActivity
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.data.models.EditProfileReq
import com.tormeria.numberbookdirectory.data.models.Profile
import com.tormeria.numberbookdirectory.data.models.SaveProfileRsp
import com.tormeria.numberbookdirectory.data.models.UploadImageRsp
import com.tormeria.numberbookdirectory.databinding.ProfileFragmentBinding
import com.tormeria.numberbookdirectory.utils.Encryptor
import com.tormeria.numberbookdirectory.utils.Utils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The user's profile: name, photo, email, gender, address and profession. Saved during registration it
 * ends registration and opens MainActivity; opened from the drawer it goes back.
 */
class ProfileFragment : Fragment() {
    private val viewModel: RegistrationViewModel by activityViewModels()
    private var _binding: ProfileFragmentBinding? = null
    private val binding get() = _binding!!

    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val bytes = uri?.let { requireContext().contentResolver.openInputStream(it)?.use { s -> s.readBytes() } } ?: return@registerForActivityResult
        viewModel.uploadImage(bytes.toRequestBody("image/jpeg".toMediaType()), bytes.size.toString()).observe(viewLifecycleOwner) {
            Gson().fromJson(it, UploadImageRsp::class.java)?.takeIf { rsp -> rsp.statuscode?.code == 0 }?.let { rsp ->
                save(profile().apply { url = rsp.img_path; thumb = rsp.img_path })
                binding.ivProfile.setImageURI(uri)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ProfileFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun profile(): Profile =
        Utils.getPref(requireContext(), "pref_myProfile_model").takeIf { it.isNotEmpty() }
            ?.let { Gson().fromJson(it, Profile::class.java) } ?: Profile()

    private fun save(profile: Profile) {
        Utils.savePrefObject(requireContext(), profile, "pref_myProfile_model")
        viewModel.profileLD.value = profile
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()
        val profile = profile()
        viewModel.profileLD.value = profile
        val number = "+" + Utils.getPref(context, "key_code") + Utils.getPref(context, "user_phonenumber")
        binding.tvNumber.text = number
        binding.etPhone.text = number
        binding.etName.setText(profile.name)
        binding.etEmail.setText(profile.email)
        binding.etGender.setText(if (profile.gender == 0) "" else profile.gender.toString())
        binding.etAddress.setText(profile.hometown)
        binding.etProfession.setText(profile.jobtitle)
        page(binding.fbButton, profile.facebookid, "https://www.facebook.com/")
        page(binding.btnLinkedin, profile.linkid, "https://www.linkedin.com/in/")
        binding.ivProfile.setOnClickListener { pickImage.launch("image/*") }
        binding.ivProfile.setOnLongClickListener {
            viewModel.clearImage().observe(viewLifecycleOwner) {
                save(profile().apply { url = ""; thumb = "" })
                binding.ivProfile.setImageResource(R.drawable.ic_profile_placeholder)
            }
            true
        }
        binding.btnSave.setOnClickListener {
            if (binding.etName.text.isNullOrBlank()) {
                binding.etName.error = getString(R.string.field_is_required)
                return@setOnClickListener
            }
            val edited = profile().copy(
                name = binding.etName.text.toString().trim(), email = binding.etEmail.text.toString().trim(),
                gender = binding.etGender.text.toString().toIntOrNull() ?: 0,
                hometown = binding.etAddress.text.toString().trim(), jobtitle = binding.etProfession.text.toString().trim()
            )
            val body = Encryptor.encrypt(Utils.getPref(context, "key_enc_dec"), Gson().toJson(EditProfileReq(edited)))!!
            viewModel.editProfile(body, edited.id).observe(viewLifecycleOwner) {
                if (Gson().fromJson(it, SaveProfileRsp::class.java)?.statuscode?.code != 0) return@observe
                save(edited)
                val main = resources.getInteger(R.integer.registration_step_main)
                if (Utils.getPrefInt(context, getString(R.string.registration_step)) == main) {
                    findNavController().navigateUp()
                } else {
                    Utils.savePreInt(context, main, getString(R.string.registration_step))
                    startActivity(Intent(context, MainActivity::class.java))
                    requireActivity().finish()
                }
            }
        }
    }

    /** The user's Facebook or LinkedIn page, where the profile names one. */
    private fun page(button: View, id: String?, site: String) {
        button.visibility = if (id.isNullOrEmpty()) View.GONE else View.VISIBLE
        button.setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(site + id))) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
