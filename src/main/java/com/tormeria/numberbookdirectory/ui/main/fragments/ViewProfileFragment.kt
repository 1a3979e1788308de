/*
 * Displays one contact's profile and decides which actions the screen offers. The profile comes
 * either from fragment arguments or from a server profile held in profileFromServer. onCreateView
 * inflates the binding and reads the subscription flag. onViewCreated calls initData, which fills
 * the underscore fields, and then continuInitData, which renders the header, detail rows and
 * button states, and wires the click listeners. For non-subscribers it also calls preparePayment,
 * which caches the stored credit count and loads a rewarded ad. Profile requests are gated by
 * checkRequestProfile on the subscription flag, the credits and whichever ad is loaded. A
 * successful requestProfile re-renders the screen through the seven-argument initData overload and
 * saves the credit count minus one.
 */
package com.tormeria.numberbookdirectory.ui.main.fragments

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.text.util.Linkify
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.android.billingclient.api.Purchase
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.tormeria.numberbookdirectory.NumberBookApplication
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.data.CallerIDService
import com.tormeria.numberbookdirectory.data.ResponseHandler
import com.tormeria.numberbookdirectory.data.models.CheckPayment
import com.tormeria.numberbookdirectory.data.models.FavoriteProfile
import com.tormeria.numberbookdirectory.data.models.ProfileResponse
import com.tormeria.numberbookdirectory.data.models.ReportSpamModel
import com.tormeria.numberbookdirectory.data.models.RequestProfile
import com.tormeria.numberbookdirectory.data.models.SearchRequest
import com.tormeria.numberbookdirectory.data.models.SearchedContactsModel
import com.tormeria.numberbookdirectory.data.models.SpamModel
import com.tormeria.numberbookdirectory.databinding.FragmentViewProfileBinding
import com.tormeria.numberbookdirectory.databinding.ProfileOptionBinding
import com.tormeria.numberbookdirectory.ui.main.home.HomeViewModel
import com.tormeria.numberbookdirectory.utils.Encryptor
import com.tormeria.numberbookdirectory.utils.Utils
import com.tormeria.numberbookdirectory.utils.views.DialogCancelOk
import java.util.Locale
import java.util.Timer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Most fields are plain vars that several callbacks read and write, so their values depend on the
 * order in which user taps and network responses arrive.
 */
class ViewProfileFragment : Fragment() {
    /**
     * When this is non-null, continuInitData takes the server branch and the favorite button
     * inserts it directly. It is set only by the two profile-request callbacks.
     */
    var profileFromServer: FavoriteProfile? = null
    /**
     * Start as empty strings, but initData overwrites them with arguments?.getString, which yields
     * null for a missing key or a null arguments bundle.
     */
    var _mobileNumber: String? = ""
    var _countryCode: String? = ""
    var _name: String? = ""
    var _image: String? = ""
    var _id: String? = ""
    var _company: String? = ""
    var _jobtitle: String? = ""
    var _hometown: String? = ""
    var _email: String? = ""

    /**
     * Non-null view of _binding; it throws if read before onCreateView assigns _binding.
     */
    internal val binding get() = _binding!!
    private var _binding: FragmentViewProfileBinding? = null

    internal val homeViewModel: HomeViewModel by activityViewModels()

    /**
     * Created lazily on the first request-profile tap and reused for later taps, so only one timer
     * thread exists per fragment.
     */
    private var requestTimer: Timer? = null

    /**
     * Cancelling the timer discards any pending EnableViewTask, so it cannot run after the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        requestTimer?.cancel()
        requestTimer = null
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }


    /**
     * Reads the display fields from the fragment arguments. Company is not read here, so _company
     * keeps its initial empty string on this path.
     */
    private fun initData() {

        _mobileNumber = arguments?.getString("mobileNumber")
        _countryCode = arguments?.getString("countryCode")
        _name = arguments?.getString("name")
        _image = arguments?.getString("image")
        _id = arguments?.getString("id")
        _hometown = arguments?.getString("hometown")
        _jobtitle = arguments?.getString("jobtitle")
        _email = arguments?.getString("email")

        continuInitData()

    }

    /**
     * Used after a server profile arrives. It does not touch _id or _hometown, so those keep the
     * values taken from the arguments.
     */
    private fun initData(
        number: String?, cCode: String?, name1: String?, image1: String?,
        company1: String?, jobTitle1: String?, email1: String?
    ) {
        this._mobileNumber = number
        this._countryCode = cCode
        this._name = name1
        this._image = image1
        this._company = company1
        this._jobtitle = jobTitle1
        this._email = email1

        continuInitData()

    }

