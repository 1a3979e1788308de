package com.tormeria.numberbookdirectory.mainactivity

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Environment
import android.provider.CallLog
import android.view.View
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.host.FakeCallLog
import com.tormeria.numberbookdirectory.host.waitFor
import com.tormeria.numberbookdirectory.profiles.FullscreenActivity
import com.tormeria.numberbookdirectory.profiles.LinkedInWebActivity
import com.tormeria.numberbookdirectory.countries.CountriesActivity
import com.tormeria.numberbookdirectory.data.NumberBookDatabase
import com.tormeria.numberbookdirectory.data.models.SpamModel
import com.tormeria.numberbookdirectory.ui.ExitActivity
import com.tormeria.numberbookdirectory.data.models.UpdatesModel
import com.tormeria.numberbookdirectory.ui.ResetAppActivity
import com.tormeria.numberbookdirectory.ui.ServerUnderMaintenanceActivity
import com.tormeria.numberbookdirectory.ui.registration.registrationActivity.RegistrationActivity
import com.tormeria.numberbookdirectory.utils.Utils
import com.tormeria.numberbookdirectory.service.SimpleIntentService
import com.tormeria.numberbookdirectory.ui.NoInternetActivity
import com.tormeria.numberbookdirectory.ui.OfferActivity
import com.tormeria.numberbookdirectory.ui.WebViewActivity
import com.tormeria.numberbookdirectory.ui.profile.SelectStatusActivity
import com.tormeria.numberbookdirectory.ui.XmppDialogActivity
import com.tormeria.numberbookdirectory.ui.main.AdsActivity
import com.tormeria.numberbookdirectory.ui.settings.AdvancedActivity
import com.tormeria.numberbookdirectory.ui.settings.PhoneBookActivity
import com.tormeria.numberbookdirectory.ui.settings.PrivacyNumberAcitivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File
import stubs.server.StandInServer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers

/** The older version's stand-alone screens. */
@RunWith(RobolectricTestRunner::class)
class StandAloneScreensTest {

