package com.tormeria.numberbookdirectory.ui.registration

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.gson.Gson
import com.tormeria.numberbookdirectory.MainActivity
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.data.NetworkService
import com.tormeria.numberbookdirectory.data.models.UpdatesModel
import com.tormeria.numberbookdirectory.host.waitFor
import com.tormeria.numberbookdirectory.ui.registration.registrationActivity.RegistrationActivity
import com.tormeria.numberbookdirectory.utils.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class RegistrationFlowTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer().start()
        Utils.saveUpdates(context, Gson().fromJson("""{"global_url":"${server.url}","caller_url":"${server.url}"}""", UpdatesModel::class.java))
        NetworkService.init()
    }

    @After
    fun tearDown() = server.stop()

    private fun launch() = Robolectric.buildActivity(RegistrationActivity::class.java).setup().get()

    private fun RegistrationActivity.destination() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_registration) as NavHostFragment).navController.currentDestination?.id

    private fun RegistrationActivity.enterNumber(number: String) {
        findViewById<EditText>(R.id.registration_temp_number).setText(number)
        findViewById<Button>(R.id.registration_send_sms_btn).performClick()
    }

    @Test
    fun aNewUserRegistersWithTheSmsPinAndLandsOnTheMainScreen() {
        val activity = launch()
        activity.enterNumber("70 123 456")
        waitFor { activity.destination() == R.id.verifyFragment }
        val pin = server.pins["96170123456"]!!

        // The SMS Retriever hands the verification SMS to the app.
        context.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION).setPackage(context.packageName)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your NumberBook verification code is: $pin FA+9qCX9VSu"))
        waitFor { activity.destination() == R.id.profileFragment }

        activity.findViewById<EditText>(R.id.et_name).setText("Rami Haddad")
        activity.findViewById<Button>(R.id.btn_save).performClick()
        waitFor { shadowOf(activity).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        assertEquals("Rami Haddad", server.users["96170123456"]!!.profile.name)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aWrongPinKeepsTheUserOnThePinScreen() {
        val activity = launch()
        activity.enterNumber("70123457")
        waitFor { activity.destination() == R.id.verifyFragment }
        activity.findViewById<android.view.View>(R.id.havePin).performClick()
        waitFor { activity.destination() == R.id.pinCodeFragment }
        val pin = activity.findViewById<EditText>(R.id.registration_pin_code)
        pin.setText(if (server.pins["96170123457"] == "1111") "2222" else "1111")
        activity.findViewById<Button>(R.id.registration_send_sms_btn).performClick()
        waitFor { pin.error != null }
        assertEquals(activity.getString(R.string.wrong_pincode), pin.error)
        assertEquals(R.id.pinCodeFragment, activity.destination())
    }

    @Test
    fun anEmptyNumberIsRefusedAndABlockedNumberReachesTheBlockScreen() {
        val activity = launch()
        activity.enterNumber("")
        assertEquals(activity.getString(R.string.field_is_required), activity.findViewById<EditText>(R.id.registration_temp_number).error)
        server.blocked.add("96170999999")
        activity.enterNumber("70999999")
        waitFor { activity.destination() == R.id.BlockFragment }
    }
}
