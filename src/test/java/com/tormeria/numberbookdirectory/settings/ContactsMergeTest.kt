package com.tormeria.numberbookdirectory.settings

import android.content.DialogInterface
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.host.FakeAddressBook
import com.tormeria.numberbookdirectory.host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The older version's contact tools, on the device's address book. */
@RunWith(RobolectricTestRunner::class)
class ContactsMergeTest {
    private val book = Robolectric.setupContentProvider(FakeAddressBook::class.java, ContactsContract.AUTHORITY)

    private fun values(uri: android.net.Uri, column: String): List<String> =
        book.query(uri, arrayOf(column), null, null, "$column ASC").use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

    @Test
    fun twoContactsWithOneNumberMergeIntoTheChosenOne() {
        book.add(1, "Rami", listOf("70222222"))
        book.add(2, "Rami Haddad", listOf("70222222", "03123456"), listOf("rami@example.com"))
        book.add(3, "Nour", listOf("70333333"))
        val activity = Robolectric.buildActivity(MergeContactsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview)
        waitFor {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.childCount == 1
        }
        val row = list.getChildAt(0)
        row.findViewById<RadioGroup>(R.id.radio_group).check(1)
        row.findViewById<View>(R.id.done).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { values(ContactsContract.Contacts.CONTENT_URI, ContactsContract.Contacts.DISPLAY_NAME) == listOf("Nour", "Rami") }
        assertEquals(listOf("03123456", "70222222", "70333333"), values(Phone.CONTENT_URI, Phone.NUMBER))
        assertEquals(listOf("rami@example.com"), values(Email.CONTENT_URI, Email.ADDRESS))
    }
}
