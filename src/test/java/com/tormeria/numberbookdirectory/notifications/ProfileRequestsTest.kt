package com.tormeria.numberbookdirectory.notifications

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.database.provider.MyContentProvider
import com.tormeria.numberbookdirectory.database.provider.NotificationContract
import com.tormeria.numberbookdirectory.database.provider.RequestContract
import com.tormeria.numberbookdirectory.host.signIn
import com.tormeria.numberbookdirectory.host.user
import com.tormeria.numberbookdirectory.host.waitFor
import com.tormeria.numberbookdirectory.models.PhoneModel
import com.tormeria.numberbookdirectory.notifications.models.DATA
import com.tormeria.numberbookdirectory.notifications.models.NotificationModel
import com.tormeria.numberbookdirectory.notifications.receivers.RequestConfirmReceiver
import com.tormeria.numberbookdirectory.notifications.receivers.RequestDeclineReceiver
import com.tormeria.numberbookdirectory.retro.APIService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StandInServer

/** Profile requests that others sent this user and notifications, kept in the app's content provider, and the answers to them. */
@RunWith(RobolectricTestRunner::class)
class ProfileRequestsTest {
    private val server = StandInServer().start()
    private val context = server.signIn("70111111", "Maya Khoury")
    private val resolver = context.contentResolver

    init {
        Robolectric.setupContentProvider(MyContentProvider::class.java, "com.tormeria.numberbookdirectory")
    }

    @After
    fun tearDown() = server.stop()

    /** [mo] asked the server to see this user's profile; the push that told of it was stored. */
    private fun askedBy(id: String, mo: String, name: String) {
        server.profileRequests[id] = server.user(mo, name) to server.users["96170111111"]!!
        RequestContract.insertNewRequest(resolver, NotificationModel().apply {
            setID(id)
            setTAG("REQ")
            setDATA(DATA().apply { this.name = name; numbers = listOf(PhoneModel("+961$mo", true)); thumb = "" })
        })
    }

    /**
     * The host runs the services that the app started. Robolectric's ResultReceiver answers on the sending thread,
     * where a device answers on the receiver's handler (here the main thread), so the work runs on the main thread.
     */
    private fun runStartedServices() {
        val application = shadowOf(context as android.app.Application)
        val work = APIService::class.java.getDeclaredMethod("onHandleIntent", Intent::class.java).apply { isAccessible = true }
        generateSequence { application.nextStartedService }.forEach {
            work.invoke(Robolectric.buildService(APIService::class.java, it).create().get(), it)
        }
    }

    @Test
    fun aStoredRequestOpensWithTheOthersListedAndIsAccepted() {
        askedBy("501", "70222222", "Rami Haddad")
        askedBy("502", "70333333", "Nour Saleh")
        val activity = Robolectric.buildActivity(RequestsActivity::class.java, Intent().putExtra(RequestsActivity.EXTRA_REQUEST_ID, "501")).setup().get()
        assertEquals("Rami Haddad", activity.findViewById<TextView>(R.id.nameText).text.toString())
        val list = activity.findViewById<RecyclerView>(R.id.requestsRecyclerView)
        waitFor {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.childCount == 1 && list.getChildAt(0).findViewById<TextView>(R.id.nameText).text.toString() == "Nour Saleh"
        }

        activity.findViewById<View>(R.id.acceptButton).performClick()
        waitFor { true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { true }
        runStartedServices()
        waitFor { activity.findViewById<TextView>(R.id.statusText).text.toString() == activity.getString(R.string.request_accepted) }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.actionsLayout).visibility)
        assertEquals(listOf("Profile request accepted"), server.users["96170222222"]!!.notifications.map { it.hidden.TITLE })
    }

    @Test
    fun aStoredNotificationIsShownInItsDetailsAndMarkedRead() {
        NotificationContract.insertNotification(resolver, NotificationModel().apply {
            setID("77")
            setTAG("ALERTS")
            setTEXT("Your number was reported")
        }, false)
        val activity = Robolectric.buildActivity(NotificationDetailsActivity::class.java, Intent().putExtra("id", "77")).setup().get()
        assertEquals("Your number was reported", activity.findViewById<TextView>(R.id.notification_details_message_cell).text.toString())
        waitFor {
            resolver.query(NotificationContract.Entry.CONTENT_URI, arrayOf("status"), "notification_id = ?", arrayOf("77"), null)!!
                .use { it.moveToFirst() && it.getInt(0) == NotificationContract.STATUS_READ }
        }
    }

    @Test
    fun theConfirmAndDeclineReceiversAnswerTheServerAndKeepTheAnswer() {
        askedBy("501", "70222222", "Rami Haddad")
        askedBy("502", "70333333", "Nour Saleh")
        RequestConfirmReceiver().onReceive(context, Intent().putExtra("id", 501))
        RequestDeclineReceiver().onReceive(context, Intent().putExtra("id", 502))
        runStartedServices()
        waitFor { RequestContract.getRequestModel(resolver, "501").requestStatus == 3 }
        waitFor { RequestContract.getRequestModel(resolver, "502").requestStatus == 4 }
        assertEquals(listOf("Profile request accepted"), server.users["96170222222"]!!.notifications.map { it.hidden.TITLE })
        assertEquals(listOf("Profile request declined"), server.users["96170333333"]!!.notifications.map { it.hidden.TITLE })
    }
}