    /**
     * Bails out when the fragment is not attached, because requireContext and getString below
     * would throw.
     */
    private fun continuInitData() {
        if (!isAdded) {
            return
        }

        activity?.let {
            // A null image falls back to an empty string, so Glide is always given a Uri.
            Glide.with(it)
                .load(Uri.parse(_image ?: ""))
                .centerCrop()
                .into(binding.logImage)
        }
        binding.logName.text = _name

        // The add-contact button is visible only when three things hold: there is a number, both
        // READ_CONTACTS and WRITE_CONTACTS are granted, and no contact with that bare number
        // exists. Every other case hides it.
        if (!TextUtils.isEmpty(_mobileNumber)) {
            _mobileNumber?.let {
                binding.logNumber.text = Utils.getInternationFormat(
                    _countryCode, it, PhoneNumberUtil.getInstance()
                )
            }

            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    android.Manifest.permission.READ_CONTACTS
                ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                    requireContext(),
                    android.Manifest.permission.WRITE_CONTACTS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                if (Utils.contactExists(
                        requireContext(),
                        String.format("%s", _mobileNumber)
                    )
                ) {
                    binding.addContactsBtn.visibility = GONE
                } else {
                    binding.addContactsBtn.visibility = VISIBLE
                }
            } else {
                binding.addContactsBtn.visibility = GONE
            }

        } else {
            binding.addContactsBtn.visibility = GONE
        }

        // Runs after the visibility logic above and sets the enabled state of the action buttons,
        // so a visible button can still be disabled here.
        setMobileExistMode(!TextUtils.isEmpty(_mobileNumber))

        binding.detailsBtn.visibility = GONE

        // Clears earlier detail rows, because this method runs again after requestProfile and
        // would otherwise append duplicates.
        binding.options.removeAllViews()

        // The favorite button is hidden first when there is no id; the branches below may make it
        // visible again through the LiveData observers.
        if (_id.isNullOrEmpty()) {
            binding.addFavoriteBtn.visibility = View.GONE
        }

        // Inflater taken from the fragment's context; ProfileOptionBinding rows are inflated with
        // it and have no parent until addView.
        var overriddenContext =
            LayoutInflater.from(requireContext()).context
        var inflater = overriddenContext.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater

