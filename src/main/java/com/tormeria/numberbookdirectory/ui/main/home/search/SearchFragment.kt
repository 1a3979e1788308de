/*
 * Searches contacts as the user types: each text change first runs a local lookup through
 * HomeViewModel, and if that finds nothing for four or more characters, a two-second timer
 * triggers a paged server search. Server pages are posted to homeViewModel.searchResult, whose
 * observer either replaces or appends adapter data depending on currentpage, so currentpage must
 * be updated before results are posted. A scroll listener requests the next page near the end of
 * the list, guarded by isloading and isLoadMoreAvailable. When the server answers with status 700,
 * a captcha dialog collects text and repeats the same request with it. Selecting an item navigates
 * to the profile screen.
 */
package com.tormeria.numberbookdirectory.ui.main.home.search

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.gson.Gson
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.data.ResponseHandler
import com.tormeria.numberbookdirectory.data.models.ContactsModel
import com.tormeria.numberbookdirectory.data.models.ProfilesResponse
import com.tormeria.numberbookdirectory.data.models.SearchRequest
import com.tormeria.numberbookdirectory.data.models.SearchedContactsModel
import com.tormeria.numberbookdirectory.databinding.FragmentSearchBinding
import com.tormeria.numberbookdirectory.ui.main.home.HomeViewModel
import com.tormeria.numberbookdirectory.utils.Utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchFragment : Fragment() {
    /**
     * Set in onCreateView; binding throws if read before that.
     */
    private var _binding: FragmentSearchBinding? = null
    private val binding get() = _binding!!
    /**
     * Created in onCreate, before any view exists, so it survives view recreation while the
     * fragment lives.
     */
    lateinit var searchAdapter: SearchAdapter
    /**
     * Holds the current text wrapped in percent signs, or is empty when the field is empty; async
     * callbacks compare against it to drop stale results.
     */
    var query = ""
    var countryCode = ""
    private val homeViewModel: HomeViewModel by activityViewModels()
    var captchaDialog: AlertDialog? = null
    var captchaEditText: AppCompatEditText? = null
    /**
     * Started after an empty local result for four or more characters; onFinish runs the server
     * search for page 0.
     */
    lateinit var countDownTimer: CountDownTimer
    /**
     * True from the start of a server request until any response callback, so scrolling cannot
     * issue overlapping page requests.
     */
    var isloading = false
    var isSub: Boolean = false
    /**
     * Taken from the server's loadMoreResults flag after each page, and reset to true when local
     * results replace the list.
     */
    var isLoadMoreAvailable = true
    val visibleThreshold = 3
    /**
     * Zero-based server page index sent in SearchRequest; incremented after every successful
     * response with profiles.
     */
    var currentpage = 0
    var visibleItemCount = 0
    var totalItemCount = 0
    var firstVisibleItem = 0
    var disableScroll = false
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSearchBinding.inflate(inflater, container, false)
        // Falls back to false when no stored updates exist, which enables ads below.
        isSub = Utils.getUpdates(requireContext())?.issub?:false
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        searchAdapter = SearchAdapter(requireContext(), {
            // The adapter reports whether it is empty, and the empty-state icon follows.
            binding.emptyIcon.isVisible = it

        }, {

            // Passes the tapped contact's fields to the profile screen under these keys.
            val bundle = bundleOf(
                "id" to it.id,
                "mobileNumber" to it.number,
                "countryCode" to it.countryCode,
                "name" to it.contactName,
                "image" to it.profileImage
            )
            activity?.findNavController(R.id.nav_host_search)?.navigate(
                R.id.action_searchFragment_to_profileFragment,
                bundle
            )
        })
        // Debounces the server search after local results came back empty
        countDownTimer = object : CountDownTimer(2000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                // A timer-driven search always starts a fresh result list at page 0.
                currentpage=0
                getSearchResults()
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = (binding.searchRecycler.layoutManager as LinearLayoutManager)

        binding.searchRecycler.adapter = searchAdapter
        applyOnSearchClicked()
        val recyclerScrollListener = object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                visibleItemCount = rv.childCount
                // One less than the adapter's count. Example: 20 items, 8 on screen, first visible
                // at 9 gives 19 - 8 = 11 <= 9 + 3, so the next page is requested.
                totalItemCount = layoutManager.itemCount - 1

                firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                if (!isloading && isLoadMoreAvailable) {

                    if (totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold) {
                        getSearchResults()
                    }
                }
            }
        }

        // A profile loaded elsewhere updates the number and country code of the matching list
        // entry so the row shows them.
        homeViewModel.fetechedProfile.observe(viewLifecycleOwner) {
            searchAdapter.getData().forEach { model ->
                if (model.id == it.id) {
                    model.apply {
                        number = it.number
                        countryCode = it.countryCode
                        searchAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
        homeViewModel.searchResult.observe(viewLifecycleOwner) {
            // Page 0 replaces the list. Later pages append, which is why onResponse increments
            // currentpage before posting its list.
            if (currentpage > 0) {
                searchAdapter.addData(it)
            } else {
                searchAdapter.setData(it)

            }

            if (searchAdapter.itemCount > 0) {
                binding.emptyIcon.visibility = View.GONE
                // Paging is enabled only while there are rows to scroll, and removed again when
                // the list is empty.
                binding.searchRecycler.addOnScrollListener(recyclerScrollListener)
            } else {
                binding.emptyIcon.visibility = View.VISIBLE
                binding.searchRecycler.removeOnScrollListener(recyclerScrollListener)
            }
        }
        binding.searchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                if (s == null || s.isEmpty()) {
                    query = ""
                    countryCode = ""
                } else {
                    // Trimmed text wrapped in percent signs for the local lookup; getSearchResults
                    // strips them again before sending to the server.
                    query = "%${s.toString().trim()}%"
                    Log.d("SearchActivityquery", query)
                    // Identical text already handled is ignored. The value is stored before the
                    // lookup runs, so a repeat is skipped even if that lookup found nothing.
                    if (query == homeViewModel.getLastQueryWithResult()) {
                        return
                    }
                    homeViewModel.setLastQueryWithResult(query)
                    countryCode = binding.countryCodePicker.selectedCountryCode
                }
                // Captured before launching so the background work uses the text of this keystroke
                // even if query changes meanwhile.
                val lookupQuery = query
                val lookupCode = countryCode
                GlobalScope.launch {

                    withContext(Dispatchers.IO) {
                        var result = mutableListOf<ContactsModel>()
                        // With empty text or no country code, the lookup is skipped and an empty
                        // list clears the adapter.
                        if (lookupQuery.isNotEmpty() && lookupCode.isNotEmpty()) {
                            result = homeViewModel.searchNumber(lookupQuery, lookupCode)?.toMutableList()
                                ?: mutableListOf()
                        }
                        activity?.runOnUiThread {
                            // A newer keystroke has replaced query, so this result is stale and
                            // must not overwrite the list.
                            if (lookupQuery != query) {
                                return@runOnUiThread
                            }
                            Log.d(
                                "onTextChanged: ",
                                "results: ${result.size} query: $query countryCode: $countryCode"
                            )
                            searchAdapter.setData(result)
                            currentpage = 0
                            isLoadMoreAvailable = true
                            // Local hits make the pending server search unnecessary.
                            if (result.isNotEmpty()) {
                                countDownTimer.cancel()
                            }
                        }
                        // Nothing found locally: fall back to the server once the input is long enough
                        if (result.isNullOrEmpty() && lookupQuery == query) {
                            // Example: "1234" restarts the two-second timer, so the server is
                            // asked only after the user pauses; "12" instead posts an empty list
                            // and stops the timer.
                            if (s.toString().trim().length >= 4) {
                                countDownTimer.cancel()
                                countDownTimer.start()
                            } else {
                                homeViewModel.searchResult.postValue(mutableListOf())
                                countDownTimer.cancel()
                            }
                        }

                    }


                }


            }

            override fun afterTextChanged(s: Editable?) {}

        })
        // Restores the country chosen last time, which updateFlag saved.
        if (TextUtils.isEmpty(homeViewModel.getLastCodeQueryWithResult()).not()) {
            binding.countryCodePicker.setCountryForNameCode(homeViewModel.getLastCodeQueryWithResult())
        }
        updateFlag()
        binding.countryCodePicker.setOnCountryChangeListener {
            updateFlag()
        }
        if (searchAdapter.itemCount > 0) {
            binding.emptyIcon.visibility = View.GONE
        } else {
            binding.emptyIcon.visibility = View.VISIBLE
        }
        // Ads are initialised and loaded only for non-subscribers; subscribers see no ad view.
        if (isSub.not()) {
            MobileAds.initialize(requireActivity()) {}
            binding.adView.loadAd(AdRequest.Builder().build())
        } else {
            binding.adView.visibility = View.GONE
        }
        // Text passed in the activity intent fills the field, which fires the text watcher and
        // starts a search.
        activity?.intent?.getStringExtra("Clipboard")?.let {
            if (!TextUtils.isEmpty(it)) {
                binding.searchText.setText(it)

            }
        }
        binding.searchText.requestFocus()
        val imm: InputMethodManager =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Opens the keyboard right away so the user can type into the focused field.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)


    }

    private fun applyOnSearchClicked() {
        binding.searchText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                countDownTimer.cancel()
                currentpage = 0
                getSearchResults()
                activity?.hideKeyboard(v)
                return@setOnEditorActionListener true
            }
            false
        }
    }

    fun Context.hideKeyboard(view: View) {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Builds a request from the current query, country code, stored location and page, then sends
     * it. captcha is null except when resent from the captcha dialog.
     */
    private fun getSearchResults(captcha: String? = null) {
        isloading = true
        countryCode = binding.countryCodePicker.selectedCountryCode
        val searchRequest = SearchRequest(
            "0",
            query.replace("%", ""),
            null,
            countryCode,
            getContext()?.let { Utils.getPref(it, "key_longitued") } ?: "",
            getContext()?.let { Utils.getPref(it, "key_latitude") } ?: "",
            captcha,
            currentpage
        )
        // Phone-number-like input: strip spaces and parentheses
        val regex =
            "^(?:(?:\\(?(?:00|\\+)([1-4]\\d\\d|[1-9]\\d?)\\)?)?[\\-\\.\\ \\\\\\/]?)?((?:\\(?\\d{1,}\\)?[\\-\\.\\ \\\\\\/]?){0,})(?:[\\-\\.\\ \\\\\\/]?(?:#|ext\\.?|extension|x)[\\-\\.\\ \\\\\\/]?(\\d+))?\$"

        // The pattern is anchored at both ends, so it must match the whole text: optional
        // international prefix, digit groups with separators, optional extension. Example: "+1
        // (555) 123" becomes "+1555123"; text with letters is sent unchanged.
        if (Regex(regex).containsMatchIn(searchRequest.search)) {
            searchRequest.search = searchRequest.search.replace(" ", "")
                .replace("(", "").replace(")", "")
        }
        Log.wtf("searchRequest", Gson().toJson(searchRequest))

        homeViewModel.searchFromServer(
            searchRequest,
            object : ResponseHandler<ProfilesResponse> {
                override fun onLoading() {
                    // The spinner is shown only for an empty list, so later pages load without
                    // covering existing rows.
                    if (searchAdapter.itemCount == 0) {
                        binding.progressBar.visibility = View.VISIBLE
                    }
                    binding.emptyIcon.visibility = View.GONE
                }

                override fun onResponse(aResult: ProfilesResponse) {
                    Log.wtf("searchRequest", Gson().toJson(aResult))
                    isloading = false
                    binding.progressBar.visibility = View.GONE
                    Log.d("SearchActivityResponse", "$aResult")

                    // A missing profile list means no page was delivered, so paging state stays as
                    // it was.
                    if (aResult.profiles == null) {
                        // Status 700: the server asks for a captcha
                        aResult.statuscode?.let {
                            if (it.code == 700) {
                                openDialogCaptcha(it.captcha_b64!!)
                            }
                        }
                        return
                    }
                    isLoadMoreAvailable = aResult?.loadMoreResults ?: false
                    if (currentpage == 0) {
                        // Clears the adapter through the observer before the new first page is
                        // added.
                        homeViewModel.searchResult.value = arrayListOf()
                    }
                    currentpage++
                    val searchList = mutableListOf<ContactsModel>()
                    aResult.profiles?.forEach {
                        var isPresent = false
                        // Profiles already in the list are skipped, so overlapping pages add no
                        // duplicate rows.
                        searchAdapter.getData().forEach { model ->
                            if (it.id == model.id) {
                                isPresent = true
                            }
                        }
                        if (isPresent.not()) {
                            var phonenumber = ""
                            var phoneCode = ""
                            // The primary number is split into number and country code; if several
                            // are primary, the last one wins, and with none both stay empty.
                            it.numbers?.forEach { phones ->
                                if (phones.isprimary) {
                                    Utils.getSanitisedPhoneNumber1(phones.mo).apply {
                                        phonenumber = this.first
                                        phoneCode = this.second
                                    }
                                }
                            }
                            val contactsModel = ContactsModel(
                                it.id ?: "",
                                it.name ?: "",
                                phonenumber,
                                phoneCode,
                                it.url ?: "",
                            )
                            searchList.add(contactsModel)
                            // Only profiles with a primary number are stored through
                            // insertFetchedContactModels.
                            if (TextUtils.isEmpty(phonenumber).not()) {
                                GlobalScope.launch {
                                    withContext(Dispatchers.IO) {
                                        homeViewModel.insertFetchedContactModels(
                                            SearchedContactsModel(
                                                it.id ?: "",
                                                it.name ?: "",
                                                phonenumber,
                                                phoneCode,
                                                it.url ?: "",
                                                it.jobtitle ?: "",
                                                it.hometown ?: ""
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                    if (aResult.profiles != null && aResult.profiles!!.isEmpty()) {

                        // The toast appears only when the server has nothing and the list is empty
                        // too, not when a later page simply ends.
                        if (searchAdapter.itemCount == 0) {
                            if (context != null) {
                                Toast.makeText(
                                    requireContext(),
                                    getString(R.string.search_list_empty),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                        }
                    }
                    if (searchList.isNotEmpty()) {
                        // Posted after currentpage++, so the observer appends this list. The empty
                        // list that follows adds nothing and leaves the rows in place.
                        homeViewModel.searchResult.value = searchList
                        homeViewModel.searchResult.value = arrayListOf()
                    }


                }

                override fun onError(aError: String) {
                    // Clearing the flag lets the next scroll retry the same page, since
                    // currentpage was not advanced.
                    isloading = false
                    binding.progressBar.visibility = View.GONE
                    Log.d("SearchActivityError", aError)
                }

                override fun onFailure(aThrowable: Throwable) {
                    isloading = false
                    binding.progressBar.visibility = View.GONE
                    Log.d("SearchActivityError", "${aThrowable.message}")
                }
            })


    }

    private fun updateFlag() {
        // Saves the selected country's name code so the picker is restored when the view is
        // created again.
        binding.countryIcon.setImageResource(binding.countryCodePicker.selectedCountryFlagResourceId)
        homeViewModel.setLastCodeQueryWithResult(binding.countryCodePicker.selectedCountryNameCode)
    }

    /**
     * Shows a base64-encoded captcha image with a text field; OK resends the current page with the
     * typed text, Cancel just closes the dialog.
     */
    fun openDialogCaptcha(image: String) {

        // Any open captcha dialog is closed first, so only one is ever shown, even when the new
        // image is empty.
        if (captchaDialog?.isShowing == true) {
            captchaDialog?.dismiss()
        }
        if (image == "") {
            return
        }
        // Flag 0 is Base64.DEFAULT. decodeByteArray returns null for bytes that are not an image,
        // and then the background is left unset.
        val imageBytes = Base64.decode(image, 0)
        val decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        activity?.run {
            val builder = AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
            builder.setPositiveButton(
                this@SearchFragment.getString(android.R.string.ok)
            ) { dialog, id -> getSearchResults(captchaEditText?.text.toString()) }
                .setNegativeButton(this@SearchFragment.getString(android.R.string.cancel)) { dialog, id ->

                }

            captchaDialog = builder.create()
            // Not cancelable, so only the OK or Cancel button closes it.
            captchaDialog?.setCancelable(false)
            val inflater: LayoutInflater = this@SearchFragment.layoutInflater
            val view: View = inflater.inflate(R.layout.dialog_captcha, null)
            captchaEditText = view.findViewById(R.id.captchaEditText)
            captchaDialog?.setView(view)
            captchaDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            try {
                val background = view.findViewById<ImageView>(R.id.goProDialogImage)
                if (decodedImage != null) {
                    background.background = BitmapDrawable(this@SearchFragment.resources, decodedImage)
                }
            } catch (ee: Exception) {
                ee.printStackTrace()
            }

            captchaDialog!!.show()
            captchaEditText?.requestFocus()
            // Keeps the keyboard visible so the captcha can be typed at once.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            if (captchaEditText?.requestFocus() == true) {
                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }

        }

    }
}
