package com.tormeria.numberbookdirectory.mainactivity

import android.content.Intent
import android.provider.CallLog
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.host.FakeCallLog
import com.tormeria.numberbookdirectory.host.waitFor
import com.tormeria.numberbookdirectory.ui.ExitActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The older version's stand-alone screens. */
@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest {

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
}
