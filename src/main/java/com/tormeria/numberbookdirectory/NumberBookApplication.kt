package com.tormeria.numberbookdirectory

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import com.google.android.gms.analytics.Tracker
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tormeria.numberbookdirectory.data.NetworkService
import com.tormeria.numberbookdirectory.data.NetworkServiceEncrypted
import com.tormeria.numberbookdirectory.data.NumberBookDatabase

class NumberBookApplication : MultiDexApplication() {

    /**
     * Set in the constructor, so applicationContext() works before onCreate runs.
     */
    init {
        instance = this
    }

    companion object {

        private var instance: NumberBookApplication? = null

        fun applicationContext(): Context {

            // instance!! throws if this is called before the application object has been
            // constructed.
            return instance!!.applicationContext ?: NumberBookApplication()

        }

        /** The theme of the older screens, which bring their own toolbar. */
        fun getThemeResId(): Int = R.style.AppTheme_NoActionBar
    }

    /** The older screens' analytics tracker (a stand-in, see stubs/). */
    val tracker by lazy { Tracker() }

    /**
     * Runs once per process, before any activity. The database and both network clients are ready
     * before UI code uses them.
     */
    override fun onCreate() {
        super.onCreate()

        NumberBookDatabase.getInstance(this)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        NetworkService.init()
        NetworkServiceEncrypted.init()
        // FirebaseInitProvider does this first on a device; a host that starts no providers needs it here.
        FirebaseApp.initializeApp(this)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }
}
