package com.tormeria.numberbookdirectory.ui.main

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.tormeria.numberbookdirectory.MainActivity
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.data.NumberBookDatabase
import com.tormeria.numberbookdirectory.host.signIn
import com.tormeria.numberbookdirectory.host.user
import com.tormeria.numberbookdirectory.host.waitFor
import com.tormeria.numberbookdirectory.ui.main.fragments.PremiumDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.StandInServer

/** The profile screen, opened as a call-log row opens it. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val server = StandInServer().start()
    private val dao = NumberBookDatabase.getInstance()!!.apply { clearAllTables() }.daoAccess()

    init {
        server.signIn("70111111", "Maya Khoury")
        server.user("70222222", "Rami Haddad")
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun withoutCreditsARequestedProfileLeadsToPremium() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findNavController(R.id.nav_host_fragment_content_main)
            .navigate(R.id.viewProfileFragment, bundleOf("id" to "p70222222", "name" to "Rami Haddad", "adsDisabled" to true))
        waitFor { activity.findViewById<View>(R.id.requestProfileBtn)?.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.requestProfileBtn).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_neutral).performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is PremiumDialog } }
    }

    private fun open(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findNavController(R.id.nav_host_fragment_content_main).navigate(
            R.id.viewProfileFragment, bundleOf("id" to "p70222222", "mobileNumber" to "70222222", "countryCode" to "961",
                "name" to "Rami Haddad", "adsDisabled" to true)
        )
        waitFor { activity.findViewById<TextView>(R.id.log_name)?.text?.toString() == "Rami Haddad" }
        assertEquals("+961 70 222 222", activity.findViewById<TextView>(R.id.log_number).text.toString())
        return activity
    }

    @Test
    fun aProfileShowsTheNameAndTheNumber() {
        open()
    }

    @Test
    fun aFavouriteIsAddedFromTheProfile() {
        val activity = open()
        activity.findViewById<View>(R.id.add_favorite_btn).performClick()
        waitFor { dao.getFavAvailable("p70222222") }
    }

    @Test
    fun aReportedNumberReachesTheServerAndTheSpamList() {
        val activity = open()
        activity.findViewById<View>(R.id.report_spam_btn).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { server.spamReports["96170222222"] == 1 }
        waitFor { dao.getSpams().isNotEmpty() }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.unspam_btn).visibility)
    }

    @Test
    fun aReportThatDoesNotReachTheServerIsNotConfirmed() {
        val activity = open()
        server.stop()
        activity.findViewById<View>(R.id.report_spam_btn).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { activity.findViewById<View>(R.id.progress_bar).visibility == View.GONE }
        val confirmation = activity.getString(R.string.successful_report)
        fun texts(view: View): List<String> = if (view is android.view.ViewGroup)
            (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else listOfNotNull((view as? TextView)?.text?.toString())
        assertEquals(false, confirmation in texts(activity.window.decorView))
    }
}
