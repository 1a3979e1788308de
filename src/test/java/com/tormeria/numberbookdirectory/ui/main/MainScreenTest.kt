package com.tormeria.numberbookdirectory.ui.main

import android.provider.CallLog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hbb20.CountryCodePicker
import com.tormeria.numberbookdirectory.MainActivity
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.data.NumberBookDatabase
import com.tormeria.numberbookdirectory.host.FakeCallLog
import com.tormeria.numberbookdirectory.host.signIn
import com.tormeria.numberbookdirectory.host.user
import com.tormeria.numberbookdirectory.host.waitFor
import com.tormeria.numberbookdirectory.ui.main.home.search.SearchActivity
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val server = StandInServer().start()
    private val dao = NumberBookDatabase.getInstance()!!.apply { clearAllTables() }.daoAccess()

    @Before
    fun setUp() {
        server.signIn("70111111", "Maya Khoury")
        server.user("70222222", "Rami Haddad")
    }

    @After
    fun tearDown() = server.stop()

    private fun RecyclerView.texts(id: Int): List<String> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    @Test
    fun theCallLogShowsTheNameTheServerKnowsAndKeepsItWhenHomeComesBack() {
        FakeCallLog.calls.clear()
        FakeCallLog.calls.add("+96170222222" to System.currentTimeMillis())
        Robolectric.setupContentProvider(FakeCallLog::class.java, CallLog.AUTHORITY)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        val list = home.get().findViewById<RecyclerView>(R.id.rv_home)
        waitFor { list.texts(R.id.tv_contact_name) == listOf("Rami Haddad") }
        home.pause().stop().restart().start().resume()
        org.junit.Assert.assertEquals(listOf("Rami Haddad"), dao.getAllCallLogs().map { it.name })
        waitFor { list.texts(R.id.tv_contact_name) == listOf("Rami Haddad") }
    }

    @Test
    fun skippingTheContactsAndCallLogPromptsAndGrantingThePhoneStillInitializes() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        org.robolectric.Shadows.shadowOf(context).denyPermissions(android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS,
            android.Manifest.permission.READ_CALL_LOG, android.Manifest.permission.CALL_PHONE, android.Manifest.permission.READ_PHONE_STATE)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun answer(button: Int) {
            var prompt: androidx.appcompat.app.AlertDialog? = null
            waitFor { (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.takeIf { it.isShowing }.also { prompt = it } != null }
            prompt!!.getButton(button).performClick()
            waitFor { true }
        }
        answer(android.content.DialogInterface.BUTTON_POSITIVE)
        answer(android.content.DialogInterface.BUTTON_POSITIVE)
        answer(android.content.DialogInterface.BUTTON_NEGATIVE)
        val dexter = Robolectric.buildActivity(com.karumi.dexter.DexterActivity::class.java, org.robolectric.Shadows.shadowOf(home).nextStartedActivity).setup().get()
        val asked = org.robolectric.Shadows.shadowOf(dexter).lastRequestedPermission
        org.robolectric.Shadows.shadowOf(context).grantPermissions(*asked.requestedPermissions)
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        waitFor { com.tormeria.numberbookdirectory.utils.Utils.getPref(context, "MY_PROFILE").contains("Maya Khoury") }
    }

    @Test
    fun aCopiedNumberIsOfferedForASearchWhenHomeResumes() {
        val clipboard = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.ClipboardManager::class.java)
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("", "70222222"))
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var offer: androidx.appcompat.app.AlertDialog? = null
        waitFor { (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog).also { offer = it }?.isShowing == true }
        offer!!.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { true }
        val search = generateSequence { org.robolectric.Shadows.shadowOf(home).nextStartedActivity }.last()
        org.junit.Assert.assertEquals(SearchActivity::class.java.name, search.component?.className)
        org.junit.Assert.assertEquals("70222222", search.getStringExtra("Clipboard"))
    }

    @Test
    fun theFirstRunOpensTheIntroOnce() {
        com.tormeria.numberbookdirectory.utils.Utils.savePre(server.signIn("70111111", "Maya Khoury"), "", "pref_isFirstOpen")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val intro = org.robolectric.Shadows.shadowOf(main).nextStartedActivity
        org.junit.Assert.assertEquals(com.tormeria.numberbookdirectory.ui.intro.IntroActivity::class.java.name, intro.component?.className)
        val activity = Robolectric.buildActivity(com.tormeria.numberbookdirectory.ui.intro.IntroActivity::class.java, intro).setup().get()
        activity.onDonePressed(null)
        org.junit.Assert.assertEquals("1", com.tormeria.numberbookdirectory.utils.Utils.getPref(activity, "pref_isFirstOpen"))
        org.junit.Assert.assertTrue(activity.isFinishing)
    }

    @Test
    fun theDialPadCallsTheNumberTyped() {
        val activity = Robolectric.buildActivity(com.tormeria.numberbookdirectory.dialer.DialpadActivity::class.java).setup().get()
        listOf(R.id.dialpad_7_holder, R.id.dialpad_0_holder, R.id.dialpad_2_holder).forEach { activity.findViewById<View>(it).performClick() }
        activity.findViewById<View>(R.id.dialpad_call_button).performClick()
        org.junit.Assert.assertEquals("tel:702", org.robolectric.Shadows.shadowOf(activity).nextStartedActivity.data.toString())
    }

    /** Searches as a user in Lebanon does, and gives the names of the first [count] results. */
    private fun search(text: String, count: Int): List<String> {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        activity.findViewById<CountryCodePicker>(R.id.country_code_picker).setCountryForPhoneCode(961)
        activity.findViewById<TextView>(R.id.search_text).text = text
        val list = activity.findViewById<RecyclerView>(R.id.search_recycler)
        var names = emptyList<String>()
        waitFor { list.texts(R.id.tv_contact_name).also { names = it }.size >= count }
        return names
    }

    @Test
    fun searchByNumberFindsARegisteredUser() {
        org.junit.Assert.assertEquals(listOf("Rami Haddad"), search("70222222", 1))
    }

    @Test
    fun searchByNameFindsTheUsersOfThatName() {
        server.user("70333333", "Rami Saad")
        org.junit.Assert.assertEquals(setOf("Rami Haddad", "Rami Saad"), search("rami", 2).toSet())
    }
}