    @Test
    fun theCallsWithOneNumberAreListedAndFilteredByType() {
        FakeCallLog.calls.clear()
        FakeCallLog.calls.add("+96170222222" to 1_000L)
        FakeCallLog.calls.add("+96170333333" to 2_000L)
        Robolectric.setupContentProvider(FakeCallLog::class.java, CallLog.AUTHORITY)
        val activity = Robolectric.buildActivity(HistoryActivity::class.java, Intent().putExtra("mo", "+96170222222")).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViews)
        waitFor { list.adapter?.itemCount == 1 }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.emptyView).visibility)

        shadowOf(activity).clickMenuItem(R.id.action_search_by_miss)
        assertEquals(0, list.adapter?.itemCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyView).visibility)
    }

    @Test
    fun theExitScreenClosesAtOnce() {
        assertTrue(Robolectric.buildActivity(ExitActivity::class.java).setup().get().isFinishing)
    }

    @Test
    fun resettingTheAppForgetsTheUserAndTheirPhotoAndStartsAgain() {
        val context = RuntimeEnvironment.getApplication()
        Utils.savePre(context, "70111111", "MO")
        Utils.savePre(context, "70111111", "user_phonenumber")
        val photo = File(Environment.getExternalStorageDirectory(), "NUMBERBOOK/profile_pic_70111111.jpg").apply { parentFile!!.mkdirs(); writeText("jpeg") }
        NumberBookDatabase.getInstance()!!.daoAccess().insertSpam(SpamModel("96170222222", name = "Caller"))
        val activity = Robolectric.buildActivity(ResetAppActivity::class.java).setup().get()
        assertFalse(photo.exists())
        assertEquals("", Utils.getPref(context, "user_phonenumber"))
        assertTrue(NumberBookDatabase.getInstance()!!.daoAccess().getSpams().isEmpty())
        assertEquals(RegistrationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun aCountryPickedFromTheSearchedListIsReturned() {
        val activity = Robolectric.buildActivity(CountriesActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.countryList)
        activity.findViewById<EditText>(R.id.searchBox).setText("leban")
        waitFor { list.adapter.count == 1 }
        list.performItemClick(null, 0, 0)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("LB", shadowOf(activity).resultIntent.getStringExtra("country_iso"))
    }

    @Test
    fun theChatSignInErrorShowsAndOkClosesIt() {
        val activity = Robolectric.buildActivity(XmppDialogActivity::class.java).setup().get()
        assertEquals(activity.getString(R.string.xmppAuthenticationError), activity.findViewById<TextView>(R.id.dialogText).text.toString())
        activity.findViewById<View>(R.id.okLayout).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun thePrivacySwitchShowsTheSettingAndSendsAnOfflineUserToTheWarning() {
        val context = RuntimeEnvironment.getApplication()
        Utils.savePre(context, "1", "PRIVACYMOSTATUS")
        // The phone's Wi-Fi and mobile data, named as a device names them, and neither connected.
        mapOf(ConnectivityManager.TYPE_WIFI to "WIFI", ConnectivityManager.TYPE_MOBILE to "MOBILE").forEach { (type, name) ->
            val info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED)
            ReflectionHelpers.setField(info, "mTypeName", name)
            shadowOf(context.getSystemService(ConnectivityManager::class.java)).setNetworkInfo(type, info)
        }
        val activity = Robolectric.buildActivity(PrivacyNumberAcitivity::class.java).setup().get()
        val privacy = activity.findViewById<CompoundButton>(R.id.reminderSwitch)
        assertTrue(privacy.isChecked)
        privacy.performClick()
        assertEquals(NoInternetActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun thePhoneBookAutoUpdateIsKeptAndTurningItOffForgetsTheLastSync() {
        val context = RuntimeEnvironment.getApplication()
        Utils.savePre(context, "2024-01-01 10:00", "KEY_LAST_UPDATED_DATE_TIME")
        val activity = Robolectric.buildActivity(PhoneBookActivity::class.java).setup().get()
        val auto = activity.findViewById<CompoundButton>(R.id.auto_switch)
        assertFalse(auto.isChecked)
        auto.performClick()
        assertTrue(Robolectric.buildActivity(PhoneBookActivity::class.java).setup().get()
            .findViewById<CompoundButton>(R.id.auto_switch).isChecked)
        auto.performClick()
        assertEquals("0", Utils.getPref(context, "update_phonebook"))
        assertEquals("", Utils.getPref(context, "KEY_LAST_UPDATED_DATE_TIME"))
        assertEquals("-1", Utils.getPref(context, "KEY_LAST_SYNC_STATE"))
        activity.findViewById<View>(R.id.advanced).performClick()
        assertEquals(AdvancedActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun theOpenedCharactersShowAndAnUpdateShowsTheNewOnes() {
        val context = RuntimeEnvironment.getApplication()
        Utils.savePre(context, "2", "charnumber")
        val controller = Robolectric.buildActivity(AdsActivity::class.java).setup()
        val open2 = shadowOf(controller.get().findViewById<ImageView>(R.id.image2).drawable).createdFromResId
        assertEquals(R.drawable.open2, open2)
        assertEquals(R.drawable.char_closed, shadowOf(controller.get().findViewById<ImageView>(R.id.image3).drawable).createdFromResId)

        Utils.savePre(context, "3", "charnumber")
        context.sendBroadcast(Intent(AdsActivity.updateCharsAction))
        waitFor { true }
        assertEquals(R.drawable.open3, shadowOf(controller.get().findViewById<ImageView>(R.id.image3).drawable).createdFromResId)
        controller.destroy()
        assertEquals(0, shadowOf(context).getReceiversForIntent(Intent(AdsActivity.updateCharsAction)).size)
    }

    @Test
    fun aNewServerDateADayAfterTheSavedOneResetsTheDailyCounters() {
        val context = RuntimeEnvironment.getApplication()
        Utils.savePre(context, "2026-12-01 10:00:00", "serverdate")
        Utils.savePre(context, "2026-12-02 11:00:00", "serverdatenew")
        Robolectric.buildActivity(AdsActivity::class.java).setup()
        assertEquals(listOf("1", "5", "0", "4", "0"), (1..5).map { Utils.getPref(context, "counter$it") })
    }

    @Test
    fun theServersOfferShowsAndClosesWhenPremiumIsDone() {
        val data = """{"ads":[{"ad_id":"7","description":"A month free","button_description":"Watch a video","ad_package":"p"}]}"""
        val activity = Robolectric.buildActivity(OfferActivity::class.java, Intent().putExtra("DATA", data)).setup().get()
        assertEquals("A month free", activity.findViewById<TextView>(R.id.premium_string).text.toString())
        val getForFree = activity.findViewById<TextView>(R.id.get_for_free)
        assertEquals("Watch a video", getForFree.text.toString())
        getForFree.performClick()
        assertFalse(activity.isFinishing)
        activity.sendBroadcast(Intent("ACTION_FINISH_PREMIUM"))
        waitFor { activity.isFinishing }
    }

    @Test
    fun aNetworkChangeScansTheChosenRangeForHosts() {
        val context = RuntimeEnvironment.getApplication()
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putBoolean("ip_custom", true).putString("ip_start", "127.0.0.1").putString("ip_end", "127.0.0.1").commit()
        Robolectric.buildService(SimpleIntentService::class.java).create().startCommand(0, 1)
        context.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        waitFor { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null }
        assertEquals("127.0.0.1", SimpleIntentService.discoveredHosts.single().ipAddress)
        assertEquals("Finisheddddd   1", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aStatusPickedFromTheListIsReturned() {
        val activity = Robolectric.buildActivity(SelectStatusActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(android.R.id.list)
        assertEquals(6, list.adapter.count)
        list.adapter.getView(2, null, list).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val data = shadowOf(activity).resultIntent.getBundleExtra("DATA")!!
        assertEquals(activity.getString(R.string.Busy), data.getString("STATUS"))
        assertEquals(1, data.getInt("STATUSTYPE"))
    }

    @Test
    fun theLinkedInSignInOpensAndRefusesAnAnswerOfAnotherRequest() {
        val activity = Robolectric.buildActivity(LinkedInWebActivity::class.java).setup().get()
        val web = activity.findViewById<WebView>(R.id.webView)
        assertTrue(shadowOf(web).lastLoadedUrl.contains("state=E3ZYKC1T6H2yP4z"))
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "http://callora.example/?state=other&code=c1"))
        assertEquals(null, activity.getSharedPreferences("user_info", 0).getString("accessToken", null))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theMaintenanceScreenRetriesUntilTheServerAnswersAndOffersCloseAfterFourTries() {
        val server = StandInServer().start()
        try {
            val context = RuntimeEnvironment.getApplication()
            Utils.saveUpdates(context, com.google.gson.Gson().fromJson("""{"global_url":"http://localhost:1/"}""", UpdatesModel::class.java))
            val activity = Robolectric.buildActivity(ServerUnderMaintenanceActivity::class.java).setup().get()
            assertEquals(View.GONE, activity.findViewById<View>(R.id.closeButton).visibility)
            repeat(3) { activity.findViewById<View>(R.id.retryMaintenance).performClick() }
            waitFor { true }
            assertTrue(shadowOf(activity).nextStartedActivity == null)
            assertEquals(View.VISIBLE, Robolectric.buildActivity(ServerUnderMaintenanceActivity::class.java).setup().get()
                .findViewById<View>(R.id.closeButton).visibility)

            Utils.saveUpdates(context, com.google.gson.Gson().fromJson("""{"global_url":"${server.url}"}""", UpdatesModel::class.java))
            activity.findViewById<View>(R.id.retryMaintenance).performClick()
            var started: Intent? = null
            waitFor { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
            assertEquals(RegistrationActivity::class.java.name, started!!.component?.className)
        } finally {
            server.stop()
        }
    }

    @Test
    fun thePhotoShowsFullScreenAndATapClosesIt() {
        val photo = java.io.File.createTempFile("photo", ".png")
        val bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
        photo.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        val activity = Robolectric.buildActivity(FullscreenActivity::class.java, Intent().putExtra("thumb", photo.path)).setup().get()
        waitFor { activity.findViewById<ImageView>(R.id.userImageView).drawable != null }
        activity.findViewById<View>(R.id.fullscreenLayout).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPageOpensInTheWebScreen() {
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, Intent().putExtra("URL", "http://localhost:8089/terms")).setup().get()
        assertEquals("http://localhost:8089/terms", shadowOf(activity.findViewById<WebView>(R.id.WebView)).lastLoadedUrl)
    }

    @Test
    fun theNoInternetWarningClosesWithItsButton() {
        val activity = Robolectric.buildActivity(NoInternetActivity::class.java).setup().get()
        activity.supportActionBar!!.customView.findViewById<View>(R.id.closeButton).performClick()
        assertTrue(activity.isFinishing)
    }
}
