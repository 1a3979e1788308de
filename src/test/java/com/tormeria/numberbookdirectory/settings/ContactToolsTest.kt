package com.tormeria.numberbookdirectory.settings

import android.Manifest
import android.content.DialogInterface
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.MotionEvent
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import common.StoragePaths
import java.io.File

/** The older version's contact tools, on the device's address book. */
@RunWith(RobolectricTestRunner::class)
class ContactToolsTest {
    private val book = Robolectric.setupContentProvider(FakeAddressBook::class.java, ContactsContract.AUTHORITY)

    private fun values(uri: android.net.Uri, column: String): List<String> =
        book.query(uri, arrayOf(column), null, null, "$column ASC").use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

    private fun RecyclerView.laidOut() = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /** A finger's tap on the list's only row, once it shows. */
    private fun RecyclerView.tapTheRow() {
        waitFor { laidOut().childCount == 1 }
        val row = getChildAt(0)
        val (x, y) = row.left + row.width / 2f to row.top + row.height / 2f
        dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { true }
    }

    @Test
    fun contactsBackedUpAreListedAndRestoredIntoAnEmptyAddressBookOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        book.add(1, "Rami Haddad", listOf("70222222"), listOf("rami@example.com"))
        book.add(2, "Nour Saleh", listOf("70333333"), account = null)
        val backup = Robolectric.buildActivity(BackupActivity::class.java).setup().get()
        backup.findViewById<View>(R.id.backup).performClick()
        confirm()
        val folder = File(StoragePaths.externalStorageDir + "/NUMBERBOOK/NUMBERBOOK_Directory/")
        waitFor { folder.listFiles()?.singleOrNull()?.readText()?.split("BEGIN:VCARD")?.size == 3 }

        val empty = Robolectric.setupContentProvider(FakeAddressBook::class.java, ContactsContract.AUTHORITY)
        backup.findViewById<View>(R.id.restore).performClick()
        confirm()
        val backups = Robolectric.buildActivity(ListOfBackupsActivity::class.java, shadowOf(backup).nextStartedActivity).setup().get()
        backups.findViewById<RecyclerView>(R.id.backup_list).tapTheRow()
        var opened: android.content.Intent? = null
        waitFor { shadowOf(backups).nextStartedActivity?.also { opened = it } != null }
        fun import() {
            val details = Robolectric.buildActivity(ListDetailsContactBackupActivity::class.java, opened).setup().get()
            waitFor { details.findViewById<RecyclerView>(R.id.bds_contact_backup_rec_view).adapter?.itemCount == 2 }
            shadowOf(details).clickMenuItem(R.id.bds_contact_backup_import)
            waitFor { details.isFinishing }
        }
        fun restored(column: String) = empty.query(Phone.CONTENT_URI, arrayOf(column), null, null, "display_name, data1")
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        import()
        assertEquals(listOf("Nour Saleh", "Rami Haddad"), restored(Phone.DISPLAY_NAME))
        assertEquals(listOf("70333333", "70222222"), restored(Phone.NUMBER))
        assertEquals(listOf("${Phone.TYPE_MOBILE}", "${Phone.TYPE_MOBILE}"), restored(Phone.TYPE))
        assertEquals(listOf("${Email.TYPE_HOME}"), empty.query(Email.CONTENT_URI, arrayOf(Email.TYPE), null, null, null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() })
        import()
        assertEquals(listOf("Nour Saleh", "Rami Haddad"), restored(Phone.DISPLAY_NAME))
    }

    @Test
    fun aNumberThatACardGivesAsATelUriIsShownAndRestored() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        val card = File(RuntimeEnvironment.getApplication().filesDir, "card.vcf")
        card.writeText("BEGIN:VCARD\r\nVERSION:4.0\r\nFN:Rami Haddad\r\nTEL;VALUE=uri;TYPE=cell:tel:+96170222222\r\nEND:VCARD\r\n")
        val details = Robolectric.buildActivity(ListDetailsContactBackupActivity::class.java, android.content.Intent()
            .putExtra(ListDetailsContactBackupActivity.EXTRA_BACKUP_PATH, card.path)
            .putExtra(ListDetailsContactBackupActivity.EXTRA_BACKUP_ORIGIN, "key_from_storage")).setup().get()
        details.findViewById<RecyclerView>(R.id.bds_contact_backup_rec_view).tapTheRow()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("+96170222222", ShadowDialog.getLatestDialog().findViewById<android.widget.EditText>(R.id.edt_phone).text.toString())
        shadowOf(details).clickMenuItem(R.id.bds_contact_backup_import)
        waitFor { details.isFinishing }
        assertEquals(listOf("+96170222222"), values(Phone.CONTENT_URI, Phone.NUMBER))
    }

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
