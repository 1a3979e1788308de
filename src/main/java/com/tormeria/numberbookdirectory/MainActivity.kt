/*
 * Builds the app's main screen: it applies a saved language before the activity context exists,
 * then in onCreate wires the toolbar, drawer and navigation graph, and reacts to the view model's
 * error, loader and profile LiveData. Launch extras send the user to a profile, the premium screen
 * or the notifications list, and onNewIntent repeats that handling when an intent reaches the
 * running instance. A Play Billing client is rebuilt by checkIfWhatsappSub, which sets mIsPremium
 * from owned subscriptions or loads skuDetails. openWhatsapp then either opens the chat bot or
 * starts a purchase, whose result purchasesUpdatedListener acknowledges and reports through the
 * view model.
 */
package com.tormeria.numberbookdirectory

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.bumptech.glide.Glide
import com.example.easywaylocation.EasyWayLocation
import com.example.easywaylocation.Listener
import com.facebook.login.LoginManager
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.tormeria.numberbookdirectory.data.NumberBookDatabase
import com.tormeria.numberbookdirectory.data.ResponseHandler
import com.tormeria.numberbookdirectory.data.models.CheckPayment
import com.tormeria.numberbookdirectory.data.models.FavoriteProfile
import com.tormeria.numberbookdirectory.data.models.InitializeRsp
import com.tormeria.numberbookdirectory.data.models.NotificationModel
import com.tormeria.numberbookdirectory.data.models.Profile
import com.tormeria.numberbookdirectory.databinding.ActivityMainBinding
import com.tormeria.numberbookdirectory.service.Xmpp_service
import com.tormeria.numberbookdirectory.dialer.DialpadActivity
import com.tormeria.numberbookdirectory.ui.registration.registrationActivity.RegistrationActivity
import com.tormeria.numberbookdirectory.utils.Utils
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements the location Listener so the location helper can call back into this activity; of its
 * callbacks, only currentLocation stores anything.
 */
class MainActivity : AppCompatActivity(), Listener {
    /**
     * Holds the most recent loader dialog; showLoader replaces it on each call, so hideLoader acts
     * on the last dialog shown.
     */
    var pDialog: Dialog? = null

    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: ActivityMainBinding
    /**
     * Created lazily on first access and kept across configuration changes by the activity's
     * ViewModelStore.
     */
    val viewModel: MainViewModel by viewModels()
    /**
     * Preference file and key read by getLanguage; the stored value is a locale string such as
     * "en" or "pt_BR".
     */
    private val PREFERENCE_LANGUAGE = "pref_language"
    private val KEY_LANGUAGE = "key_language"
    /**
     * Captured when the activity object is constructed, before attachBaseContext runs, so it is
     * whatever process default locale was in force then, possibly one set by an earlier
     * attachBaseContext.
     */
    private val DEFAULT_LANGUAGE = Locale.getDefault()
    private var easyWayLocation: EasyWayLocation? = null

    /**
     * Set in proceed from the saved updates' issub flag; false when no updates are saved.
     */
    var isSub = false
    companion object {
        /** Which chooser the older screens showed last; an offer screen sets "2". */
        @JvmField
        var chooserState = "0"
    }

