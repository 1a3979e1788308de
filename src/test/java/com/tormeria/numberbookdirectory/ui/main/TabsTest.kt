package com.tormeria.numberbookdirectory.ui.main

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.numberbookdirectory.MainActivity
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.data.NumberBookDatabase
import com.tormeria.numberbookdirectory.data.models.NotificationModel
import com.tormeria.numberbookdirectory.data.models.NotificationRsp
import com.tormeria.numberbookdirectory.data.models.Number
import com.tormeria.numberbookdirectory.data.models.Profile
import com.tormeria.numberbookdirectory.data.models.SpamModel
import com.tormeria.numberbookdirectory.host.signIn
import com.tormeria.numberbookdirectory.host.waitFor
import com.tormeria.numberbookdirectory.utils.Utils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import stubs.server.StandInServer

/** The drawer's destinations other than home. */
@RunWith(RobolectricTestRunner::class)
class TabsTest {
    private val server = StandInServer().start()
    private val dao = NumberBookDatabase.getInstance()!!.apply { clearAllTables() }.daoAccess()
    private val context = server.signIn("70111111", "Maya Khoury")

    @After
    fun tearDown() = server.stop()

    private fun open(destination: Int, args: android.os.Bundle? = null): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findNavController(R.id.nav_host_fragment_content_main).navigate(destination, args)
        waitFor { true }
        return activity
    }

    private fun MainActivity.names(list: Int): List<String> {
        val recycler = findViewById<RecyclerView>(list)
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        return (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<TextView>(R.id.tv_contact_name).text.toString() }
    }

    private fun favourite(id: String, name: String, mo: String) =
        dao.insertFavorite(Profile(id = id, name = name, numbers = listOf(Number(mo, true))).toFavorite())

    @Test
    fun favouritesAreListedFilteredAndRemoved() {
        favourite("p1", "Rami Haddad", "+96170222222")
        favourite("p2", "Nour Saleh", "+96170333333")
        val activity = open(R.id.favoriteFragment)
        waitFor { activity.names(R.id.fav_recycler) == listOf("Nour Saleh", "Rami Haddad") }

        activity.findViewById<TextView>(R.id.search).text = "ram"
        waitFor { activity.names(R.id.fav_recycler) == listOf("Rami Haddad") }

        val row = activity.findViewById<RecyclerView>(R.id.fav_recycler).getChildAt(0)
        row.findViewById<View>(R.id.iv_contact_menu).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.remove_Fav))
        waitFor { !dao.getFavAvailable("p1") }
        waitFor { "Rami Haddad" !in activity.names(R.id.fav_recycler) }
    }

    @Test
    fun unblockingANumberTakesItOffTheSpamList() {
        dao.insertSpam(SpamModel("96170222222", name = "Caller", isBlocked = 1))
        val activity = open(R.id.spamFragment)
        waitFor { activity.names(R.id.fav_recycler) == listOf("Caller") }

        activity.findViewById<RecyclerView>(R.id.fav_recycler).getChildAt(0).performClick()
        waitFor { activity.findViewById<View>(R.id.unspam_btn)?.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.unspam_btn).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { dao.getSpams().isEmpty() }
        activity.onBackPressed()
        waitFor { activity.findViewById<RecyclerView>(R.id.fav_recycler)?.let { activity.names(R.id.fav_recycler).isEmpty() } == true }
    }

    @Test
    fun notificationsComeFromTheServerAndStay() {
        server.users["96170111111"]!!.notifications.add(NotificationRsp("hello",
            NotificationModel("n1", "news", "1", null, "Welcome", "Thanks for joining", 0), "2026-12-16T10:00:00.000"))
        val activity = open(R.id.notificationFragment)
        waitFor { activity.findViewById<RecyclerView>(R.id.notification_recycler).adapter?.itemCount == 1 }
        waitFor { runBlocking { dao.allNotifications.first() }.map { it.TITLE } == listOf("Welcome") }
    }

    @Test
    fun inviteSharesTheServersLink() {
        val activity = open(R.id.homeFragment)
        waitFor { Utils.getUpdates(context)?.share_link != null }
        val navigation = activity.findViewById<com.google.android.material.navigation.NavigationView>(R.id.nav_view)
        navigation.menu.performIdentifierAction(R.id.inviteFragment, 0)
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_SEND, share.action)
        assertEquals(server.url + "invite", share.getStringExtra(android.content.Intent.EXTRA_TEXT))
    }

    @Test
    fun premiumStaysUnpaidWithoutAStore() {
        val activity = open(R.id.premiumFragment)
        waitFor { Utils.getUpdates(context)?.issub != null }
        repeat(20) { waitFor { true } }
        assertEquals(false, Utils.getUpdates(context)?.issub)
        assertEquals(R.id.premiumFragment, activity.findNavController(R.id.nav_host_fragment_content_main).currentDestination?.id)
    }

    @Test
    fun savedSettingsReachTheServerAndStayHere() {
        val activity = open(R.id.settingsFragment)
        activity.findViewById<SwitchCompat>(R.id.identifyOutgoing_switch).isChecked = true
        activity.findViewById<SwitchCompat>(R.id.duringCall_switch).isChecked = false
        shadowOf(activity).clickMenuItem(R.id.menu_save)
        waitFor { server.users["96170111111"]!!.settings.is_outgoing_call == "1" }
        assertEquals("0", server.users["96170111111"]!!.settings.during_call)
        waitFor { Utils.getSettings(context)?.is_outgoing_call == "1" }
    }

    @Test
    fun aNewAccountHasTheCallerIdPopupsOnAndItsLegalPages() {
        val activity = open(R.id.homeFragment)
        waitFor { Utils.getSettings(context)?.during_call == "1" }
        activity.findNavController(R.id.nav_host_fragment_content_main).navigate(R.id.settingsFragment)
        waitFor { true }
        assertEquals(true, activity.findViewById<SwitchCompat>(R.id.duringCall_switch).isChecked)
        assertEquals(true, activity.findViewById<SwitchCompat>(R.id.afterCall_switch).isChecked)
        activity.findViewById<View>(R.id.legal).performClick()
        val page = shadowOf(activity).nextStartedActivity.data.toString()
        assertEquals(server.url + "terms", page)
        assert("Terms of use" in java.net.URL(page).readText())
    }
}