        // Server branch: the detail rows come from profileFromServer rather than from the argument
        // fields.
        if (profileFromServer != null) {
            var view: ProfileOptionBinding
            // The spam check runs on Dispatchers.IO inside GlobalScope, and the fragment itself is
            // passed to CheckSpamCoroutine.
            GlobalScope.launch {
                withContext(Dispatchers.IO) {
                    CheckSpamCoroutine(this@ViewProfileFragment)()
                }
            }

            // Disables, but does not hide, the favorite button while the id is already stored as a
            // favorite.
            if (_id != null) {
                val availableContact = homeViewModel.isFavAvailable(_id!!)
                availableContact.observe(viewLifecycleOwner) {
                    binding.addFavoriteBtn.isEnabled = !it
                }
            }

            // Rows are added in a fixed order: address, then email, then profession. Only
            // non-null, non-empty values get a row, and any added row makes the details toggle
            // visible.
            profileFromServer?.let { it ->

                it.hometown?.let {
                    if (it.isNotEmpty()) {
                        view = ProfileOptionBinding.inflate(inflater, null, false)
                        view.title.text = getString(R.string.Address)
                        view.value.text = it
                        binding.options.addView(view.root)
                        binding.detailsBtn.visibility = VISIBLE
                    }
                }

                it.email?.let {
                    if (it.isNotEmpty()) {
                        view = ProfileOptionBinding.inflate(inflater, null, false)
                        view.title.text = getString(R.string.email)
                        view.value.text = it
                        // Linkify turns the email text into a tappable mailto link.
                        Linkify.addLinks(view.value, Linkify.EMAIL_ADDRESSES)
                        binding.options.addView(view.root)
                        binding.detailsBtn.visibility = VISIBLE
                    }
                }

                it.jobtitle?.let {
                    if (it.isNotEmpty()) {
                        view = ProfileOptionBinding.inflate(inflater, null, false)
                        view.title.text = getString(R.string.profession)
                        view.value.text = it
                        binding.options.addView(view.root)
                        binding.detailsBtn.visibility = VISIBLE
                    }
                }


                // The button is shown only when the number is not a phone contact, the profile is
                // not a favorite and isnb equals "1". If the first two hold but isnb differs, the
                // visibility is left as it was.
                var availableContact = homeViewModel.isFavAvailable(it.id)
                availableContact.observe(viewLifecycleOwner) { avl ->
                    if (!(Utils.contactExists(requireContext(), _mobileNumber)) && (!avl)) {
                        if ("1".equals(profileFromServer!!.isnb)) {
                            binding.addFavoriteBtn.visibility = VISIBLE
                        }
                    } else {
                        binding.addFavoriteBtn.visibility = View.GONE
                    }
                }
            }
        } else {

            // Argument branch: the spam check is started only when a number is known.
            if (!_mobileNumber.isNullOrEmpty()) {
                GlobalScope.launch {
                    withContext(Dispatchers.IO) {
                        CheckSpamRefCoroutine(this@ViewProfileFragment).invoke()
                    }
                }

            }
            var view: ProfileOptionBinding
            if (!_hometown.isNullOrEmpty()) {
                view = ProfileOptionBinding.inflate(inflater, null, false)
                view.title.text = getString(R.string.Address)
                view.value.text = _hometown
                binding.options.addView(view.root)
                binding.detailsBtn.visibility = VISIBLE
            }

            if (!_email.isNullOrEmpty()) {
                view = ProfileOptionBinding.inflate(inflater, null, false)
                view.title.text = getString(R.string.email)
                view.value.text = _email
                Linkify.addLinks(view.value, Linkify.EMAIL_ADDRESSES)
                binding.options.addView(view.root)
                binding.detailsBtn.visibility = VISIBLE
            }

            if (!_jobtitle.isNullOrEmpty()) {
                view = ProfileOptionBinding.inflate(inflater, null, false)
                view.title.text = getString(R.string.profession)
                view.value.text = _jobtitle
                binding.options.addView(view.root)
                binding.detailsBtn.visibility = VISIBLE
            }

            // With an id, an existing phone contact hides the button. Otherwise the observed
            // favorite flag decides: true hides it and false shows it.
            if (!_id.isNullOrEmpty()) {
                val availableContact = homeViewModel.isFavAvailable(_id!!)
                availableContact.observe(viewLifecycleOwner) {
                    binding.addFavoriteBtn.visibility =
                        if (Utils.contactExists(requireContext(), _mobileNumber))
                            View.GONE
                        else if (_id.isNullOrEmpty())
                            View.VISIBLE
                        else
                            if (it) View.GONE else View.VISIBLE

                }
            } else {
                // Without an id there is nothing to observe, so the button depends only on whether
                // the number is already a phone contact.
                binding.addFavoriteBtn.visibility =
                    if (Utils.contactExists(requireContext(), _mobileNumber))
                        View.GONE
                    else
                        View.VISIBLE

            }
        }
    }

    /**
     * Enables the number-based actions only when a number exists; the request-profile button is
     * shown only when the number is missing.
     */
    private fun setMobileExistMode(value: Boolean) {
        binding.addContactsBtn.isEnabled = value
        binding.callBtn.isEnabled = value
        binding.smsBtn.isEnabled = value
        binding.addFavoriteBtn.isEnabled = value
        binding.reportSpamBtn.isEnabled = value
        if (value) {
            binding.requestProfileBtn.visibility = View.GONE
        } else {
            binding.requestProfileBtn.visibility = View.VISIBLE
        }

        if (ContextCompat.checkSelfPermission(
                requireContext(), android.Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                requireContext(), android.Manifest.permission.WRITE_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED
        ) {

            // The lookup here joins the code and the number, e.g. "961" and "3123456" give
            // "9613123456". continuInitData instead checks the bare number.
            if (Utils.contactExists(requireContext(), "$_countryCode$_mobileNumber")) {
                binding.addContactsBtn.isEnabled = false
            }
        } else {
            binding.addContactsBtn.isEnabled = false
        }
    }

    /**
     * Repeats the contact check on every resume, so a contact saved in another app disables the
     * button. This check only ever disables it.
     */
    override fun onResume() {
        super.onResume()

        if (ContextCompat.checkSelfPermission(
                requireContext(), android.Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                requireContext(), android.Manifest.permission.WRITE_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED
        ) {

            if (Utils.contactExists(requireContext(), "$_countryCode$_mobileNumber")) {
                binding.addContactsBtn.isEnabled = false
            }
        } else {
            binding.addContactsBtn.isEnabled = false
        }
    }

    /**
     * isSub is true only when saved updates exist and their issub is exactly true; missing updates
     * count as not subscribed.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentViewProfileBinding.inflate(inflater, container, false)

        val updates = Utils.getUpdates(requireContext())
        isSub = if(updates!=null) updates.issub == true else false

        return binding.root
    }

    /**
     * initData must run here, after onCreateView, because continuInitData writes to the binding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initData()

        // The button is disabled at once and EnableViewTask is scheduled 1000 ms later on the
        // timer thread, which blocks repeated taps while a request is pending.
        binding.requestProfileBtn.setOnClickListener {
            it.isEnabled = false
            var timer = requestTimer ?: Timer().also { requestTimer = it }
            timer.schedule(EnableViewTask(this, it), 1000)
            checkRequestProfile()
        }

        binding.addContactsBtn.setOnClickListener {

            Utils.addAsContactConfirmed(
                requireContext(), _mobileNumber, _countryCode, _name, _company, _jobtitle, _email
            )
        }

        // A "+" is prepended unless the code already starts with "00" or "+". For example, "961"
        // becomes "+961 3123456", while "00961" is kept as "00961 3123456".
        binding.callBtn.setOnClickListener {
            var cCode = _countryCode
            if (cCode != null && !cCode.startsWith("00") && !cCode.startsWith("+"))
                cCode = "+$cCode"
            Utils.callNumber(requireActivity(), "${cCode ?: ""} $_mobileNumber")

        }

        // Builds an smsto: URI such as "smsto:+9613123456" and wraps it in a chooser. The jid
        // extra uses the code with "+" and spaces removed, so "+961" contributes "961".
        binding.smsBtn.setOnClickListener {
            var cCode = _countryCode
            if (cCode != null && !cCode!!.startsWith("00") && !cCode!!.startsWith("+"))
                cCode = "+$cCode"

            var uri = Uri.parse("smsto:${cCode ?: ""}$_mobileNumber")
            var i = Intent(Intent.ACTION_SENDTO, uri)
            var fullNumber = cCode?.replace("+", "")?.replace(" ", "") ?: ""

            i.putExtra("jid", "$fullNumber$_mobileNumber@s.whatsapp.net")
            i.putExtra("sms_body", " ")
            i.putExtra(Intent.EXTRA_TEXT, "")
            i = Intent.createChooser(i, "Select an application")
            startActivity(i)
        }

        // Without a server profile, the profile is fetched first; requestProfileAndAddToFav
        // inserts the favorite when the response arrives.
        binding.addFavoriteBtn.setOnClickListener {

            if (profileFromServer != null) {
                homeViewModel.insertFavorite(profileFromServer!!)
                binding.addFavoriteBtn.isEnabled = false
            } else {
                requestProfileAndAddToFav()
            }
        }

        // The server profile's primary number is preferred; otherwise the joined code and number
        // is used as the key to unblock.
        binding.unspamBtn.setOnClickListener {

            if (profileFromServer != null) {
                var spamModel = profileFromServer?.primaryNumber
                removeBlockUserConfirmation(spamModel)

            } else {
                removeBlockUserConfirmation("$_countryCode$_mobileNumber")
            }
        }

        // The spam dialog reports back through ReportSpamCallback, which receives this fragment
        // and the root view.
        binding.reportSpamBtn.setOnClickListener {
            Utils.showSpamDialog(
                requireActivity(), ReportSpamCallback(this, view)
            )
        }

        binding.detailsBtn.setOnClickListener {
            binding.expandedLayout.toggle()
        }


        // Ads and rewarded-ad preparation are only set up for non-subscribers. For subscribers
        // countt stays 0, but checkRequestProfile tests isSub first.
        if (!isSub) {
            MobileAds.initialize(requireContext()) {}
            val adRequest = AdRequest.Builder().build()
            binding.adView.loadAd(adRequest)


            // The interstitial is shown only when all of these hold: there is a number, the saved
            // updates have isinterstitial true, and the adsDisabled argument is not true.
            if (!_mobileNumber.isNullOrEmpty() && (activity?.run {
                    Utils.getUpdates(this)?.isinterstitial
                } ?: false) && (!(arguments?.getBoolean("adsDisabled") ?: false)))
                showInterstitial()
            preparePayment()
        } else {
            binding.adView.visibility = View.GONE
        }



    }

    /**
     * Holds the last loaded interstitial; checkRequestProfile can show it again when the user has
     * no credits.
     */
    var mInterstitialAd: InterstitialAd? = null
    /**
     * Loads an interstitial and shows it as soon as it loads. A failed load clears the stored ad,
     * so checkRequestProfile skips the interstitial branch.
     */
    fun showInterstitial() {
        var adRequest = AdRequest.Builder().build()

        InterstitialAd.load(requireContext(),
            "ca-app-pub-0000000000000000/0000000000",
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d("TAG", adError.message)
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d(
                        "TAG", "Ad was loaded."
                    )
                    mInterstitialAd = interstitialAd

                    mInterstitialAd?.fullScreenContentCallback =
                        InterstitialAdCallback(this@ViewProfileFragment)

                    if (mInterstitialAd != null) {
                        mInterstitialAd?.show(requireActivity())
                    } else {
                        Log.d("TAG", "The interstitial ad wasn't ready yet.")
                    }
                }
            })
    }

    /**
     * Same load-and-show flow as showInterstitial, except that requireActivity is passed to the
     * loader.
     */
    fun showNewInterstitial() {

        var adRequest = AdRequest.Builder().build()

        InterstitialAd.load(requireActivity(),
            "ca-app-pub-0000000000000000/0000000000",
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d("TAG", adError.message)
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d(
                        "TAG", "Ad was loaded."
                    )
                    mInterstitialAd = interstitialAd
                    mInterstitialAd?.fullScreenContentCallback = InterstitialAdCallback(this@ViewProfileFragment)
                    if (mInterstitialAd != null) {
                        mInterstitialAd?.show(requireActivity())
                    } else {
                        Log.d("TAG", "The interstitial ad wasn't ready yet.")
                    }
                }
            })

    }

    /**
     * Asks for confirmation before unblocking. On Yes with a non-null key, deleteSpam's result is
     * observed through RemoveBlockLambda; a null key makes Yes do nothing.
     */
    fun removeBlockUserConfirmation(spamModel: String?) {

        val dialog: AlertDialog = AlertDialog.Builder(requireContext()).setTitle(R.string.areyousure)
            .setMessage(R.string.unblockuser1)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setPositiveButton(
                R.string.Yes
            ) { dialog, whichButton ->

                if (spamModel != null) {
                    var unspamResponse = homeViewModel.deleteSpam(spamModel)
                    unspamResponse.observe(viewLifecycleOwner, RemoveBlockLambda(this))
                }

            }.setNegativeButton(R.string.No, null).show()

        // Buttons are recoloured after show(), because AlertDialog only creates its buttons once
        // the dialog is shown.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(resources.getColor(R.color.colorPrimary))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(resources.getColor(R.color.colorPrimary))
    }

    /**
     * Sends a spam report keyed by the joined code and number. On success it stores a local
     * SpamModel and swaps the spam buttons.
     */
    fun reportAndBlock(reason: String, isBlocked: Boolean, view: View) {
        var reportSpamModel = ReportSpamModel(
            _name,
            _image,
            "$_countryCode$_mobileNumber",
            reason
        )

        homeViewModel.reportSpam(reportSpamModel, object :
            ResponseHandler<String> {
            override fun onLoading() {
                binding.progressBar.visibility = VISIBLE
                Log.d(TAG, Gson().toJson(reportSpamModel))
            }

            // isBlocked is stored as 1 or 0. Fields come from the server profile when present,
            // else from the argument fields, with empty strings replacing nulls.
            override fun onResponse(aResult: String) {
                binding.progressBar.visibility = GONE
                Snackbar.make(view, R.string.successful_report, Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show()
                Log.d(TAG, aResult.toString())

                if (profileFromServer != null) {
                    homeViewModel.insertSpam(
                        SpamModel(
                            number = profileFromServer?.primaryNumber ?: "",
                            _id = profileFromServer?.id ?: "",
                            name = profileFromServer?.name ?: "",
                            image = profileFromServer?.url ?: "",
                            isBlocked = if (isBlocked) 1 else 0,
                            homTown = profileFromServer?.hometown ?: "",
                            profession = profileFromServer?.jobtitle ?: "",
                            email = profileFromServer?.email ?: ""
                        )
                    )

                } else {
                    var spamModel = SpamModel(
                        number = "$_countryCode$_mobileNumber",
                        _id = _id ?: "",
                        name = if (!_name.isNullOrEmpty()) _name!! else "",
                        image = _image ?: "",
                        isBlocked = if (isBlocked) 1 else 0,
                        homTown = _hometown ?: "",
                        profession = _jobtitle ?: "",
                        email = _email ?: ""
                    )
                    homeViewModel.insertSpam(spamModel)
                }

                // After a successful report only the unspam action remains visible.
                binding.unspamBtn.visibility = View.VISIBLE
                binding.reportSpamBtn.visibility = View.GONE
            }

            // Errors and failures only hide the progress bar and log; the buttons stay unchanged.
            override fun onError(aError: String) {
                binding.progressBar.visibility = GONE
                Log.d("SearchActivityError", aError)
            }

            override fun onFailure(aThrowable: Throwable) {
                binding.progressBar.visibility = GONE
                Log.d("SearchActivityError", aThrowable.message.toString())
            }
        })
    }


    /**
     * Sends a plain-text share through a chooser, with the joined code and number in
     * EXTRA_PHONE_NUMBER.
     */
    fun sendMessage() {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "")
        shareIntent.putExtra(
            Intent.ACTION_SENDTO, Uri.parse("smsto:$_countryCode$_mobileNumber?body=hi")
        )

        shareIntent.putExtra(Intent.EXTRA_TEXT, "Here is the share content body")
        shareIntent.putExtra(Intent.EXTRA_PHONE_NUMBER, "$_countryCode$_mobileNumber")

        startActivity(Intent.createChooser(shareIntent, "message"))
    }

    internal var TAG = "ViewProfileFragment"

    /**
     * Requests the profile for _name, _countryCode and _id without touching credits. A status code
     * of 0 with at least one profile stores the first profile as a favorite.
     */
    private fun requestProfileAndAddToFav() {
        val requestProfile = RequestProfile(null, _name, _countryCode, _id)

        homeViewModel.requestProfile(requestProfile, object :
            ResponseHandler<ProfileResponse> {
            override fun onLoading() {
                binding.progressBar.visibility = VISIBLE
                Log.d(TAG, Gson().toJson(requestProfile))
            }

            override fun onResponse(aResult: ProfileResponse) {
                binding.progressBar.visibility = GONE
                Log.d(TAG, aResult.toString())

                if (aResult.statuscode?.code == 0) {
                    if (aResult.profile != null && aResult.profile.isNotEmpty()) {

                        // A locally known name overrides the server name before conversion to
                        // FavoriteProfile.
                        if (!_name.isNullOrEmpty()) {
                            aResult.profile[0].name = _name
                        }

                        profileFromServer = aResult.profile?.get(0)?.toFavorite()

                        profileFromServer?.let {
                            // An empty server id is replaced with the local _id, so the stored
                            // favorite gets a key; a null _id becomes the string "null".
                            if (TextUtils.isEmpty(it.id)) {
                                it.id = _id.toString()
                            }
                        }

                        homeViewModel.insertFavorite(profileFromServer!!)
                        binding.addFavoriteBtn.isEnabled = false
                    }

                }
            }

            override fun onError(aError: String) {
                binding.progressBar.visibility = GONE
                Log.d("SearchActivityError", aError)
            }

            override fun onFailure(aThrowable: Throwable) {
                binding.progressBar.visibility = GONE
                Log.d("SearchActivityError", aThrowable.message.toString())
            }
        })
    }

    /**
     * Requests the full profile and, on status code 0, re-renders the screen with it, records it
     * as a searched contact and publishes it to the view model. It then saves the credit count
     * minus one.
     */
    private fun requestProfile() {
        val requestProfile = RequestProfile(null, _name, _countryCode, _id)

        homeViewModel.requestProfile(requestProfile, object :
            ResponseHandler<ProfileResponse> {
            override fun onLoading() {
                binding.progressBar.visibility = VISIBLE
                Log.d(TAG, Gson().toJson(requestProfile))
            }

            override fun onResponse(aResult: ProfileResponse) {
                binding.progressBar.visibility = GONE
                Log.d(TAG, aResult.toString())

                if (aResult.statuscode?.code == 0) {
                    if (aResult.profile != null && aResult.profile.isNotEmpty()) {

                        if (!_name.isNullOrEmpty()) {
                            aResult.profile[0].name = _name
                        }

                        profileFromServer = aResult.profile?.get(0)?.toFavorite()

                        profileFromServer?.let {
                            if (TextUtils.isEmpty(it.id)) {
                                it.id = _id.toString()
                            }
                        }


                        // forEach keeps the last number flagged isprimary; a profile with no
                        // primary number leaves this null.
                        var mobileNumber: String? = null
                        aResult.profile?.get(0)?.numbers?.forEach {
                            if (it.isprimary) mobileNumber = it.mo
                        }

                        // getSanitisedPhoneNumber returns a pair: first is the number, second is
                        // the country code.
                        var cNumber = Utils.getSanitisedPhoneNumber(mobileNumber)

                        mobileNumber = cNumber.first
                        var cCode = cNumber.second

                        // The local name takes precedence over the server name, matching the
                        // override applied above.
                        var nname = _name ?: aResult.profile?.get(0)?.name
                        var url = aResult.profile?.get(0)?.url
                        var company = aResult.profile?.get(0)?.company
                        var jobtitle = aResult.profile?.get(0)?.jobtitle
                        var email = aResult.profile?.get(0)?.email

                        // Re-renders through the overload; _id and _hometown keep their argument
                        // values.
                        initData(mobileNumber, cCode, nname, url, company, jobtitle, email)

                        val model = SearchedContactsModel(
                            id = _id ?: aResult.profile?.get(0)?.id ?: "",
                            contactName = _name ?: aResult.profile?.get(0)?.name ?: "",
                            number = mobileNumber!!,
                            countryCode = cCode,
                            profileImage = aResult.profile?.get(0)?.url ?: "",
                            profession = aResult.profile?.get(0)?.jobtitle ?: "",
                            hometown = aResult.profile?.get(0)?.hometown ?: "",
                        )

                        // The searched contact is saved on GlobalScope, so this call does not
                        // block the response callback.
                        GlobalScope.launch {
                            saveSearchedContact(mobileNumber, this@ViewProfileFragment, model)
                        }
                        // Publishes the fetched contact through the view model's fetechedProfile.
                        homeViewModel.fetechedProfile.value = model
                    }


                    // The decrement is based on the cached countt and runs on every status code 0,
                    // even when the profile list is empty. For example, countt 3 saves 2 under
                    // "credits".
                    var count = countt - 1
                    activity?.let { Utils.savePreInt(it, count, "credits") }

                }
            }

            override fun onError(aError: String) {
                binding.progressBar.visibility = GONE
                Log.d("SearchActivityError", aError)
            }

            override fun onFailure(aThrowable: Throwable) {
                binding.progressBar.visibility = GONE
                Log.d("SearchActivityError", aThrowable.message.toString())
            }
        })
    }

    /**
     * Cached credit count, read from the "credits" preference by preparePayment and reset by a
     * rewarded video.
     */
    var countt = 0
    var mRewardedAd: RewardedAd? = null
    var isRewarded = false
    /**
     * Reads the stored credits and preloads a rewarded ad. If the user tapped "watch video" before
     * the ad was ready, the video is shown as soon as it loads.
     */
    internal fun preparePayment() {

        countt = Utils.getPrefInt(requireContext(), "credits")


        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(requireActivity(),
            "ca-app-pub-0000000000000000/1111111111",
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(TAG, adError.message)
                    mRewardedAd = null
                }

                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    Log.d(TAG, "reward Ad was loaded.")

                    mRewardedAd = rewardedAd
                    mRewardedAd?.fullScreenContentCallback = RewardAdCallback(this@ViewProfileFragment)

                    if(watchIsClicked) {
                        showVideo()
                    }


                }
            })

    }

    /**
     * Does nothing when the fragment is detached or no rewarded ad is loaded.
     */
    fun showVideo() {

        if(!isAdded) return

        mRewardedAd?.let { ad ->
            ad.show(requireActivity()) { rewardItem ->
                // Handle the reward.
                var rewardAmount = rewardItem.amount
                var rewardType = rewardItem.type
                Log.d(TAG, "User earned the reward.")

                var rewarded = activity?.let { Utils.getUpdates(it) }
                // The reward resets credits to showadsafter converted with toInt(), or to 5
                // without saved updates. requestProfile then saves that value minus one; for
                // example, showadsafter 5 leaves 4 saved.
                countt = rewarded?.showadsafter?.toInt() ?: 5
                Utils.savePreInt(requireContext(), countt, "credits")
                requestProfile()
            }
        }
    }

    /**
     * Set when "watch video" is tapped before the rewarded ad loaded; preparePayment's load
     * callback checks it.
     */
    var watchIsClicked = false

    /**
     * Replaces any open credits dialog with a new non-cancelable one. The neutral button opens
     * PremiumDialog with ShowCreditsPurchaseHandler, the positive button plays or defers the
     * video, and the negative button closes the dialog. Exceptions are caught and ignored.
     */
    fun showCreditsDialog(dialogTitle: String, dialogText: String) {

        try {
            ok_cancel_dialog?.let {
                it.cancel()
                ok_cancel_dialog = null
            }
            ok_cancel_dialog = DialogCancelOk(requireContext())

            ok_cancel_dialog?.setCancelable(false)
            ok_cancel_dialog?.setCanceledOnTouchOutside(false)
            ok_cancel_dialog?.dialogTitle?.text = dialogTitle
            ok_cancel_dialog?.dialogText?.text = dialogText
            ok_cancel_dialog?.dialogNegativeButton?.text = getString(R.string.cancel).uppercase(
                Locale.ROOT
            )

            ok_cancel_dialog?.dialogNeutralButton?.setOnClickListener {
                ok_cancel_dialog?.cancel()
                activity?.let {
                    var fragmentManager = it.supportFragmentManager
                    fragmentManager?.let {
                        var premiumDialog = PremiumDialog(
                            R.layout.premium_fragment,
                            ShowCreditsPurchaseHandler(this@ViewProfileFragment)
                        )
                        premiumDialog.show(it, "")
                    }
                }

            }
            ok_cancel_dialog?.dialogPositiveButton?.text = getString(R.string.watch_video)
            ok_cancel_dialog?.dialogPositiveButton?.setOnClickListener {

                // Without a loaded ad, the tap is remembered through watchIsClicked and the dialog
                // closes anyway.
                if (mRewardedAd != null) {
                    showVideo()
                } else {
                    watchIsClicked = true
                    Log.d(TAG, "The rewarded ad wasn't ready yet.")
                }

                ok_cancel_dialog?.cancel()
            }

            ok_cancel_dialog?.dialogNegativeButton?.setOnClickListener {
                ok_cancel_dialog?.cancel()
            }

            ok_cancel_dialog?.show()
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Branches are tried in order: subscriber, then positive credits, then a loaded rewarded ad,
     * then a loaded interstitial. For example, with countt 0, no rewarded ad and a loaded
     * interstitial, the ad is shown and the request sent together.
     */
    private fun checkRequestProfile() {

        if (isSub)
            requestProfile()
        else if (countt > 0)
            requestProfile()
        else if (countt <= 0 && mRewardedAd != null) {
            // The promised count uses showadsafter, defaulting to 5 when updates are missing.
            var rewarded = activity?.let { Utils.getUpdates(it) }
            var ct = rewarded?.showadsafter?.toInt() ?: 5
            showCreditsDialog("Not enough credits.", "\nPlease complete a video to get $ct free requests.")
        } else if (countt <= 0 && mInterstitialAd != null) {
            mInterstitialAd?.show(requireActivity())
            requestProfile()
        } else if (countt <= 0 && mRewardedAd == null && mInterstitialAd == null) {
            showCreditsDialog("Not enough credits.", "\nPlease complete a video to get 5 free requests.")
        }
    }


    /**
     * Only one credits dialog is kept; showCreditsDialog cancels the previous one before building
     * a new one.
     */
    var ok_cancel_dialog: DialogCancelOk? = null
    var isSub: Boolean = false

    /**
     * On API 26 and above, blocking proceeds only after ANSWER_PHONE_CALLS is granted through
     * Dexter; a denial or a rationale prompt does nothing. Older versions go straight to
     * confirmation.
     */
    fun checkPermission(reason: String, isBlocked: Boolean, view: View) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Dexter.withContext(requireContext())
                .withPermission(android.Manifest.permission.ANSWER_PHONE_CALLS)
                .withListener(object : PermissionListener {
                    override fun onPermissionGranted(response: PermissionGrantedResponse) {
                        addToBlockUserConfirmation(reason, isBlocked, view)
                    }

                    override fun onPermissionDenied(response: PermissionDeniedResponse) {

                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permission: PermissionRequest?,
                        token: PermissionToken?
                    ) {
                    }

                }).check()
        } else addToBlockUserConfirmation(reason, isBlocked, view)
    }

    /**
     * Uses the framework AlertDialog. Only the Yes button continues, to reportAndBlock with the
     * same reason, flag and view.
     */
    fun addToBlockUserConfirmation(reason: String, isBlocked: Boolean, view: View) {

        val dialog: android.app.AlertDialog = android.app.AlertDialog.Builder(requireContext()).setTitle(R.string.areyousure)
            .setMessage(R.string.blockuser)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setPositiveButton(
                R.string.Yes
            ) { dialog, whichButton ->

                reportAndBlock(reason, isBlocked, view)

            }.setNegativeButton(R.string.No, null).show()

        dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(resources.getColor(R.color.colorPrimary))
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
            .setTextColor(resources.getColor(R.color.colorPrimary))
    }

    /**
     * An auto-renewing purchase marks the fragment as subscribed at once, before the server
     * answers. Both the sku and the subscription id are taken from the first SKU.
     */
    internal fun handlePurchase(purchase: Purchase) {

        if (purchase.isAutoRenewing) {
            isSub = true
        }

        val checkPayment = CheckPayment(
            inapporderid = purchase.orderId,
            purchasetoken = purchase.purchaseToken,
            packagetype = "subs",
            sku = purchase.skus[0],
            idpackage = "1",
            subscriptionid = purchase.skus[0]
        )

        homeViewModel.requestPayment(checkPayment, object : ResponseHandler<String> {
            override fun onLoading() {
            }

            // On success, the saved updates get issub true, so the next onCreateView reads this
            // user as subscribed. Errors and failures are ignored.
            override fun onResponse(aResult: String) {
                activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                Utils.getUpdates(requireContext())?.let {
                    it.issub = true
                    Utils.saveUpdates(requireContext(), it)
                }
            }

            override fun onError(aError: String) {
            }

            override fun onFailure(aThrowable: Throwable) {
            }
        })
    }

    /**
     * Builds a SearchRequest from the number and the stored code and coordinates. The request is
     * serialized to JSON, encrypted with the key stored as "key_enc_dec", and sent asynchronously
     * with UpdateCallLogsCallback handling the reply.
     */
    private fun updateCallLogs(number: String) {
        CallerIDService.init()
        val NETWORK_ID = "0"
        var request = SearchRequest(
            NETWORK_ID,
            number,
            "0",
            Utils.getPref(getContext(), "key_code"),
            Utils.getPref(getContext(), "key_longitued"),
            Utils.getPref(getContext(), "key_latitude")
        )

        val token = Utils.getPref(NumberBookApplication.applicationContext(), "key_enc_dec")
        val json = Gson().toJson(request)
        val encrypted = Encryptor.encrypt(token, json)
        val call = CallerIDService.apiService.searchCallerID(encrypted!!)

        call.enqueue(UpdateCallLogsCallback(token, this@ViewProfileFragment))
    }

    companion object {
        /**
         * Creates the fragment without arguments, so initData reads null for every field and the
         * screen starts empty.
         */
        fun newInstance() = ViewProfileFragment()
    }
}
