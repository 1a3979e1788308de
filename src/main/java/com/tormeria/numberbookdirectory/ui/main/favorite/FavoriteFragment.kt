/*
 * Shows the user's favourite profiles in a searchable list, and each row has a popup menu for
 * reporting spam, calling, texting and removing the favourite. onViewCreated builds the adapter
 * from four callbacks: empty state, open profile, call, and the overflow menu. It attaches the
 * adapter, subscribes to FavoriteViewModel's favourites before the first loadData call, and
 * reloads after every search edit. Spam reports and favourite deletion go through HomeViewModel,
 * which is scoped to the host activity. The view binding is only valid between onCreateView and
 * onDestroyView.
 */
package com.tormeria.numberbookdirectory.ui.main.favorite

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.i18n.phonenumbers.NumberParseException
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.data.ResponseHandler
import com.tormeria.numberbookdirectory.data.models.FavoriteProfile
import com.tormeria.numberbookdirectory.data.models.ReportSpamModel
import com.tormeria.numberbookdirectory.data.models.SpamModel
import com.tormeria.numberbookdirectory.databinding.FavoriteFragmentBinding
import com.tormeria.numberbookdirectory.ui.main.home.HomeViewModel
import com.tormeria.numberbookdirectory.utils.Utils
import com.tormeria.numberbookdirectory.utils.callBacks.SpamDialogCallBack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FavoriteFragment  : Fragment() {
    companion object {
        fun newInstance() = FavoriteFragment()
    }

    /**
     * Nullable backing field for the binding, set in onCreateView and cleared in onDestroyView so
     * the fragment does not keep a destroyed view alive.
     */
    private var _binding: FavoriteFragmentBinding? = null
    /**
     * Throws if used outside the view's lifetime, for example by a callback that arrives after
     * onDestroyView.
     */
    private val binding get() = _binding!!
    private lateinit var favAdapter: FavoriteAdapter
    /**
     * True only when the stored updates exist and their issub is exactly true. If the updates are
     * null or issub is false, the value stays false and the ad banner is shown.
     */
    var isSub: Boolean = false
    private lateinit var viewModel: FavoriteViewModel
    private val homeViewModel: HomeViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FavoriteFragmentBinding.inflate(inflater, container, false)
        isSub = Utils.getUpdates(requireContext())?.issub == true

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The four lambdas are, in order: toggle the empty icon, open a profile, call its number,
        // and show the overflow menu for a row.
        favAdapter = FavoriteAdapter(
            requireContext(),
            { isEmpty ->
                binding.emptyIcon!!.visibility = if (isEmpty) View.VISIBLE else View.GONE
            },
            { profile ->
                val (sanitisedNumber, countryCode) = Utils.getSanitisedPhoneNumber(profile.primaryNumber)
                // The name falls back to firstname when name is null. The last profile.name in the
                // chain is null at that point, so the result is null when both are missing.
                val args = bundleOf(
                    "id" to profile.id,
                    "mobileNumber" to sanitisedNumber,
                    "countryCode" to countryCode,
                    "name" to (profile.name ?: profile.firstname
                    ?: profile.name),
                    "image" to profile.url
                )

                // Goes through activity?, so nothing happens if the fragment is already detached.
                activity?.findNavController(R.id.nav_host_fragment_content_main)
                    ?.navigate(R.id.viewProfileFragment, args)
            },
            { profile ->
                //Call
                Utils.callNumber(requireActivity(), profile.primaryNumber.toString())


            },
            { profile, dots ->
                val fragment = this
                // The menu is anchored to the row's dots view. Icons are forced on before anything
                // is inflated or shown.
                val menu = PopupMenu(fragment.requireContext(), dots)
                fragment.setForceShowIcon(menu)

                menu.setOnMenuItemClickListener { item ->

                    when (item.itemId) {
                        R.id.menu_report -> {
                            // The dialog reports back through two methods: confirming a block
                            // calls addToBlockUserConfirmation, and reportSpam sends the report.
                            Utils.showSpamDialog(requireActivity(), object : SpamDialogCallBack {
                                override fun blockUserConfirmation() {
                                    addToBlockUserConfirmation();
                                }

                                override fun reportSpam(reason: String, isBlocked: Boolean) {
                                    // The number field joins country and primaryNumber as plain
                                    // strings with no separator.
                                    val model = ReportSpamModel(
                                        profile?.name,
                                        profile?.url,
                                        profile?.country.toString() + profile?.primaryNumber,
                                        reason
                                    )
                                    // The handler callbacks receive the result of the report
                                    // request made through the activity-scoped HomeViewModel.
                                    homeViewModel.reportSpam(model, object :
                                        ResponseHandler<String> {
                                        override fun onLoading() {
                                            // Only logs the outgoing model as JSON; no progress
                                            // indicator is shown.
                                            Log.d("ViewProfileFragment", Gson().toJson(model))
                                        }

                                        override fun onResponse(aResult: String) {
                                            // The confirmation appears only once the server responds.
                                            view?.let {
                                                Snackbar.make(it, R.string.successful_report, Snackbar.LENGTH_LONG)
                                                    .setAction("Action", null).show()
                                            }
                                            // After a successful report, the profile is stored
                                            // locally as a SpamModel. The dialog's isBlocked flag
                                            // becomes 1 or 0, and any null text field becomes an
                                            // empty string.
                                            homeViewModel.insertSpam(
                                                SpamModel(
                                                    number = profile.primaryNumber ?: "",
                                                    _id = profile.id,
                                                    name = profile.name ?: "",
                                                    image = profile.url ?: "",
                                                    isBlocked = if (isBlocked) 1 else 0,
                                                    homTown = profile.hometown ?: "",
                                                    profession = profile.jobtitle ?: "",
                                                    email = profile.email ?: ""
                                                )
                                            )
                                        }

                                        // Errors and failures are only logged. The user sees no
                                        // message and nothing is stored locally.
                                        override fun onError(aError: String) {
                                            Log.d("SearchActivityError", aError)

                                        }

                                        override fun onFailure(aThrowable: Throwable) {
                                            Log.d("SearchActivityError", aThrowable.message.toString())

                                        }
                                    })

                                }

                            })
                            // Returning true marks the click as handled.
                            true
                        }
                        R.id.menu_call -> {
                            Utils.callNumber(
                                requireActivity(),
                                profile.primaryNumber.toString()
                            )
                            true
                        }
                        R.id.menu_sms -> {
                            // Opens a chooser for an SMS addressed to country plus primaryNumber,
                            // using the smsto scheme.
                            val sendIntent =
                                Intent(
                                    Intent.ACTION_SENDTO,
                                    Uri.parse("smsto:" + profile.country + profile.primaryNumber)
                                )
                            sendIntent.putExtra(
                                "sms_body",
                                " "
                            )
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "")
                            val msgIntent =
                                Intent.createChooser(
                                    sendIntent,
                                    "Select an application"
                                )
                            startActivity(msgIntent)
                            true
                        }
                        R.id.menu_assign -> {
                            // Assign only shows the item's title as a toast.
                            Toast.makeText(requireContext(), item.title, Toast.LENGTH_SHORT).show()
                            true
                        }
                        R.id.remove_Fav -> {
                            // The delete runs on the IO dispatcher. A number that cannot be parsed
                            // leaves the favourite in place and shows a short message.
                            GlobalScope.launch {
                                withContext(Dispatchers.IO) {
                                    try {
                                        // Here the number is sanitised from country plus
                                        // primaryNumber, whereas opening a profile sanitises
                                        // primaryNumber alone.
                                        val (phoneNumber, countryCode) = Utils.getSanitisedPhoneNumber(
                                            profile.country + profile.primaryNumber)
                                        homeViewModel.deleteFav(phoneNumber, countryCode)
                                    } catch (e: NumberParseException) {
                                        // Switches to the main dispatcher because the toast is a
                                        // UI call. context?. skips the toast if the fragment has
                                        // already been detached.
                                        withContext(Dispatchers.Main) {
                                            context?.let {
                                                Toast.makeText(it, "Unable to remove favorite", Toast.LENGTH_SHORT).show()
                                            }
                                        }
                                    }
                                }
                            }
                            true
                        }
                        else -> true
                    }

                }

                menu.inflate(R.menu.fav_menu)
                // setVisible(true) runs only when no device contact matches country plus
                // primaryNumber. Otherwise the item keeps the visibility given in the menu
                // resource.
                if(!Utils.contactExists(requireContext(),profile.country.toString() + profile.primaryNumber))
                    menu.menu.findItem(R.id.remove_Fav).setVisible(true)

                menu.show()
            },

        )

        binding.favRecycler.setAdapter(favAdapter)
        // Scoped to this fragment, not to the activity, so it is not shared with other fragments
        // the way homeViewModel is.
        viewModel = ViewModelProvider(this)[FavoriteViewModel::class.java]

        // Observing with viewLifecycleOwner drops the observer at onDestroyView, so the binding is
        // never touched after it is cleared. Null emissions are ignored. The list is copied into a
        // mutable list before it is handed to the adapter.
        viewModel.getFavoritesData().observe(viewLifecycleOwner) { favoritesData ->
            favoritesData?.let {
                activity?.runOnUiThread {
                    favAdapter.setData(it.toMutableList())
                }
            }

        }
        // The observer is registered before this first load, so the first result is delivered to
        // it.
        viewModel.loadData()

        binding.search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Every edit reloads the list filtered by the whole current text, not just the
                // changed characters.
                viewModel.loadData(s.toString())
            }
        })

        // Only non-subscribers get the SDK initialised and an ad loaded. Subscribers have the ad
        // view hidden, and no request is made.
        if (!isSub) {
            MobileAds.initialize(requireContext()) {}
            val adRequest = AdRequest.Builder().build()
            binding.adView.loadAd(adRequest)
        } else
            binding.adView.visibility = View.GONE

    }

    // Uses reflection on the popup helper so that menu item icons are shown.
    private fun setForceShowIcon(popupMenu: PopupMenu) {
        try {
            // Looks for a declared field named mPopup, reads its value, and calls
            // setForceShowIcon(true) on that object's runtime class. If no field matches, the loop
            // ends and nothing changes.
            val fields = popupMenu.javaClass.declaredFields
            for (field in fields) {
                if ("mPopup" == field.name) {
                    field.isAccessible = true
                    val menuPopupHelper = field[popupMenu]
                    val classPopupHelper = Class.forName(menuPopupHelper.javaClass.name)
                    val setForceIcons = classPopupHelper.getMethod(
                        "setForceShowIcon",
                        Boolean::class.javaPrimitiveType
                    )
                    setForceIcons.invoke(menuPopupHelper, true)
                    break
                }
            }
        } catch (e: Throwable) {
            // Any reflection failure is only printed. The menu is still shown, just without icons.
            e.printStackTrace()
        }
    }

    /**
     * Called when the user confirms blocking in the spam dialog opened from a row's report item.
     */
    fun addToBlockUserConfirmation() {
    }
}