    /**
     * Set true by either the owned-purchase query or the purchase listener when a subscription is
     * in PURCHASED state; nothing in this class sets it back to false.
     */
    var mIsPremium = false
    /**
     * While false, every onResume calls checkLocationSetting.
     */
    var locationIsLaunched = false
    /**
     * Replaced with a new client on each checkIfWhatsappSub call; every later billing call goes
     * through whichever client is current.
     */
    private var billingClient: BillingClient? = null
    /**
     * Filled by querySkuDetails with the first returned product; while it is null, openWhatsapp
     * reruns the subscription check instead of starting a purchase.
     */
    var skuDetails: SkuDetails? = null
    /**
     * The navigation setup in proceed is posted to the main dispatcher, so it runs after onCreate
     * returns; the GO_TO_SUBSCRIPTION check below runs before it, right after setContentView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Launching on Dispatchers.Main queues the block rather than running it inline; the
        // coroutine lives in GlobalScope, so it is not cancelled with the activity.
        GlobalScope.launch(Dispatchers.Main) {
            proceed()
            openProfile(intent.extras)
        }

        // Only the exact string "1" triggers the jump; a missing extra gives null and is ignored.
        if ("1" == intent.getStringExtra("GO_TO_SUBSCRIPTION"))
            findNavController(R.id.nav_host_fragment_content_main).navigate(R.id.premiumFragment)

        // Runs on every create but acts only the first time, guarded by a saved preference.
        addShortcutToHomeScreen(this)
        // Started on each create; a repeated startService delivers a new start command to an
        // already running service instead of creating a second instance.
        startService(Intent(this, Xmpp_service::class.java))
    }

    /**
     * Receives results of purchase flows started from openWhatsapp; nothing happens unless the
     * response code is OK and the list is non-null, so cancellations and errors are dropped.
     */
    val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
                && purchases != null
            ) {
                for (i in purchases) {
                    // A PURCHASED item opens the bot at once and is acknowledged; handlePurchase
                    // below reports every item in the list to the server, whatever its state.
                    if (i.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        mIsPremium = true
                        openWhatsappBot()
                        acknowledgeIfNeeded(i)
                    }
                    handlePurchase(i)
                }
            }
        }

    /**
     * Runs before onCreate, so every resource lookup of this activity uses the saved language.
     * Example: a stored "ar" gives Locale("ar") and, on newer devices, a context whose
     * configuration lists only that locale.
     */
    override fun attachBaseContext(newBase: Context) {
        val locale: Locale = getLanguage(newBase)
        val conf: Configuration = newBase.resources.configuration
        val ctx: Context

        // The condition is strictly greater than 24, so API 24 itself takes the else branch, which
        // updates the existing resources in place and sets layout direction explicitly; newer
        // versions build a new configuration context and replace the process default LocaleList.
        if (android.os.Build.VERSION.SDK_INT > 24) {
            conf.setLocale(locale)
            val locales = LocaleList(locale)
            LocaleList.setDefault(locales)
            conf.setLocales(locales)
            ctx = newBase.createConfigurationContext(conf)
        } else {
            conf.setLocale(locale)
            conf.setLayoutDirection(locale)
            newBase.resources.updateConfiguration(
                conf,
                newBase.resources.displayMetrics
            )
            ctx = newBase
        }

        super.attachBaseContext(ctx)
    }

    /**
     * Splits the stored code on underscores: "en" gives Locale("en"), "pt_br" gives Locale("pt",
     * "BR") with the country upper-cased, and three parts such as "en_US_POSIX" fall back to
     * DEFAULT_LANGUAGE. With nothing stored, DEFAULT_LANGUAGE.toString() is split instead,
     * rebuilding the current default.
     */
    fun getLanguage(context: Context): Locale {
        val localeCode = getLanguagePreference(context)?.getString(
            KEY_LANGUAGE,
            DEFAULT_LANGUAGE.toString()
        )?.split("_".toRegex(), 0)

        return (if (localeCode != null) {
            if (localeCode?.size == 1) {
                Locale(localeCode?.get(0))
            } else if (localeCode?.size == 2) {
                Locale(
                    localeCode?.get(0),
                    localeCode?.get(1)?.uppercase(Locale.ROOT)
                )
            } else {
                DEFAULT_LANGUAGE
            }
        } else {
            DEFAULT_LANGUAGE
        })
    }

    /**
     * Uses the context passed in because attachBaseContext calls getLanguage before this activity
     * has a base context of its own.
     */
    private fun getLanguagePreference(context: Context): SharedPreferences {
        return context.getSharedPreferences(
            PREFERENCE_LANGUAGE,
            AppCompatActivity.MODE_PRIVATE
        )
    }

    /**
     * Called on create and on every new intent. An "aftercall" extra of "1" passes the whole
     * bundle to the profile screen as navigation arguments; otherwise a JSON "body" is parsed and
     * only a notification tagged ADS is stored.
     */
    private fun openProfile(extras: Bundle?) {
        extras?.let {
            if ("1" == extras.getString("aftercall", "0")) {
                findNavController(R.id.nav_host_fragment_content_main).navigate(
                    R.id.viewProfileFragment,
                    extras
                )
            } else {
                // Returns early when body is missing or not valid JSON, so Gson only parses text
                // that passed the check.
                if (!Utils.isJSONValid(extras.getString("body", ""))) return
                Gson().fromJson(extras.getString("body"), NotificationModel::class.java)
                    ?.let {
                        if (it.TAG == "ADS") {
                            // DATE is overwritten with the time the activity received the
                            // notification, replacing any value from the payload.
                            it.DATE = System.currentTimeMillis()
                            // The insert runs on the IO dispatcher in GlobalScope, so it can
                            // finish after the activity is gone; a null database or DAO skips it.
                            GlobalScope.launch {
                                withContext(Dispatchers.IO) {
                                    NumberBookDatabase.getInstance()?.daoAccess()
                                        ?.insertNotification(it)
                                }
                            }
                        }
                    }


            }
        }
    }

    /**
     * Wires the UI once per onCreate. The profile observer is registered before the saved profile
     * is pushed into profileLD at the end, so the drawer header is filled from storage straight
     * away.
     */
    private fun proceed() {

        val updates = Utils.getUpdates(this)
        isSub = updates?.issub == true

        setSupportActionBar(binding.appBarMain.appBarMainLayout.toolbar)
        // Tapping outside the floating menu closes it.
        binding.appBarMain.appBarMainLayout.menuDown.setClosedOnTouchOutside(true)

        // Each floating-menu action first closes the menu without animation.
        binding.appBarMain.appBarMainLayout.whatsappButton.setOnClickListener {
            binding.appBarMain.appBarMainLayout.menuDown.close(false)
            openWhatsapp()
        }

        // Starts the billing connection early so mIsPremium or skuDetails is usually known before
        // the WhatsApp button is tapped.
        checkIfWhatsappSub()

        binding.appBarMain.appBarMainLayout.dialerButton.setOnClickListener {
            binding.appBarMain.appBarMainLayout.menuDown.close(false)
            launchDialpad()
        }

        binding.logout.setOnClickListener {
            deactivateApplication()
        }

        val drawerLayout: DrawerLayout = binding.drawerLayout
        // A transparent scrim and zero elevation let the drawer open without dimming the content
        // or casting a shadow.
        drawerLayout.setScrimColor(Color.TRANSPARENT)
        drawerLayout.setDrawerShadow(R.color.colorPrimary, GravityCompat.START)
        drawerLayout.setDrawerElevation(0.0F)
        val navView: NavigationView = binding.navView

        // The cast requires the fragment at this id to be a NavHostFragment.
        val host = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        val navController = host.navController

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = AppBarConfiguration.Builder(
            R.id.premiumFragment,
            R.id.homeFragment,
            R.id.spamFragment,
            R.id.favoriteFragment,
            R.id.notificationFragment,
            R.id.settingsFragment,
            R.id.settingsFragment
        )
            .setOpenableLayout(drawerLayout)
            .setFallbackOnNavigateUpListener {
                // Returning false reports up navigation as unhandled when the controller cannot go
                // up, so onSupportNavigateUp falls back to the activity default.
                false
            }
            .build()

        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)

        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Replaces the up arrow with the custom menu icon; changeHamburgerIcon restores it on each
        // top-level screen.
        supportActionBar?.setHomeAsUpIndicator(R.drawable.menu)

        // Every listed top-level destination restores the menu icon and closes the drawer; other
        // destinations keep the action bar as NavigationUI sets it.
        navController.addOnDestinationChangedListener { controller, destination, arguments ->
            when (destination.id) {
                R.id.premiumFragment -> {
                    changeHamburgerIcon()
                }

                R.id.homeFragment -> {
                    changeHamburgerIcon()
                }

                R.id.spamFragment -> {
                    changeHamburgerIcon()
                }
                R.id.favoriteFragment -> {
                    changeHamburgerIcon()
                }
                R.id.notificationFragment -> {
                    changeHamburgerIcon()
                }
                R.id.settingsFragment -> {
                    changeHamburgerIcon()
                }
            }
        }

        // Only the connection_error resource id shows a snackbar; any other code is ignored.
        viewModel.onResponseErrorCode.observe(this, Observer {
            if (it != null) {
                if (it == R.string.connection_error) {
                    onSNACKError(
                        binding.getRoot(),
                        getString(R.string.connection_error),
                        "test"
                    )

                }
            }
        })

        viewModel.onResponseErrorMessage.observe(this, Observer {
            if (it != null) {
                onSNACKError(binding.getRoot(), it, "test")
            }
        })

        // True shows the loader dialog, false cancels it.
        viewModel.showLoaderLiveData.observe(this, Observer {
            if (it) {
                showLoader()
            } else {
                hideLoader()
            }
        })

        // Replaces the selection listener installed by setupWithNavController: the floating menu
        // is shown only on home, and every item is routed through NavigationUI and reported as
        // handled. The drawer is then closed by the destination listener above for top-level
        // screens.
        binding.navView.setNavigationItemSelectedListener {
            when (it.itemId) {

                R.id.homeFragment -> binding.appBarMain.appBarMainLayout.menuDown.setVisibility(View.VISIBLE)
                else -> binding.appBarMain.appBarMainLayout.menuDown.setVisibility(View.GONE)
            }

            // The invite item also opens a share sheet when saved updates carry a share link, then
            // navigates like any other item.
            if (it.itemId == R.id.inviteFragment) {
                Utils.getUpdates(this)?.let {
                    it.share_link?.let { link ->
                        startActivity(shareIntent(link))
                    }
                }

                NavigationUI.onNavDestinationSelected(it, navController)
                true
            } else {
                NavigationUI.onNavDestinationSelected(it, navController)
                true
            }
        }

        // Handles an ADS key on the launching intent after the nav controller is configured.
        checkIntent(intent)

        // Refills the drawer header whenever profileLD changes. A saved PROFILE_IMAGE preference
        // wins over the profile's url, and the name falls back to firstname when name is empty.
        viewModel.profileLD.observe(this) {
            it?.let {
                val headerView = binding.navView.getHeaderView(0)
                val profileName: AppCompatTextView =
                    headerView.findViewById(R.id.profile_name) as AppCompatTextView
                val profileImage: ShapeableImageView =
                    headerView.findViewById(R.id.iv_profile) as ShapeableImageView
                val imageURL = Utils.getPref(this, "key_PROFILE_IMAGE")
                val motion: ConstraintLayout =
                    headerView.findViewById(R.id.motionLayout) as ConstraintLayout
                if (imageURL.isEmpty()) Glide.with(this).load(Uri.parse(it.url ?: ""))
                    .into(profileImage)
                else Glide.with(this).load(Uri.parse(imageURL)).into(profileImage)
                profileName.setText(it.name ?: "")

                if (TextUtils.isEmpty(profileName.getText().toString())) {
                    profileName.setText(it.firstname ?: "")
                }

                motion.setOnClickListener {
                    findNavController(R.id.nav_host_fragment_content_main).navigate(R.id.profileFragment)
                    binding.drawerLayout.close()
                }
            }
        }

        // Seeds profileLD from the saved profile so the header shows before any server response;
        // with nothing saved the header waits until profileLD is set elsewhere.
        val p = Utils.getPrefObject(this, "MY_PROFILE", Profile::class.java)
        if (p != null) {
            viewModel.profileLD.value = p
        }

    }

    private fun launchDialpad() {
        startActivity(Intent(applicationContext, DialpadActivity::class.java))
    }

    /**
     * Three outcomes: a subscriber goes straight to the chat bot; with product details loaded the
     * purchase flow starts and its result arrives in purchasesUpdatedListener; otherwise the
     * billing check reruns and the user must tap again once details arrive.
     */
    private fun openWhatsapp() {
        if (mIsPremium) {
            openWhatsappBot()
        } else if (skuDetails != null) {
            val sku: MutableList<String> = ArrayList<String>()
            sku.add("suboffer1month");
            var skuDetailsParams = SkuDetailsParams.newBuilder()
            skuDetailsParams.setSkusList(sku).setType(BillingClient.SkuType.SUBS)

            var billingFlowParams =
                BillingFlowParams.newBuilder().setSkuDetails(skuDetails!!).build()

            // With no billing client, no purchase flow starts.
            billingClient?.let { billingClient ->
                var responseCode =
                    billingClient.launchBillingFlow(this, billingFlowParams)?.responseCode
            }
        } else {
            checkIfWhatsappSub()
        }
    }

    /**
     * Builds a fresh client on each call and connects. On an OK setup it lists owned
     * subscriptions, sets mIsPremium if any is PURCHASED, and only otherwise loads product
     * details; a failed setup or a disconnect leaves mIsPremium and skuDetails unchanged.
     */
    private fun checkIfWhatsappSub() {
        billingClient = BillingClient.newBuilder(this)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()


        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val responseCode = billingResult.responseCode
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    billingClient?.queryPurchasesAsync(BillingClient.SkuType.SUBS) { billingResult, list ->
                        for (i in list) {
                            if (i.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                mIsPremium = true
                            }
                        }

                        if (!mIsPremium)
                            querySkuDetails()
                    }
                }
            }

            override fun onBillingServiceDisconnected() {

            }
        })

    }

    /**
     * Play Billing refunds purchases that are not acknowledged within three days; already
     * acknowledged purchases are skipped, and the acknowledgement result is ignored.
     */
    private fun acknowledgeIfNeeded(purchase: Purchase) {
        if (purchase.isAcknowledged) return
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        billingClient?.acknowledgePurchase(params) { }
    }

    /**
     * Sends the order id, purchase token and first SKU, which fills two fields, to the server
     * through requestPayment; only a successful response is logged.
     */
    private fun handlePurchase(purchase: Purchase) {
        val request = CheckPayment(
            purchase.orderId, purchase.purchaseToken, "subs", purchase.skus.get(0),
            "1", purchase.skus.get(0)
        )

        viewModel?.requestPayment(request, object : ResponseHandler<String> {
            override fun onResponse(aResult: String) {
                Log.wtf("paymentResponse", "3")

            }

            override fun onLoading() {

            }

            override fun onFailure(aThrowable: Throwable) {

            }

            override fun onError(aError: String) {

            }
        })


    }

    /**
     * Queries subscription details and keeps the first product returned; enabling the WhatsApp
     * button afterwards marks that a purchase can start.
     */
    fun querySkuDetails() {
        val skuList = ArrayList<String>()
        skuList.add("subofferwhats1month")
        skuList.add("subofferwhats1month")
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                billingClient?.querySkuDetailsAsync(
                    params.build()
                ) { billingResult, skuDetailsList ->
                    if (skuDetailsList != null && skuDetailsList.size > 0) {
                        skuDetails = skuDetailsList.get(0)
                        binding.appBarMain.appBarMainLayout.whatsappButton.setEnabled(true)

                    }
                }
            }
        }
    }

    /**
     * Opens a WhatsApp chat link addressed to the number in the saved updates' wab field.
     */
    private fun openWhatsappBot() {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        val wab = Utils.getUpdates(this)?.wab ?: ""
        intent.data = Uri.parse("https://api.whatsapp.com/send?phone=$wab&text=")
        startActivity(intent)
    }

    /**
     * Builds a plain-text send intent with the app name as subject and the given link as body;
     * NEW_TASK lets it start from a context that is not an activity.
     */
    private fun shareIntent(message: String): Intent? {
        val shareBody = getString(R.string.app_name)
        val intent = Intent()
        intent.type = "text/plain"
        intent.action = Intent.ACTION_SEND
        intent.putExtra(
            Intent.EXTRA_SUBJECT, getString(R.string.app_name)
        )
        intent.putExtra(Intent.EXTRA_TEXT, message)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        return intent
    }

    /**
     * On a status code of 0 it saves settings, WebRTC settings and updates and inserts the
     * returned favorites; the profile and drawer header are updated from aResult.profile whatever
     * the status code.
     */
    private fun initializeDataToServer() {
        viewModel.initialize(context = this, object : ResponseHandler<InitializeRsp> {
            override fun onResponse(aResult: InitializeRsp) {
                Log.d("HomeFragment", Gson().toJson(aResult))
                aResult.statuscode?.let {
                    if (it.code == 0) {

                        aResult.settings?.let {
                            Utils.saveSettings(this@MainActivity, it)
                        }

                        aResult.webRtcSettings?.let {
                            Utils.saveWebRtcSettings(this@MainActivity, it)
                        }

                        aResult.updates?.let {
                            Utils.saveUpdates(this@MainActivity, it)
                        }

                        // Favorites are converted one by one and inserted only when at least one
                        // came back.
                        val listFavorite = ArrayList<FavoriteProfile>()
                        aResult.favprofiles?.forEach {
                            listFavorite.add(it.toFavorite())
                        }

                        if (listFavorite.isNotEmpty()) {
                            viewModel.insertFavorites(listFavorite)
                        }
                    }

                }

                // Setting profileLD runs the header observer synchronously; the lines below then
                // overwrite the header with this method's own rules.
                viewModel.profileLD.value = aResult.profile
                val headerView = binding.navView.getHeaderView(0)

                val profileName: AppCompatTextView =
                    headerView.findViewById(R.id.profile_name) as AppCompatTextView
                val sublabel: AppCompatTextView =
                    headerView.findViewById(R.id.sublabel) as AppCompatTextView
                val profileImage: ShapeableImageView =
                    headerView.findViewById(R.id.iv_profile) as ShapeableImageView

                val motion: ConstraintLayout =
                    headerView.findViewById(R.id.motionLayout) as ConstraintLayout
                // Unlike the observer, this ignores the saved PROFILE_IMAGE preference and always
                // loads the profile url.
                profileImage.let {
                    Glide.with(this@MainActivity).load(Uri.parse(aResult.profile?.url ?: ""))
                        .into(profileImage)
                }
                profileName.setText(aResult.profile?.firstname ?: "")
                sublabel.setText(aResult.profile?.lastname ?: "")

                // The full name is used only when both firstname and lastname are empty.
                if (TextUtils.isEmpty(profileName.getText().toString()) && TextUtils.isEmpty(
                        sublabel.getText().toString()
                    )
                ) {

                    profileName.setText(aResult.profile?.name ?: "")
                }

                motion.setOnClickListener {
                    findNavController(R.id.nav_host_fragment_content_main).navigate(R.id.profileFragment)
                    binding.drawerLayout.close()
                }
            }

            override fun onLoading() {

            }

            override fun onFailure(aThrowable: Throwable) {

            }


            override fun onError(aError: String) {

            }
        })
    }

    /**
     * Shows a long red snackbar with white 16sp text. Material's Snackbar hides its action button
     * when the listener is null, so the action label appears only when onClickListener is given.
     */
    fun onSNACKError(
        view: View, message: String, action: String,
        onClickListener: View.OnClickListener? = null
    ) {
        val snackbar =
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).setAction(action, onClickListener)
        snackbar.setActionTextColor(Color.BLUE)
        val snackbarView = snackbar.getView()
        snackbarView.setBackgroundColor(Color.RED)
        val textView =
            snackbarView.findViewById<View>(com.google.android.material.R.id.snackbar_text) as TextView
        textView.setTextColor(Color.WHITE)
        textView.textSize = 16f
        snackbar.show()
    }

    /**
     * The dialog can be dismissed with back but not by touching outside it.
     */
    private fun showLoader() {
        pDialog = Dialog(this, R.style.ThemeDialogCustom)
        pDialog?.let {
            it.setCancelable(true);
            it.setCanceledOnTouchOutside(false);
            it.setContentView(R.layout.progressbar_view);
            it.show();

        }
    }

    /**
     * Cancelling also dismisses the dialog; with no dialog shown yet, nothing happens.
     */
    private fun hideLoader() {
        pDialog?.cancel()
    }

    /**
     * Returning true without inflating adds no items to the options menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    /**
     * Restores the menu icon in place of the up arrow and closes the drawer.
     */
    private fun changeHamburgerIcon() {
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.menu)
        binding.drawerLayout.close()
    }

    /**
     * Resets the icon after the back press, whichever screen it lands on.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        changeHamburgerIcon();

    }

    /**
     * On a top-level destination, navigateUp with this configuration opens the drawer; elsewhere
     * it pops the back stack. When neither happens, the activity's default up handling is tried.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment_content_main)
        var navigatedUp = false

        navigatedUp = navController.navigateUp(appBarConfiguration)
        return navigatedUp || super.onSupportNavigateUp()
    }


    /**
     * Runs on every resume while locationIsLaunched is false.
     */
    override fun onResume() {
        super.onResume()
        if (!locationIsLaunched) {
            checkLocationSetting()
        }
    }

    /**
     * Stops location updates whenever the activity leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        easyWayLocation?.endUpdates()
    }

    /**
     * Request code 5 is forwarded to the location helper; every result, whatever its code, is then
     * also passed to the current navigation fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            5 -> easyWayLocation?.onActivityResult(
                resultCode
            )
        }

        supportFragmentManager.getCurrentNavigationFragment()
            ?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Returns the first child of the primary navigation fragment, or null when there is no primary
     * fragment; first() throws if that fragment has no children.
     */
    fun FragmentManager.getCurrentNavigationFragment(): Fragment? =
        this.primaryNavigationFragment?.childFragmentManager?.fragments?.first()

    /**
     * After confirmation, logs out of Facebook login, clears the preference file named by
     * preference_file_key and replaces this activity with registration. The language preference
     * file is separate and is left as it is.
     */
    fun deactivateApplication() {
        AlertDialog.Builder(this)
            .setTitle(R.string.logout)
            .setMessage(R.string.areyousure)
            // Specifying a listener allows you to take an action before dismissing the dialog.
            // The dialog is automatically dismissed when a dialog button is clicked.
            .setPositiveButton(android.R.string.ok) { dialog, which ->
                LoginManager.getInstance().logOut();

                val sharedPref =
                    this.getSharedPreferences(
                        getString(R.string.preference_file_key),
                        Context.MODE_PRIVATE
                    )
                with(sharedPref.edit()) {
                    clear()
                    // apply writes to disk asynchronously, while the in-memory preferences are
                    // cleared at once.
                    apply()
                }

                finish()
                startActivity(Intent(this, RegistrationActivity::class.java))
            }

            // A null listener allows the button to dismiss the dialog and take no further action.
            .setNegativeButton(android.R.string.cancel, null)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show()
    }

    /**
     * Handles extras of an intent delivered to the running instance; getIntent still returns the
     * original intent because setIntent is not called.
     */
    override fun onNewIntent(intent: Intent?) {

        checkIntent(intent)

        openProfile(intent?.extras)
        if ("1" == intent?.getStringExtra("GO_TO_SUBSCRIPTION"))
            findNavController(R.id.nav_host_fragment_content_main).navigate(R.id.premiumFragment)
        super.onNewIntent(intent)
    }

    /**
     * An extra named "key" equal to "ADS" opens the notifications screen.
     */
    fun checkIntent(intent: Intent?) {
        intent?.let {
            if (it.hasExtra("key")
                && "ADS" == it.getStringExtra("key")
            ) {
                val host = supportFragmentManager
                    .findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
                val navController = host.navController
                navController.navigate(R.id.notificationFragment)
            }
        }

    }

    /**
     * The marker is saved before the request, so the request is made once per install even if the
     * user declines it. Pinning through ShortcutManagerCompat is used where supported, otherwise
     * the legacy install broadcast.
     */
    fun addShortcutToHomeScreen(context: Context) {
        var shortcutString = Utils.getPref(this, "shortcutIntent")

        if (shortcutString.isEmpty()) {
            Utils.savePre(this, "1", "shortcutIntent")
            when {
                ShortcutManagerCompat.isRequestPinShortcutSupported(context) -> {

                    val sintent = Intent(context, DialpadActivity::class.java)
                    sintent.action = Intent.ACTION_MAIN
                    sintent.putExtra("duplicate", false);

                    val pinShortcutInfo = ShortcutInfoCompat.Builder(context, "#11548")
                        .setIntent(sintent)
                        .setShortLabel("NB Dialer")
                        .setIcon(IconCompat.createWithResource(context, R.drawable.call))
                        .build()

                    ShortcutManagerCompat.requestPinShortcut(context, pinShortcutInfo, null)
                }
                else -> {
                    ShortcutIcon()
                }
            }
        }

    }

    /**
     * Legacy path: a broadcast carrying the target intent, name and icon resource, which launchers
     * that handle INSTALL_SHORTCUT turn into a home-screen icon; "duplicate" false asks them not
     * to add a second copy.
     */
    private fun ShortcutIcon() {

        val shortcutIntent = Intent(applicationContext, DialpadActivity::class.java)
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        val intent = Intent()

        intent.putExtra("duplicate", false);
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent as Parcelable)

        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "NB Dialer");
        intent.putExtra(
            Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
            Intent.ShortcutIconResource.fromContext(
                applicationContext,
                R.drawable.call
            ) as Parcelable
        )
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

        applicationContext.sendBroadcast(intent);
    }

    private fun checkLocationSetting() {
    }

    override fun locationCancelled() {

    }

    override fun locationOn() {

    }

    /**
     * Stores longitude and latitude as strings; a null location saves the text "null" for both,
     * since toString on a null value returns that text.
     */
    override fun currentLocation(location: Location?) {
        Utils.savePre(this, location?.longitude.toString(), "key_longitued")
        Utils.savePre(this, location?.latitude.toString(), "key_latitude")
    }
}
