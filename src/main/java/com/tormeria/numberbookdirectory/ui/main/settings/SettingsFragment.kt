/*
 * Lets the user view and change caller-ID settings, the caller-ID display position and the app
 * language, and opens the contact, legal and social links. onCreateView inflates the binding, and
 * onViewCreated fills the switches from the settings stored by Utils, wires the link buttons and
 * radio group, then builds the language spinner. The spinner only records a pending Locale in the
 * locale field, and nothing is written until the save menu item runs save(). save() sends a new
 * SettingsModel through the view model. Only on a successful response does it store that model
 * locally and call applyLanguage(), which persists the language and decides whether the activity
 * must be recreated.
 */
package com.tormeria.numberbookdirectory.ui.main.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.appcompat.widget.AppCompatSpinner
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController

import com.tormeria.numberbookdirectory.NumberBookApplication
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.data.ResponseHandler
import com.tormeria.numberbookdirectory.data.models.SettingsModel
import com.tormeria.numberbookdirectory.data.models.UpdatesModel
import com.tormeria.numberbookdirectory.databinding.SettingsFragmentBinding
import com.tormeria.numberbookdirectory.utils.Utils

import java.util.Locale

class SettingsFragment : Fragment() {

    /**
     * Backing field for the view binding; it is set in onCreateView, and binding throws if it is
     * read before that.
     */
    private var _binding: SettingsFragmentBinding? = null
    private val binding get() = _binding!!
    /**
     * Assigned in onActivityCreated; save() relies on it when it sends the new settings.
     */
    private lateinit var viewModel: SettingsViewModel
    /**
     * Name of the private SharedPreferences file that holds only the language choice.
     */
    private val PREFERENCE_LANGUAGE = "pref_language"
    /**
     * Key under which applyLanguage stores Locale.toString(), for example "ar" or "pt_BR", which
     * getLanguage splits on the underscore.
     */
    private val KEY_LANGUAGE = "key_language"
    private val DEFAULT_LANGUAGE = Locale.ENGLISH
    /**
     * Pending language choice: loaded from preferences in initSpinner, overwritten by spinner
     * selections and compared with the stored value in applyLanguage.
     */
    var locale = DEFAULT_LANGUAGE
    private val FACEBOOK_URL = "https://www.facebook.com/ExampleDirectoryApp"
    val FACEBOOK_PAGE_ID = "ExampleDirectoryApp"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so the save item added in onCreateOptionsMenu appears and onOptionsItemSelected
        // is called for it.
        this.setHasOptionsMenu(true);
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.settings_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // This only starts the save; the result arrives later through the ResponseHandler in
            // save().
            R.id.menu_save -> {
                save()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = SettingsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the view model lives as long as the fragment.
        viewModel = ViewModelProvider(this).get(SettingsViewModel::class.java)
    }

