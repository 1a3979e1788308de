/*
 * Application subclass that applies the saved language before any component starts, sets up image
 * loading, analytics, crash reporting and messaging once per process, and exposes itself through a
 * static getter. attachBaseContext runs before onCreate, so the language wrapper and
 * AppInitializer get this instance before the libraries in onCreate are initialized.
 */
package com.tormeria.numberbookdirectory;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.FirebaseApp;

import java.util.Locale;

import common.AppGlobals;
import common.AppInitializer;
import common.CrashReporter;
import common.LocaleWrapper;

public class ApplicationContext extends MultiDexApplication {

    private static ApplicationContext instance;
    private Locale locale = null;
    public static int themeId = R.style.AppTheme_normalText;


    /**
     * Assigning instance here rather than in onCreate makes getInstance non-null already during
     * attachBaseContext and AppInitializer.init.
     */
    public ApplicationContext() {
        instance = this;
    }

    public static ApplicationContext getInstance() {
        return instance;
    }


    @Override
    public void attachBaseContext(Context base) {
        // Falls back to "en" when no language is saved, and writing the value back stores that
        // default so later readers find the key.
        String mlanguage = PreferenceManager.getDefaultSharedPreferences(base).getString("Locale.Helper.Selected.Language", "en");
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(base);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("Locale.Helper.Selected.Language", mlanguage);
        editor.apply();
        super.attachBaseContext(LocaleWrapper.wrap(base, mlanguage));
        AppInitializer.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        CrashReporter.init(this, new Crashlytics(), new CrashlyticsNdk());
        instance.setTheme(themeId);

        FirebaseApp.initializeApp(this);

        // Shared handler bound to the main looper, so other code can post work to the UI thread.
        AppGlobals.mainHandler = new Handler(getMainLooper());
    }


    public static int getThemeId() {
        return themeId;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MyLauncherActivity.applySavedLanguage(this);
    }


}
