/*
 * Displays the stored spam list by feeding LiveData from SpamViewModel into a SpamAdapter, and
 * shows an empty icon while that list is empty. Tapping an entry splits its number into a mobile
 * number and a country code, then navigates to the profile screen with the entry's details in a
 * bundle. Ads load only when the saved updates record does not mark the user as subscribed.
 * removeBlockUserConfirmation asks before deleting an entry and refills the adapter with the list
 * that the delete returns. It relies on onViewCreated having already set viewModel and
 * spamAdapter.
 */
package com.tormeria.numberbookdirectory.ui.main.spam

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.data.models.SpamModel
import com.tormeria.numberbookdirectory.databinding.SpamFragmentBinding
import com.tormeria.numberbookdirectory.utils.Utils

class SpamFragment : Fragment() {

    companion object {
        fun newInstance() = SpamFragment()
    }

    private var _binding: SpamFragmentBinding? = null
    /**
     * Non-null only from onCreateView onward; reading it any earlier throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private lateinit var viewModel: SpamViewModel

    internal lateinit var spamAdapter: SpamAdapter

    var isSub = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SpamFragmentBinding.inflate(inflater, container, false)

        // Anything but an explicit true counts as not subscribed, including a missing updates
        // record, and so leads to ads being loaded.
        isSub = Utils.getUpdates(requireContext())?.issub == true

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setData passes true when the list is empty, which shows the empty icon; false hides it.
        // A tap sends the id, split number, name, hometown, job title and email as navigation
        // arguments.
        spamAdapter = SpamAdapter(requireContext(),
            callBack = {
                if (it) {
                    binding.emptyIcon.visibility = View.VISIBLE
                } else {
                    binding.emptyIcon.visibility = View.GONE
                }
            },
            onItemClicked = {
                val info = Utils.getSanitisedPhoneNumber1(it.number)

                val bundle = bundleOf(
                    "id" to it._id,
                    "mobileNumber" to info.first,
                    "countryCode" to info.second,
                    "name" to it.name, "hometown" to it.homTown,
                    "jobtitle" to it.profession, "email" to it.email)

                val navCotrl = activity?.findNavController(R.id.nav_host_fragment_content_main)
                navCotrl?.navigate(R.id.viewProfileFragment, bundle)
            })
        binding.favRecycler.adapter = spamAdapter

        // Scoped to this fragment, so the view model outlives configuration changes.
        viewModel = ViewModelProvider(this)[SpamViewModel::class.java]

        // Tied to the view lifecycle so updates stop with the view; null emissions are skipped and
        // the adapter keeps its previous list.
        viewModel.getSpams().observe(viewLifecycleOwner) {
            it?.let {
                activity?.runOnUiThread { spamAdapter.setData(it) }
            }
        }

        if (!isSub) {
            MobileAds.initialize(requireContext()) { }
            val adRequest = AdRequest.Builder().build()
            binding.adView.loadAd(adRequest)
        } else {
            binding.adView.visibility = View.GONE
        }
    }

    fun removeBlockUserConfirmation(spamModel: SpamModel) {
        val builder = AlertDialog.Builder(requireContext())
        builder.apply {
            setTitle(R.string.areyousure)
            setMessage(R.string.unblockuser)
            setIcon(android.R.drawable.ic_dialog_alert)
            // On confirm, the list that deleteSpam emits replaces the adapter contents, unless
            // that list is null.
            setPositiveButton(
                R.string.Yes
            ) { _: DialogInterface, _ ->

                viewModel.deleteSpam(spamModel).observe(viewLifecycleOwner) {
                    it?.let {
                        activity?.runOnUiThread { spamAdapter.setData(it) }
                    }
                }
            }
            setNegativeButton(R.string.No, null)
        }

        val alertDialog: AlertDialog = builder.show()

        // The buttons exist only after show(), so their colours are set afterwards.
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.colorPrimary))
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.colorPrimary))
    }

}
