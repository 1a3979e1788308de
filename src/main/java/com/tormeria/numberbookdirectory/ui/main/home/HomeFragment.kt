/*
 * Lists the device call log on the home screen through a paging adapter and looks up unknown
 * numbers with an encrypted caller-ID request. Each entry offers call, message and spam-report
 * actions. Control starts in onCreate. On first open an intro activity runs. Either way, a chain
 * of permission steps (contacts, call log, phone) ends in initializeDataToServer, which syncs
 * settings, profile, contacts and favourites once per activity through the shared MainViewModel
 * flag. HomeViewModel owns the local data: the fragment feeds it fetched profiles and reads back
 * the paged callLogs LiveData, while each resume refreshes the logs and offers to search a phone
 * number found on the clipboard.
 */
package com.tormeria.numberbookdirectory.ui.main.home

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.paging.LoadState
import com.facebook.login.LoginManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.karumi.dexter.listener.single.PermissionListener
import com.tormeria.numberbookdirectory.MainViewModel
import com.tormeria.numberbookdirectory.NumberBookApplication.Companion.applicationContext
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.data.CallerIDService
import com.tormeria.numberbookdirectory.data.ResponseHandler
import com.tormeria.numberbookdirectory.data.models.CallContactLogs
import com.tormeria.numberbookdirectory.data.models.FavoriteProfile
import com.tormeria.numberbookdirectory.data.models.InitializeRsp
import com.tormeria.numberbookdirectory.data.models.Profile
import com.tormeria.numberbookdirectory.data.models.ReportSpamModel
import com.tormeria.numberbookdirectory.data.models.SearchCallerIDRsp
import com.tormeria.numberbookdirectory.data.models.SearchRequest
import com.tormeria.numberbookdirectory.data.models.SpamModel
import com.tormeria.numberbookdirectory.databinding.FragmentHomeBinding
import com.tormeria.numberbookdirectory.ui.intro.IntroActivity
import com.tormeria.numberbookdirectory.ui.main.home.search.SearchActivity
import com.tormeria.numberbookdirectory.ui.registration.registrationActivity.RegistrationActivity
import com.tormeria.numberbookdirectory.utils.Encryptor.decrypt
import com.tormeria.numberbookdirectory.utils.Encryptor.encrypt
import com.tormeria.numberbookdirectory.utils.Utils
import com.tormeria.numberbookdirectory.utils.Utils.callNumber
import com.tormeria.numberbookdirectory.utils.Utils.canDrawOverlays
import com.tormeria.numberbookdirectory.utils.Utils.getPref
import com.tormeria.numberbookdirectory.utils.Utils.getUpdates
import com.tormeria.numberbookdirectory.utils.Utils.isJSONValid
import com.tormeria.numberbookdirectory.utils.Utils.removeDoubleQuotes
import com.tormeria.numberbookdirectory.utils.Utils.savePre
import com.tormeria.numberbookdirectory.utils.Utils.savePrefObject
import com.tormeria.numberbookdirectory.utils.Utils.saveSettings
import com.tormeria.numberbookdirectory.utils.Utils.saveUpdates
import com.tormeria.numberbookdirectory.utils.Utils.saveWebRtcSettings
import com.tormeria.numberbookdirectory.utils.Utils.showSpamDialog
import com.tormeria.numberbookdirectory.utils.callBacks.SpamDialogCallBack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeFragment : Fragment() {
    /**
     * Created in onCreate with this fragment as owner, so it survives view recreation but not the
     * fragment itself; every data flow below goes through it.
     */
    lateinit var homeViewModel: HomeViewModel
    /**
     * Built in onCreateView by initializeAdapter. addLoadStateListener and initView use it, so
     * they must run after onCreateView.
     */
    lateinit var callLogAdapter: CallLogAdapter
    private var _binding: FragmentHomeBinding? = null
    /**
     * Overlay-permission dialog kept across calls so showDialogCallerId can show one instance
     * again instead of stacking new ones.
     */
    var alertDialog: AlertDialog? = null
    /**
     * Scoped to the activity, so its isInitialised flag and profile outlive this fragment's
     * recreation and keep the server initialization from repeating.
     */
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Posts callLogRunnable to the main looper, so the rebuild of merged call-contact logs is
     * queued behind the current message, after fetched profile data was handed to the view model.
     */
    private val callLogHandler = Handler(Looper.getMainLooper())
    /**
     * One shared runnable instance, so every post reuses the same rebuild of merged call-contact
     * logs.
     */
    private val callLogRunnable = Runnable {
        homeViewModel.insertCallContactLogs()
    }
    /**
     * Set in onCreateView from the stored updates; missing updates count as not subscribed, so ads
     * are shown.
     */
    var isSub = false

    /**
     * Non-null view of _binding, valid only between onCreateView and onDestroyView; reading it
     * outside that window throws, whereas the async callbacks below use view?.findViewById, which
     * just yields null.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        homeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        // Any stored value other than "1", including none, counts as first open: the intro runs
        // and its result callback continues with permissions; otherwise the permission chain
        // starts at once.
        if ("1" != getPref(activity, "pref_isFirstOpen"))
            openSomeActivityForResult()
        else
            proceedWithPermissions()


    }

    /**
     * Registered as a property initializer, so the launcher exists before onCreate calls launch.
     * The result code is ignored: closing the intro by any means continues with permissions.
     */
    var introActivity: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        proceedWithPermissions()
    }

    fun openSomeActivityForResult() {

        val intent = Intent(activity, IntroActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        introActivity.launch(intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentHomeBinding.inflate(inflater, container, false)

        // Must be set before onViewCreated, which reads it to choose between loading ads and
        // hiding the banner.
        isSub = getUpdates(requireContext())?.issub == true
        // The adapter is created before the view is returned because onViewCreated immediately
        // attaches a load-state listener to it.
        initializeAdapter()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so call-log changes made while the app was in the background reach
        // the list; logsPermission may also raise the overlay prompt as a side effect.
        if (logsPermission()) homeViewModel.insertCallLogs(requireActivity())
        checkClipboard()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only non-subscribers get an ad request and SDK initialization; subscribers get the
        // banner hidden and no request at all.
        if (!isSub) {
            val adRequest = AdRequest.Builder().build()
            binding.adView.loadAd(adRequest)
            binding.adView.adListener = object : AdListener() {
            }

            MobileAds.initialize(requireActivity()) {}
        } else {
            binding.adView.visibility = View.GONE

        }
        initView()
        addLoadStateListener()
    }

    private fun addLoadStateListener() {
        // Placeholders matter only while the list is empty: with call-log permission the progress
        // bar shows, without it the grant button shows and the progress bar hides. Any state with
        // items hides both.
        callLogAdapter.addLoadStateListener { loadState ->
            // The below code checks if the scroll reached end.
            if (loadState.source.refresh is LoadState.NotLoading &&
                loadState.append.endOfPaginationReached &&
                callLogAdapter.itemCount < 1
            ) {

                // Refresh finished and paging reached its end with zero items.
                if (logsPermission())
                    view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = VISIBLE
                else {
                    binding.grantButtons.visibility = VISIBLE
                    view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = GONE
                }
            } else if (loadState.source.refresh is LoadState.Loading && callLogAdapter.itemCount < 1) {

                // The first refresh is still running and nothing is shown yet; the same permission
                // split applies.
                if (logsPermission())
                    view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = VISIBLE
                else {
                    binding.grantButtons.visibility = VISIBLE
                    view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = GONE
                }
            } else {

                // Items exist or the load state is different, so neither placeholder is needed.
                view?.findViewById<AppCompatButton>(R.id.grantButtons)?.visibility = GONE
                view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = GONE
            }
        }
    }


    private fun initializeDataToServer() {
        // Call logs are refreshed before the early return, so they update even when the server
        // sync has already happened.
        if (logsPermission())
            homeViewModel.insertCallLogs(requireActivity())

        // Only a code-0 response sets this flag, so any other outcome lets the next call retry the
        // whole sync.
        if (mainViewModel.isInitialised.value == true) return
        Log.wtf("initializeDataToServer", "initializeDataToServer")
        homeViewModel.initialize(requireContext(), object : ResponseHandler<InitializeRsp> {
            override fun onResponse(aResult: InitializeRsp) {
                Log.d("HomeFragment", Gson().toJson(aResult))
                // The preference saves and contact import run only while an activity is attached;
                // favourites, call-contact logs and the shared profile and flag are updated
                // regardless.
                if (aResult.statuscode?.code == 0) {
                    activity?.let {
                        aResult.settings?.let { it1 -> saveSettings(it, it1) }
                        aResult.webRtcSettings?.let { it1 -> saveWebRtcSettings(it, it1) }
                        aResult.updates?.let { it1 -> saveUpdates(it, it1) }
                        savePrefObject(it, aResult.profile, "MY_PROFILE")
                        // The synced address book is stored before the calls below are named after it.
                        homeViewModel.insertContacts(it)
                    }
                    // Each favourite profile is converted in turn; an empty or missing list leaves
                    // stored favourites untouched.
                    var favoriteList = mutableListOf<FavoriteProfile>()
                    aResult.favprofiles?.forEach {
                        favoriteList.add(it.toFavorite())
                    }
                    if (favoriteList.isNotEmpty()) {
                        homeViewModel.insertFavorites(favoriteList)

                    }
                    homeViewModel.insertCallContactLogs()

                    // Publishes the profile to other screens through the activity-scoped view
                    // model, then marks the sync done.
                    mainViewModel.profileLD.value = aResult.profile
                    mainViewModel.isInitialised.value = true
                } else if (aResult.statuscode?.code == 520) {
                    LoginManager.getInstance().logOut()
                    activity?.getSharedPreferences(
                        getString(R.string.preference_file_key),
                        Context.MODE_PRIVATE
                    )?.edit()?.clear()?.apply()
                    activity?.finish()
                    startActivity(Intent(activity, RegistrationActivity::class.java))
                }


            }

            // Loading, errors and failures are dropped without feedback; isInitialised stays
            // false, so the sync is attempted again on the next call.
            override fun onLoading() {
            }

            override fun onError(aError: String) {
            }

            override fun onFailure(aThrowable: Throwable) {

            }
        })
    }

    private fun initializeAdapter() {
        // Adapter callback that receives a number and forwards it to updateCallLogs, which looks
        // each number up at most once unless the lookup fails.
        val showHideShimmerEffect: (String) -> Unit = {
            updateCallLogs(it)

        }
        // Opens the profile screen with the first non-empty name (contact name, log name, profile
        // name) and image (log URL, profile image, search thumbnail, search profile image, else
        // empty), plus the whole entry as a parcelable.
        val onNavigateToContactProfile: (CallContactLogs) -> Unit = {
            val b = bundleOf(
                "id" to it.id,
                "mobileNumber" to it.number,
                "countryCode" to it.countryCode,
                "name" to if (!it.contactName.isNullOrEmpty()) it.contactName else if (!it.logsName.isNullOrEmpty()) it.logsName else it.name,
                "image" to if (!it.logUrl.isNullOrEmpty()) it.logUrl else if (!it.profileImage.isNullOrEmpty()) it.profileImage else if (!it.thumbFromSearch.isNullOrEmpty()) it.thumbFromSearch else if (!it.profileImageFromSearch.isNullOrEmpty()) it.profileImageFromSearch else "",
                "adsDisabled" to true
            ).apply {
                putParcelable("call_log_contact", it)
            }
            activity?.let { activity ->
                activity.findNavController(R.id.nav_host_fragment_content_main)
                    .navigate(R.id.viewProfileFragment, b)
            }


        }
        // Builds the overflow menu for one entry; dots is both the popup anchor and the view the
        // report snackbar attaches to.
        val onOptionMenuClicked: (CallContactLogs, View) -> Unit = { callContactLogs, dots ->
            PopupMenu(requireContext(), dots).apply {
                setForceShowIcon(this)
                setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.menu_report -> {
                            showSpamDialog(requireActivity(), object : SpamDialogCallBack {
                                override fun reportSpam(reason: String, isBlocked: Boolean) {
                                    // Blocking first needs a permission check and a confirmation;
                                    // a plain report goes straight to the server.
                                    if (isBlocked)
                                        checkPermission(callContactLogs, reason, isBlocked, dots)
                                    else
                                        reportSpamApi(callContactLogs, reason, isBlocked, dots)

                                }

                                override fun blockUserConfirmation() {

                                }

                            })
                        }
                        R.id.menu_call -> {
                            // A country code without a 00 or + prefix gets a +, so code "44" with
                            // number "123456" dials "+44123456", while "0044" is kept as is; a
                            // null code dials the bare number.
                            var countryCode = callContactLogs.countryCode
                            if (countryCode != null && !countryCode.startsWith("00") && !countryCode.startsWith(
                                    "+"
                                )
                            )
                                countryCode = "+$countryCode"
                            val phoneNumber = (countryCode ?: "") + callContactLogs.number
                            callNumber(requireActivity(), phoneNumber)
                        }

                        R.id.menu_sms -> {
                            // Unlike the call action, no + is added here. The "jid" extra carries
                            // the number with + and spaces stripped, so "+44 123" becomes "44123"
                            // before the suffix.
                            val phoneNumber = (callContactLogs.countryCode ?: "") + callContactLogs.number

                            val sendIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phoneNumber")).apply {
                                putExtra("jid", "${phoneNumber.replace("+","").replace(" ","")}@s.whatsapp.net")
                                putExtra("sms_body", " ")
                                putExtra(Intent.EXTRA_TEXT, "")
                            }
                            // The chooser lets the user pick any app that handles the smsto URI.
                            val chooser = Intent.createChooser(sendIntent, "Select an application")
                            startActivity(chooser)
                        }

                        R.id.menu_assign -> {
                            // Only echoes the item title.
                            Toast.makeText(requireContext(), it.title, Toast.LENGTH_SHORT).show()
                        }
                    }
                    true
                }
                inflate(R.menu.fav_menu)
                show()
            }
        }
        callLogAdapter =
            CallLogAdapter(
                requireContext(),
                showHideShimmerEffect,
                onNavigateToContactProfile,
                onOptionMenuClicked
            )
        binding.rvHome.adapter = callLogAdapter
    }

    /**
     * Reports the entry with its full number (country code, or empty, followed by the number) and
     * the chosen reason. On success a snackbar confirms on the given view and a SpamModel is
     * stored locally with blocked as 1 or 0, preferring the log image URL over the profile image;
     * errors and failures are only logged.
     */
    fun reportSpamApi(
        callContactLogs: CallContactLogs,
        reason: String,
        isBlocked: Boolean,
        dots: View
    ) {
        val reportModel = ReportSpamModel(
            callContactLogs.contactName,
            callContactLogs.profileImage,
            (callContactLogs.countryCode ?: "") + callContactLogs.number,
            reason,
        )
        homeViewModel.reportSpam(reportModel, object : ResponseHandler<String> {
            override fun onLoading() {
                Log.d("ViewProfileFragment", Gson().toJson(reportModel))
            }

            override fun onResponse(aResult: String) {
                Snackbar.make(dots, R.string.successful_report, Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show()
                homeViewModel.insertSpam(
                    SpamModel(
                        (callContactLogs.countryCode ?: "") + callContactLogs.number,
                        callContactLogs.id ?: "",
                        callContactLogs.contactName ?: "",
                        callContactLogs.logUrl ?: callContactLogs.profileImage ?: "",
                        if (isBlocked) 1 else 0,
                        callContactLogs.homTown ?: "",
                        callContactLogs.profession ?: "",
                        callContactLogs.email ?: "",
                    )
                )

            }

            override fun onError(aError: String) {
                Log.d("SearchActivityError",  aError)
            }

            override fun onFailure(aThrowable: Throwable) {
                Log.d("SearchActivityError", aThrowable.message.toString())
            }
        })
    }


    private fun initView() {


        // The grant button listener is attached only when call-log permission was missing at view
        // creation; it restarts the whole permission chain.
        if (!logsPermission())
            binding.grantButtons.setOnClickListener {
                proceedWithPermissions()
            }
        homeViewModel.callLogs.observe(viewLifecycleOwner) { data ->
            data?.let {
                Log.d("dataSize: ", "observer")

                // submitData suspends while the adapter consumes the paging stream, so it runs in
                // a coroutine bound to the view lifecycle and is cancelled when the view is
                // destroyed.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    callLogAdapter.submitData(data)
                }
            }

        }


        // Tapping the search bar opens the separate search screen.
        binding.svHome.setOnClickListener {
            startActivity(Intent(context, SearchActivity::class.java))
        }
    }

    /**
     * Result of the system overlay settings screen; a toast appears only when the screen returns
     * RESULT_OK yet overlays are still not allowed.
     */
    var resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {

            val intent: Intent? = result.data
            var activity = requireContext()
            if (!Utils.canDrawOverlays(activity))
                Toast.makeText(
                    requireContext(),
                    "Sorry. Can't draw overlays without permission...",
                    Toast.LENGTH_SHORT
                )
                    .show();
        }
    }

    /**
     * Entry to the permission chain. If all five permissions are held it goes straight to server
     * initialization; otherwise it offers contacts, then call log, then phone, and skips any group
     * whose permissions are already granted.
     */
    fun proceedWithPermissions() {

        if (checkPermissions()) {
            initializeDataToServer()
        } else {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_CONTACTS
                ) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_CONTACTS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // The positive button carries the cancel label and moves on to the call-log step
                // without requesting; the negative "PROCEED" button requests the contact
                // permissions.
                AlertDialog.Builder(requireActivity())
                    .setTitle("Need Permissions")
                    .setMessage(R.string.contact_permission_desc)
                    .setCancelable(false)
                    .setPositiveButton(
                        R.string.cancel
                    ) { _, _ ->
                        proceedWithCallLogsPermissions()
                    }.setNegativeButton(
                        "PROCEED"
                    ) { _, _ ->
                        proceedWithContactPermissions()
                    }
                    .show()

            } else {
                proceedWithCallLogsPermissions()
            }


        }


    }

    /**
     * Requests both contact permissions. When both are granted, initialization runs if everything
     * else is also held, otherwise the call-log step follows. Any denial opens the app details
     * settings, and returning from them restarts the chain.
     */
    fun proceedWithContactPermissions() {
        Dexter.withContext(requireContext())
            .withPermissions(
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS
            )
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    if (report != null && report.areAllPermissionsGranted()) {
                        if (checkPermissions()) {
                            initializeDataToServer()


                        } else {
                            proceedWithCallLogsPermissions()
                        }
                    } else {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.fromParts(
                            "package", activity?.packageName,
                            null
                        )
                        someActivityResultLauncher.launch(intent)
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    // Continuing without a rationale screen lets the system permission dialog
                    // appear directly.
                    token?.continuePermissionRequest()
                }
            })
            .check()

    }


    /**
     * Returning from app settings hides the grant button if call logs became readable and reruns
     * the chain from the top, so any group still missing is asked for again.
     */
    var someActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {

        if (logsPermission()) {
            view?.findViewById<AppCompatButton>(R.id.grantButtons)?.visibility = GONE
        }
        proceedWithPermissions()
    }

    /**
     * Second step: call-log access is offered only if not yet held; the cancel-labelled positive
     * button skips to the phone step.
     */
    fun proceedWithCallLogsPermissions() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_CALL_LOG
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            AlertDialog.Builder(requireActivity())
                .setTitle("Need Permissions")
                .setMessage("NumberBook app requires access to your device’s call logs which will be displayed inside the main page allowing you to automatically detect spammers and unknown callers’ name.")
                .setCancelable(false)
                .setPositiveButton(
                    R.string.cancel
                ) { _, _ ->
                    proceedWithPhonePermissions()
                }.setNegativeButton(
                    "PROCEED"
                ) { _, _ ->
                    proceedWithCallLogsPermissions1()
                }
                .show()
        } else {
            proceedWithPhonePermissions()
        }
    }

    /**
     * Requests call-log access alone. A grant continues to initialization or to the phone step; a
     * denial opens app settings as in the contact step.
     */
    fun proceedWithCallLogsPermissions1() {
        Dexter.withContext(requireContext())
            .withPermissions(
                Manifest.permission.READ_CALL_LOG,
            )
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    if (report != null && report.areAllPermissionsGranted()) {
                        if (checkPermissions()) {
                            initializeDataToServer()
                        } else {
                            proceedWithPhonePermissions()
                        }
                    } else {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.fromParts(
                            "package", activity?.packageName,
                            null
                        )
                        someActivityResultLauncher.launch(intent)
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    token?.continuePermissionRequest()
                }
            })
            .check()

    }

    /**
     * Final step: whether the user cancels, grants or denies the phone permissions,
     * initializeDataToServer runs afterwards.
     */
    fun proceedWithPhonePermissions() {

        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CALL_PHONE
            ) != PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            AlertDialog.Builder(requireActivity())
                .setTitle("Need Permissions")
                .setMessage(R.string.phone_state_desc)
                .setCancelable(false)
                .setPositiveButton(
                    R.string.cancel
                ) { _, _ ->
                    initializeDataToServer()
                }.setNegativeButton(
                    "PROCEED"
                ) { _, _ ->
                    proceedWithPhonePermissions1()
                }
                .show()

        } else {
            initializeDataToServer()
        }


    }


    fun proceedWithPhonePermissions1() {

        Dexter.withContext(activity)
            .withPermissions(
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE
            )
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    // Initialization proceeds whatever was granted, as on the Cancel path;
                    // lastPermissions only adds the overlay prompt once logs and contacts are readable.
                    lastPermissions()
                    initializeDataToServer()
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    token?.continuePermissionRequest()
                }
            })
            .check()

    }

    /**
     * Returns true only when all five permissions are granted and stops at the first missing one;
     * this decides whether the chain can jump straight to initialization.
     */
    fun checkPermissions(): Boolean {
        val permissions = arrayOf(
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_CONTACTS
        )

        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true

    }

    /**
     * Returns false without prompting when any of the three log or contact permissions is missing.
     * When all are held it shows the overlay dialog if drawing over other apps is not allowed, and
     * still returns true.
     */
    fun lastPermissions(): Boolean {
        val permissions = arrayOf(

            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
        )

        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        if (!Utils.canDrawOverlays(requireContext()))
            showDialogCallerId(activity)

        return true

    }

    /**
     * Reports whether call logs are readable. The isAdded check keeps requireContext from throwing
     * while detached. A true result also raises the overlay prompt when overlays are not allowed,
     * so callers such as the load-state listener and onResume can trigger that prompt.
     */
    fun logsPermission(): Boolean {
        if (!isAdded) return false

        val currentContext = context
        if (currentContext != null && ContextCompat.checkSelfPermission(
                currentContext,
                Manifest.permission.READ_CALL_LOG,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (!Utils.canDrawOverlays(requireContext()))
                showDialogCallerId(activity)

            return true
        }
        return false


    }


    /**
     * Numbers already looked up or in flight. An entry is removed on a server error or network
     * failure so the number can be retried; success or an empty result keeps it and blocks repeat
     * lookups.
     */
    val hashMap = mutableSetOf<String>()
    private fun updateCallLogs(number: String) {
        if (hashMap.contains(number)) return
        hashMap.add(number)
        CallerIDService.init()

        // Request built from the number plus stored code and location preferences, then serialized
        // to JSON and encrypted with the stored key before sending.
        val searchRequest = SearchRequest(
            "0",
            number, "0", getPref(context, "key_code"),
            getPref(context, "key_longitued"),
            getPref(context, "key_latitude")
        )
        val enc_dec_key = getPref(applicationContext(), "key_enc_dec")
        val encryptedData =
            encrypt(
                enc_dec_key,
                Gson().toJson(searchRequest)
            )
        val service = CallerIDService.apiService
        // The !! throws if encryption yields null, before any request is sent.
        service.searchCallerID(encryptedData!!).enqueue(object : Callback<String?> {
            override fun onResponse(call: Call<String?>, response: Response<String?>) {
                if (response.isSuccessful && response.body() != null) {

                    // The body is stripped of double quotes and decrypted with the same key;
                    // plaintext that is not valid JSON is ignored without a toast.
                    val rsp =
                        decrypt(enc_dec_key, removeDoubleQuotes(response!!.body()!!))
                    if (isJSONValid(rsp)) {
                        val data: SearchCallerIDRsp =
                            Gson().fromJson(
                                rsp,
                                SearchCallerIDRsp::class.java
                            )
                        // Only the first profile is used; an empty result returns while leaving
                        // the number in the set.
                        if (data.profiles.isNullOrEmpty())
                            return
                        var profile: Profile? = data.profiles?.get(0)
                        if (profile != null) {
                            var countryCode: String = ""
                            var phoneNumber: String = ""
                            // If several numbers are flagged primary the last one wins; with none,
                            // country code and number stay empty strings.
                            profile.numbers?.forEach {
                                if (it.isprimary) {
                                    var res = Utils.getSanitisedPhoneNumber(it.mo)
                                    countryCode = res.first
                                    phoneNumber = res.second
                                }
                            }
                            Log.wtf("sam lee", countryCode)
                            Log.wtf("sam lee", phoneNumber)
                            Log.wtf("sam lee", profile.name ?: "")
                            Log.wtf("sam lee", Gson().toJson(profile))
                            homeViewModel.insertFetchedContactModels(
                                profile.name ?: "",
                                countryCode,
                                phoneNumber,
                                profile.id ?: "",
                                profile.thumb ?: "",
                                profile.url ?: ""
                            )
                            // Queues the merged-log rebuild so the list picks up the fetched name
                            // and images.
                            callLogHandler.post(callLogRunnable)

                        }
                    }


                } else {
                    // A failed status or empty body drops the number so a later call can retry;
                    // the toast falls back to the application context when the fragment is
                    // detached.
                    hashMap.remove(number)
                    Toast.makeText(
                        context ?: applicationContext(),
                        "server error", Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onFailure(call: Call<String?>, t: Throwable) {
                // This will be called if there's an issue with the request (e.g., network failure)
                hashMap.remove(number)
                val toastContext = (context ?: applicationContext())!!
                Toast.makeText(
                    toastContext,
                    (activity ?: toastContext).getString(R.string.connection_error),
                    Toast.LENGTH_SHORT
                ).show()
            }
        })

    }


    /**
     * Permission results in this fragment arrive through Dexter listeners; this override only
     * passes through to the base class.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Explains the overlay permission unless the user ticked the skip box earlier. A dialog built
     * before is shown again only when hidden and the fragment is added; otherwise a new one is
     * built. Either button saves the checkbox state under skipMessage, and only OK opens the
     * settings screen.
     */
    fun showDialogCallerId(activity: Activity?) {

        if ("checked"==getPref(requireContext(), "skipMessage")) return
        if (alertDialog != null) {
            if (alertDialog?.isShowing == false)
                if (isAdded)
                    alertDialog?.show()
        } else {
            // Any exception while building or showing is swallowed, so the prompt just does not
            // appear; if it fails before create, alertDialog stays null and a later call tries
            // again.
            try {
                val builder = AlertDialog.Builder(requireActivity())
                val inflater =
                    LayoutInflater.from(activity)
                val view: View =
                    inflater.inflate(R.layout.dialog_donotaskagain, null)
                val skip: CheckBox = view.findViewById<View>(R.id.skip) as CheckBox
                builder.setView(view)
                builder.setIcon(R.drawable.alert)
                builder.setTitle(getString(R.string.attention))
                builder.setMessage(getString(R.string.overlaypermission))
                builder.setPositiveButton(
                    getString(R.string.ok)
                ) { dialog, which ->
                    checkDrawOverlayPermission()
                    var val_ : String = if (skip.isChecked) {
                        "checked"
                    } else {
                        "NOT checked"
                    }
                    savePre(requireContext(), val_, "skipMessage")
                    dialog.dismiss()
                }
                builder.setNegativeButton(getString(R.string.cancel)) { dialog, which ->
                    var val_ : String = if (skip.isChecked) {
                        "checked"
                    } else {
                        "NOT checked"
                    }
                    savePre(requireContext(), val_, "skipMessage")
                    dialog.dismiss()
                }
                alertDialog = builder.create()
                if (activity != null) {
                    // Buttons exist only once the dialog is shown, so recolouring is done in the
                    // show listener.
                    alertDialog?.setOnShowListener {
                        val btnNegative =
                            (alertDialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE)
                        btnNegative.setTextColor(activity.resources.getColor(R.color.colorPrimary))
                        val btnPositive =
                            (alertDialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE
                            )
                        btnPositive.setTextColor(activity.resources.getColor(R.color.colorPrimary))
                    }
                }
                if (isAdded)
                    alertDialog?.show()
            } catch (e: Exception) {

            }

        }
    }

    /**
     * Opens the system overlay permission page for this package only when overlays are not yet
     * allowed; resultLauncher handles the return.
     */
    private fun checkDrawOverlayPermission() {
        var activity = requireContext()
        if (!canDrawOverlays(activity)) {

            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + requireActivity().packageName)
            )
            /** request permission via start activity for result  */
            resultLauncher.launch(intent)

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held; the binding getter throws
        // from here on.
        _binding = null
    }

    // private function to force menu icons to show
    private fun setForceShowIcon(popupMenu: PopupMenu) {
        // Reaches the popup's private mPopup helper by reflection and calls its
        // setForceShowIcon(true) so menu icons appear; any reflection failure is printed and the
        // menu shows without icons.
        try {
            val fields = popupMenu.javaClass.declaredFields
            for (field in fields) {
                if ("mPopup" == field.name) {
                    field.isAccessible = true
                    val menuPopupHelper = field[popupMenu]
                    val classPopupHelper =
                        Class.forName(menuPopupHelper.javaClass.name)
                    val setForceIcons = classPopupHelper.getMethod(
                        "setForceShowIcon", Boolean::class.javaPrimitiveType
                    )
                    setForceIcons.invoke(menuPopupHelper, true)
                    break
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }


    /**
     * On API 26 and above blocking first needs ANSWER_PHONE_CALLS: only a grant leads to the
     * confirmation, and a denial ends with no feedback. Older versions go straight to
     * confirmation.
     */
    fun checkPermission(
        callContactLogs: CallContactLogs,
        reason: String,
        isBlocked: Boolean,
        view: View
    ) {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Dexter
                .withContext(requireContext())
                .withPermission(Manifest.permission.ANSWER_PHONE_CALLS)
                .withListener(object : PermissionListener {
                    override fun onPermissionGranted(response: PermissionGrantedResponse) {
                        addToBlockUserConfirmation(callContactLogs, reason, isBlocked, view)
                    }

                    override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permission: PermissionRequest?,
                        token: PermissionToken?
                    ) {
                        token?.continuePermissionRequest()
                    }

                }).check()
        } else {
            addToBlockUserConfirmation(callContactLogs, reason, isBlocked, view)
        }
    }

    fun addToBlockUserConfirmation(
        callContactLogs: CallContactLogs,
        reason: String,
        isBlocked: Boolean,
        view: View
    ) {
        // Confirmation before a blocking report; Yes sends the report with the blocked flag passed
        // through.
        val alertDialog: android.app.AlertDialog = android.app.AlertDialog.Builder(requireContext())
            .setTitle(R.string.areyousure)
            .setMessage(R.string.blockuser)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setPositiveButton(R.string.Yes) { dialog, which ->
                reportSpamApi(callContactLogs, reason, isBlocked, view)

            }
            // A null listener allows the button to dismiss the dialog and take no further action.
            .setNegativeButton(R.string.No, null)
            .show()

        // getButton returns the buttons only after show(), so recolouring follows it.
        val btnNegative: Button = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        btnNegative.setTextColor(resources.getColor(R.color.colorPrimary))
        val btnPositive: Button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        btnPositive.setTextColor(resources.getColor(R.color.colorPrimary))
    }

    /**
     * Offers once to search for phone-number-like text. The stored "Clipboard" preference is used
     * when not empty; otherwise the first item of the system clipboard is considered. The dialog
     * appears only when the text matches the pattern and differs from lastClipboard; both answers
     * clear the stored text and record it as lastClipboard, so the same text is not offered twice.
     */
    fun checkClipboard() {
        // Phone-like pattern: an optional country code after 00 or +, optionally in parentheses,
        // then digit groups split by dash, dot, space, slash or backslash, and an optional
        // extension after #, ext, extension or x.
        var functionRegex =
            ("^(?:(?:\\(?(?:00|\\+)([1-4]\\d\\d|[1-9]\\d?)\\)?)?[\\-\\.\\ \\\\\\/]?)?" +
                    "((?:\\(?\\d{1,}\\)?[\\-\\.\\ \\\\\\/]?){0,})(?:[\\-\\.\\ \\\\\\/]?(?:#|ext\\.?|extension|x)[\\-\\.\\ \\\\\\/]?(\\d+))?$").toRegex()
        var clipboardText: String = getPref(context, "Clipboard")!!
        val clipboard =
            activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (clipboardText.isEmpty()) {
            // The string template turns a null clip or item into the text "null", which the check
            // below rejects.
            val copiedString =
                "${
                    clipboard.primaryClip?.getItemAt(0)?.coerceToText(activity)
                }"

            if (functionRegex.containsMatchIn(clipboardText)) {
                clipboardText = copiedString
            }
        }

        if (clipboardText.isNotEmpty() &&
            clipboardText != ""
            && clipboardText != "null"
            && clipboardText != getPref(activity, "lastClipboard")
            && functionRegex.containsMatchIn(clipboardText)
        ) {
            val alertDialog: AlertDialog = AlertDialog.Builder(requireContext())
                .setTitle(R.string.search)
                .setMessage(
                    String.format(getString(R.string.do_u_want_to_search_for), clipboardText)
                )
                .setPositiveButton(R.string.Yes) { dialog, which ->

                    context?.let {
                        // clearPrimaryClip exists only from API 28, so older versions keep the
                        // clipboard content and rely on lastClipboard to avoid asking again.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                            clipboard.clearPrimaryClip()
                        savePre(it, "", "Clipboard")
                        savePre(it, clipboardText, "lastClipboard")
                    }

                    // The search screen receives the text under the "Clipboard" extra.
                    startActivity(Intent(activity, SearchActivity::class.java).apply {
                        putExtra("Clipboard", clipboardText)
                    })

                }
                .setNegativeButton(R.string.No) { dialog, which ->
                    context?.let {
                        // Declining also records the text, so it is not offered again.
                        savePre(it, "", "Clipboard")
                        savePre(it, clipboardText, "lastClipboard")
                    }

                }.show()
            // Buttons are available only after show(), so both are recoloured here.
            val btnNegative: Button = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            btnNegative.setTextColor(resources.getColor(R.color.colorPrimary))
            val btnPositive: Button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            btnPositive.setTextColor(resources.getColor(R.color.colorPrimary))
        }


    }
}