    fun initSpinner() {
        // Looked up through the fragment's view, so this must run after onCreateView;
        // onViewCreated calls it last.
        val spinner = view?.findViewById<View>(R.id.language) as AppCompatSpinner
        locale = getLanguage()
        // The order of these entries defines the spinner positions, and both the selection switch
        // and the listener below depend on it; adding a language means updating all three places
        // in the same order.
        val categories: MutableList<String> = ArrayList()
        categories.add(getString(R.string.lang_english))
        categories.add(getString(R.string.lang_Arabic))
        categories.add(getString(R.string.lang_spanish))
        categories.add(getString(R.string.lang_hindi))
        categories.add(getString(R.string.lang_indonisia))
        categories.add(getString(R.string.lang_persian))
        categories.add(getString(R.string.lang_french))
        categories.add(getString(R.string.lang_russian))
        categories.add(getString(R.string.lang_portuguesse))

        // Creating adapter for spinner
        val dataAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, categories)

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter)

        // Shows the stored language by comparing only its language part, so a stored "pt_BR" still
        // selects position 8. A language not in this list leaves the spinner on its first entry.
        when (locale.getLanguage()) {
            "en" -> spinner.setSelection(0)
            "ar" -> spinner.setSelection(1)
            "es" -> spinner.setSelection(2)
            "hi" -> spinner.setSelection(3)
            "in" -> spinner.setSelection(4)
            "fa" -> spinner.setSelection(5)
            "fr" -> spinner.setSelection(6)
            "ru" -> spinner.setSelection(7)
            "pt" -> spinner.setSelection(8) // Portuguesse
        }
        spinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
                // Maps positions back to language-only locales; any position outside 0 to 8 leaves
                // locale unchanged.
                when (position) {
                    0 -> locale = Locale("en")
                    1 -> locale = Locale("ar")
                    2 -> locale = Locale("es")
                    3 -> locale = Locale("hi")
                    4 -> locale = Locale("in")
                    5 -> locale = Locale("fa")
                    6 -> locale = Locale("fr")
                    7 -> locale = Locale("ru")
                    8 -> locale = Locale("pt")
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        })
    }

    /**
     * Compares string forms, so "pt" and "pt_BR" count as different settings.
     */
    private fun isCurrentLanguageSetting(locale: Locale): Boolean {
        return locale.toString().equals(getLanguage().toString())
    }

    /**
     * Returns true only when the chosen locale differs from the stored one; save() uses that to
     * choose between recreating the activity and just closing the screen.
     */
    fun applyLanguage(): Boolean {
        if (isCurrentLanguageSetting(locale)) { // current locale has not been changed, no need to apply
            return false
        }
        // Changes the process-wide default Locale before persisting, so code that reads
        // Locale.getDefault() after this sees the new language.
        Locale.setDefault(locale)
        val context: Context = requireContext()
        val editor = getLanguagePreference(context)?.edit()
        editor?.putString(KEY_LANGUAGE, locale.toString())
        // apply() writes to disk asynchronously, but the in-memory preferences already hold the
        // value for the next getLanguage call.
        editor?.apply()
        return true
    }

    fun getLanguage(): Locale {

        // Falls back to the application context so the stored language can be read even when the
        // fragment is not attached.
        var context: Context = context ?: NumberBookApplication.applicationContext()

        // With nothing stored, the default's string "en" is used. Examples: "ar" splits to ["ar"]
        // and gives Locale("ar"); "pt_br" splits to ["pt","br"] and gives Locale("pt","BR") after
        // the country is upper-cased; "a_b_c" has three parts and falls back to English.
        val locale: Array<String>? = getLanguagePreference(context)?.getString(KEY_LANGUAGE, DEFAULT_LANGUAGE.toString())
                ?.split("_".toRegex())?.toTypedArray()
        var returningLocale: Locale = DEFAULT_LANGUAGE
        if (locale != null) {
            if (locale.size == 1) {
                returningLocale = Locale(locale[0])
            } else if (locale.size == 2) {
                returningLocale = Locale(locale[0], locale[1].toUpperCase(Locale.ROOT))
            } else {
                returningLocale = DEFAULT_LANGUAGE
            }
        }
        return returningLocale
    }

    private fun getLanguagePreference(context: Context): SharedPreferences? {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(PREFERENCE_LANGUAGE, Context.MODE_PRIVATE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val settingsModel = Utils.getSettings(requireContext())
        // A value of "1" means enabled; any other value, or no stored settings, leaves the switch
        // off.
        binding.notificationsSwitch.isChecked = settingsModel?.notification == "1"
        binding.identifyOutgoingSwitch.isChecked = settingsModel?.is_outgoing_call == "1"
        binding.unknownCallsSwitch.isChecked = settingsModel?.is_contact_call == "1"
        binding.duringCallSwitch.isChecked = settingsModel?.during_call == "1"
        binding.afterCallSwitch.isChecked = settingsModel?.after_call == "1"

        binding.contactUs.setOnClickListener {
            openGmail()
        }
        binding.about.setOnClickListener {
            // Uses the activity's nav host, so this only works inside an activity that hosts
            // nav_host_fragment_content_main.
            activity?.findNavController(R.id.nav_host_fragment_content_main)?.navigate(R.id.aboutFragment)
        }


        binding.legal.setOnClickListener {
            val updatesModel: UpdatesModel? = Utils.getUpdates(requireContext())
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            try {
                activity?.let { customTabsIntent.launchUrl(it, Uri.parse(updatesModel?.terms_url ?: (updatesModel?.privacy_url ?: (updatesModel?.copyrights ?: "")))) }
            } catch (e: ActivityNotFoundException) {
                activity?.let {
                    Toast.makeText(it,
                            "No application that can handle this link found",
                            Toast.LENGTH_SHORT).show()
                }
            }
        }
        binding.facebook.setOnClickListener {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                // getFacebookPageURL picks an app deep link or the web address; if starting the
                // intent fails for any reason, the catch opens the web address directly.
                intent.setData(Uri.parse(getFacebookPageURL(requireContext())))
                startActivity(intent)
            } catch (e: Exception) {
                startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse(FACEBOOK_URL)))
            }
        }
        binding.instagram.setOnClickListener {
            val uri = Uri.parse("http://instagram.com/_u/example_directory_app")
            val likeIng = Intent(Intent.ACTION_VIEW, uri)
            // Limiting the intent to that package makes startActivity throw
            // ActivityNotFoundException when the app is missing, and that triggers the web
            // fallback below.
            likeIng.setPackage("com.instagram.android")
            try {
                startActivity(likeIng)
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://instagram.com/example_directory_app")
                ))
            }
        }
        binding.linkedin.setOnClickListener {
            try {
                // Any failure to start the intent is swallowed, so the tap then does nothing.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.linkedin.com/company/00000000"))
                startActivity(intent)
            } catch (e: Exception) {

            }
        }
        binding.twitter.setOnClickListener {
            try {
                // Custom app scheme; if no app handles it, the catch opens the web profile
                // instead.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=exampledirectoryapp"))
                startActivity(intent)
            } catch (e: Exception) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/exampledirectoryapp"))
                startActivity(intent)
            }
        }
        // Stored positions are 1 for top, 2 for center and 3 for bottom; 0 or any other value
        // selects top without writing it back.
        when (Utils.getPrefInt(NumberBookApplication.applicationContext(), "pref_calleridposition")) {
            1 -> binding.radioGroup.check(R.id.top)
            2 -> binding.radioGroup.check(R.id.center)
            3 -> binding.radioGroup.check(R.id.bottom)
            else -> binding.radioGroup.check(R.id.top)
        }
        // Registered after the initial check above, so restoring the stored position does not
        // rewrite the preference; each later change is saved immediately rather than through
        // save().
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.top -> {
                    Utils.savePreInt(requireContext(), 1, "pref_calleridposition")
                }
                R.id.center -> {
                    Utils.savePreInt(requireContext(), 2, "pref_calleridposition")
                }
                R.id.bottom -> {
                    Utils.savePreInt(requireContext(), 3, "pref_calleridposition")
                }
            }
        }
        // Runs last because it reads the fragment's view.
        initSpinner()
    }

    private fun openGmail() {
        // SENDTO with a mailto: URI limits handlers to email apps; the support address comes from
        // the stored updates model and is also passed as EXTRA_EMAIL when present.
        val intent = Intent(Intent.ACTION_SENDTO) // it's not ACTION_SEND
        val updatesModel: UpdatesModel? = Utils.getUpdates(requireContext())
        intent.data = Uri.parse("mailto:" + (updatesModel?.supportemail ?: ""))
        updatesModel?.supportemail?.let { intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(it)) }

        val manager = activity?.packageManager
        val info = manager?.let { intent.resolveActivity(it) }

        // Starts the email app directly when one resolves; otherwise a chooser titled "Send
        // feedback" is shown.
        if (info != null) {
            startActivity(intent)
        } else {
            startActivity(Intent.createChooser(intent, "Send feedback"))
        }
    }

    /**
     * Returns the web address when the app package is not installed. Otherwise the installed
     * versionCode chooses the link: versions at or above the threshold get the facewebmodal link,
     * and older ones get the page-ID link.
     */
    fun getFacebookPageURL(context: Context): String {
        val packageManager = context.packageManager
        return try {
            val versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode
            if (versionCode >= 3002850) { //newer versions of fb app
                "fb://facewebmodal/f?href=$FACEBOOK_URL"
            } else { //older versions of fb app
                "fb://page/$FACEBOOK_PAGE_ID"
            }
        } catch (e: PackageManager.NameNotFoundException) {
            FACEBOOK_URL //normal web url
        }
    }

    /**
     * Builds the new settings from the five switches and copies every other field from the
     * currently stored model, using "0" or null when no model is stored.
     */
    private fun save() {
        val settingsModel: SettingsModel? = Utils.getSettings(requireContext())
        val isContact = if (binding.unknownCallsSwitch.isChecked) "1" else "0"
        val isNearby = settingsModel?.copy ?: "0"
        val isOutgoing = if (binding.identifyOutgoingSwitch.isChecked) "1" else "0"
        val notification = if (binding.notificationsSwitch.isChecked) "1" else "0"
        val duringCall = if (binding.duringCallSwitch.isChecked) "1" else "0"
        val afterCall = if (binding.afterCallSwitch.isChecked) "1" else "0"
        val isFofVisible = settingsModel?.is_fof_visible ?: "0"
        val is_contact = settingsModel?.is_contact ?: null
        val is_nearby = settingsModel?.is_nearby ?: null
        val request_to_show_profile = settingsModel?.request_to_show_profile ?: "0"
        val show_profile_option = settingsModel?.show_profile_option ?: null

        // The constructor is positional, so this argument order must match SettingsModel's
        // parameter order.
        val settingsModeltemp = SettingsModel(isContact, isNearby, isOutgoing, notification, duringCall, afterCall, isFofVisible, is_contact, is_nearby, request_to_show_profile, show_profile_option)

        // The settings are stored locally only after the server call succeeds; on error or
        // failure, both the local copy and the language stay as they were.
        viewModel.changeSettings(settingsModeltemp, object : ResponseHandler<String> {
            override fun onLoading() {
                // Shown while the request runs; every other callback hides it.
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun onResponse(aResult: String) {
                binding.progressBar.visibility = View.GONE
                activity?.let { Utils.saveSettings(it, settingsModeltemp) }

                // When the language changed, the screen is closed and the activity recreated so
                // its views are rebuilt under the new locale; otherwise a success toast is shown
                // and the screen just closes.
                if (applyLanguage()) {
                    activity?.onBackPressed()
                    activity?.recreate()
                } else {
                    activity?.let { Toast.makeText(it, R.string.settings_was_saved_successfully, Toast.LENGTH_SHORT).show() }
                    activity?.onBackPressed()
                }
            }

            override fun onError(aError: String) {
                binding.progressBar.visibility = View.GONE
                activity?.let { Toast.makeText(it, R.string.connection_error, Toast.LENGTH_SHORT).show() }
            }

            override fun onFailure(aThrowable: Throwable) {
                binding.progressBar.visibility = View.GONE
                activity?.let { Toast.makeText(it, R.string.connection_error, Toast.LENGTH_SHORT).show() }
            }
        })
    }

    companion object {
        /**
         * Creates a fragment with no arguments; all of its state comes from preferences when the
         * view is created.
         */
        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }
}
