/*
 * Hosts the search navigation graph behind a toolbar whose up arrow acts as back, with open and
 * close animations turned off. Before the activity gets its context, attachBaseContext reads a
 * stored language code from private preferences and applies it as the locale, so resources load in
 * that language. Activity results are passed on to the first child fragment of the primary
 * navigation fragment, so fragments inside the nav host receive them.
 */
package com.tormeria.numberbookdirectory.ui.main.home.search

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.databinding.ActivitySearchBinding
import java.util.Locale

    class SearchActivity : AppCompatActivity() {
        private lateinit var binding: ActivitySearchBinding
        private val PREFERENCE_LANGUAGE = "pref_language"
        private val KEY_LANGUAGE = "key_language"
        /**
         * Read once when the activity is constructed, before attachBaseContext runs. It is both
         * the preference fallback and the result when parsing fails.
         */
        private val DEFAULT_LANGUAGE = Locale.getDefault()
        private var appBarConfiguration: AppBarConfiguration? = null
        /**
         * Created lazily on first access and kept across configuration changes of this activity.
         */
        val viewModel: SearchViewModel by viewModels()
        override fun onCreate(savedInstanceState: Bundle?) {
            // Called before super so the activity opens with no transition animation; onPause does
            // the same when leaving.
            overridePendingTransition(0, 0)
            super.onCreate(savedInstanceState)
            binding = ActivitySearchBinding.inflate(layoutInflater)
            val view: View = binding.root
            setContentView(view)
            setSupportActionBar(binding.toolbar)
            supportActionBar?.apply {
                setHomeButtonEnabled(true)
                setDisplayHomeAsUpEnabled(true)
            }
            val navController =
                (supportFragmentManager.findFragmentById(R.id.nav_host_search) as NavHostFragment).navController
            // An empty builder lists no top-level destinations, so the toolbar shows the up arrow
            // on every destination.
            val builder = AppBarConfiguration.Builder().build()
            setupActionBarWithNavController(navController, builder)

        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            supportFragmentManager.getCurrentNavigationFragment()
                ?.onActivityResult(requestCode, resultCode, data)
        }

        /**
         * Null only when no primary navigation fragment is set; otherwise first() needs at least
         * one fragment in its child manager.
         */
        fun FragmentManager.getCurrentNavigationFragment(): Fragment? =
            primaryNavigationFragment?.childFragmentManager?.fragments?.first()

        override fun onPause() {
            super.onPause()
            overridePendingTransition(0, 0)
        }

        override fun onOptionsItemSelected(item: MenuItem): Boolean {
            // The up arrow is handled as a back press, not through the nav controller's
            // navigateUp.
            if (item.itemId == android.R.id.home) {
                onBackPressed()
                return true
            }
            return super.onOptionsItemSelected(item)
        }


        override fun attachBaseContext(newBase: Context) {
            var context = newBase
            val locale = getLanguage(newBase)
            val configuration = context.resources.configuration
            // Only API levels above N take this branch; N itself uses the legacy path below.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                configuration.setLocale(locale)
                val localeList = LocaleList(locale)
                LocaleList.setDefault(localeList)
                configuration.setLocales(localeList)
                // The localized context replaces newBase, so the activity's resources resolve in
                // the stored language.
                context = context.createConfigurationContext(configuration)
            } else {
                configuration.setLocale(locale)
                configuration.setLayoutDirection(locale)
                // Mutates newBase's own resources in place, and newBase itself is passed on
                // unchanged.
                context.resources.updateConfiguration(
                    configuration,
                    context.resources.displayMetrics
                )
            }
            super.attachBaseContext(context)
        }


        private fun getLanguagePreference(context: Context): SharedPreferences? =
            context.getSharedPreferences(PREFERENCE_LANGUAGE, MODE_PRIVATE)

        // The stored value is either "lang" or "lang_COUNTRY"
        fun getLanguage(context: Context): Locale {
            // For example "pt_br" splits to ["pt","br"] and becomes Locale("pt","BR"), while a
            // value like "sr_RS_#Latn" has three parts and falls back to DEFAULT_LANGUAGE.
            val linguagem: Array<String>? = getLanguagePreference(context)?.getString(
                KEY_LANGUAGE,
                DEFAULT_LANGUAGE.toString()
            )
                ?.split("_".toRegex())
                ?.toTypedArray()
            var res = DEFAULT_LANGUAGE
            linguagem?.let {
                res = if (it.size == 1) Locale(it[0])
                else if (it.size == 2) Locale(it[0], it[1].uppercase(Locale.ROOT))
                else DEFAULT_LANGUAGE
            }
            return res
        }
    }
