package com.tormeria.numberbookdirectory.ui.registration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.CallLog
import android.telephony.TelephonyManager
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.data.NumberBookDatabase
import com.tormeria.numberbookdirectory.data.models.SettingsModel
import com.tormeria.numberbookdirectory.host.FakeCallLog
import com.tormeria.numberbookdirectory.host.FakeAddressBook
import com.tormeria.numberbookdirectory.data.models.SpamModel
import android.provider.ContactsContract
import com.tormeria.numberbookdirectory.host.signIn
import com.tormeria.numberbookdirectory.host.user
import com.tormeria.numberbookdirectory.host.waitFor
import com.tormeria.numberbookdirectory.notification.MyFirebaseMessagingService
import com.tormeria.numberbookdirectory.utils.Utils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.tormeria.numberbookdirectory.ui.registration.registrationActivity.RegistrationActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

/** Calls as the telephony service reports them, and push messages as Firebase hands them on. */
@RunWith(RobolectricTestRunner::class)
class CallerIdTest {
    private val server = stubs.server.StandInServer().start()
    private val context = server.signIn("70111111", "Maya Khoury")
    private val dao = NumberBookDatabase.getInstance()!!.apply { clearAllTables() }.daoAccess()
    private val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    init {
        server.user("70222222", "Rami Haddad")
        ShadowSettings.setCanDrawOverlays(true)
        Utils.saveSettings(context, SettingsModel("1", "0", "0", "1", "1", "1", "0", null, null, "0", null))
        FakeCallLog.calls.clear()
        Robolectric.setupContentProvider(FakeCallLog::class.java, CallLog.AUTHORITY)
    }

    @After
    fun tearDown() = server.stop()

    private fun windows(): List<View> =
        Shadow.extract<ShadowWindowManagerImpl>(context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).views

    /** The texts of the popups on screen. */
    private fun popupTexts(): List<String> {
        val windows = windows()
        val texts = ArrayList<String>()
        fun collect(view: View) {
            if (view is TextView && view.text.isNotEmpty()) texts.add(view.text.toString())
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        windows.forEach { it.measure(0, 0); it.layout(0, 0, 1080, 1920); collect(it) }
        return texts
    }

    private fun ring(number: String) {
        FakeCallLog.calls.add(number to System.currentTimeMillis())
        context.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).setPackage(context.packageName))
        waitFor { true }
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, number)
    }

    @Test
    fun anIncomingCallShowsTheCallersNameAndTheAfterCallPopupFollows() {
        ring("+96170222222")
        waitFor(40) { "Rami Haddad" in popupTexts() }
        hangUp()
    }

    @Test
    fun anOutgoingCallShowsTheNameOfTheNumberThatThePhoneDials() {
        Utils.saveSettings(context, SettingsModel("1", "0", "1", "1", "1", "1", "0", null, null, "0", null))
        context.sendBroadcast(Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "+96170222222").setPackage(context.packageName))
        waitFor { true }
        FakeCallLog.calls.add("+96170222222" to System.currentTimeMillis())
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, null)
        waitFor(40) { "Rami Haddad" in popupTexts() }
        hangUp()
    }

    @Test
    fun aCallThatTheCallLogMissedLeavesTheNextCallNamed() {
        context.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).setPackage(context.packageName))
        waitFor { true }
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "+96170222222")
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null)
        Thread.sleep(4000)
        ring("+96170222222")
        waitFor(40) { "Rami Haddad" in popupTexts() }
        hangUp()
    }

    /** Ends the call; the after-call popup shows. */
    private fun hangUp() {
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null)
        waitFor(40) { windows().any { it.findViewById<View>(R.id.view_profile) != null } }
    }

    @Test
    fun aSpamCallerInTheAddressBookIsMarked() {
        Robolectric.setupContentProvider(FakeAddressBook::class.java, ContactsContract.AUTHORITY).add(1, "Nour", listOf("+96170444444"))
        val main = Robolectric.buildActivity(com.tormeria.numberbookdirectory.MainActivity::class.java).setup()
        waitFor { dao.getAllContacts().map { it.contactName } == listOf("Nour") }
        main.pause().stop().destroy()
        Utils.saveSettings(context, SettingsModel("0", "0", "0", "1", "1", "1", "0", null, null, "0", null))
        dao.insertSpam(SpamModel("96170444444", name = "Nour"))
        ring("+96170444444")
        waitFor(40) { "Nour (Spam Number)" in popupTexts() }
        hangUp()
    }

    @Test
    fun aRegistrationPushIsVerifiedWithTheServer() {
        val step = context.getString(R.string.registration_step)
        Utils.savePreInt(context, context.resources.getInteger(R.integer.registration_step_verification), step)
        server.confirmedByMessage.add("96170111111")
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("body", "Successful Registration") }))
        waitFor { Utils.getPrefInt(context, step) == context.resources.getInteger(R.integer.registration_step_profile) }
        assertEquals(RegistrationActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)
    }

    @Test
    fun aPushMessageIsKeptAndShown() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("body", """{"ID":"n7","TAG":"news","PRIORITY":"1","TITLE":"Hello","TEXT":"A new feature","DATE":0}""")
        }))
        waitFor { runBlocking { dao.allNotifications.first() }.map { it.TITLE } == listOf("Hello") }
        val shown = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager).allNotifications
        assertEquals("Hello", shown.single().extras.getString("android.title"))
    }
}
