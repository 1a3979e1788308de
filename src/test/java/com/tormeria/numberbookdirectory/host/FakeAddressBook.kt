package com.tormeria.numberbookdirectory.host

import android.content.ContentProvider
import android.content.ContentValues
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.telephony.PhoneNumberUtils
import java.io.File
import kotlin.concurrent.thread

/**
 * The device's address book for the screens that read and change it, which the host lacks: its phone and email
 * rows, contacts and raw contacts (one raw contact a contact), each contact as a vCard, raw contacts and their rows
 * added (with no account, as on a device), contacts deleted by lookup key, and the contacts that hold a number (the
 * phone's lookup, which matches numbers as a phone does, with or without their country code). Selections run as SQL,
 * as on a device; a vCard comes through a pipe that another thread fills, as a device's provider streams it.
 */
class FakeAddressBook : ContentProvider() {
    private val db = SQLiteDatabase.create(null).apply {
        execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, contact_id INTEGER, " +
            "display_name TEXT, lookup TEXT, account_type_and_data_set TEXT, photo_uri TEXT, mimetype TEXT, data1 TEXT, data2 TEXT)")
    }

    override fun onCreate() = true

    /** Contact [id] named [name], with these numbers and emails, in this account (null: none). */
    fun add(id: Int, name: String, numbers: List<String>, emails: List<String> = emptyList(), account: String? = "com.google") {
        numbers.map { Phone.CONTENT_ITEM_TYPE to it }.plus(emails.map { Email.CONTENT_ITEM_TYPE to it }).forEach { (type, value) ->
            db.insert("data", null, ContentValues().apply {
                put("raw_contact_id", id); put("contact_id", id); put("display_name", name); put("lookup", "key$id")
                put("account_type_and_data_set", account); put("mimetype", type); put("data1", value); put("data2", "2")
            })
        }
    }

    private fun table(uri: Uri): String = when (uri.path) {
        "/data/phones" -> "(SELECT * FROM data WHERE mimetype = '${Phone.CONTENT_ITEM_TYPE}')"
        "/data/emails" -> "(SELECT * FROM data WHERE mimetype = '${Email.CONTENT_ITEM_TYPE}')"
        "/contacts" -> "(SELECT contact_id AS _id, display_name, lookup FROM data GROUP BY contact_id)"
        "/raw_contacts" -> "(SELECT raw_contact_id AS _id, contact_id FROM data GROUP BY raw_contact_id)"
        else -> throw UnsupportedOperationException(uri.toString())
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        if (uri.pathSegments[0] == "phone_lookup") MatrixCursor(arrayOf("_id")).apply {
            db.rawQuery("SELECT DISTINCT contact_id, data1 FROM data WHERE mimetype = ?", arrayOf(Phone.CONTENT_ITEM_TYPE)).use {
                while (it.moveToNext()) if (PhoneNumberUtils.compare(uri.lastPathSegment, it.getString(1))) addRow(arrayOf(it.getLong(0)))
            }
        } else db.rawQuery("SELECT ${projection?.joinToString() ?: "*"} FROM ${table(uri)}" +
            (if (selection.isNullOrEmpty()) "" else " WHERE $selection") + (if (sort == null) "" else " ORDER BY $sort"), args)

    private var rawContacts = 1000L

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        if (uri.path == "/raw_contacts") return Uri.withAppendedPath(uri, (++rawContacts).toString())
        val raw = values!!.getAsLong("raw_contact_id")
        values.put("contact_id", raw); values.put("lookup", "key$raw"); values.putNull("account_type_and_data_set")
        if (values.getAsString("mimetype") == StructuredName.CONTENT_ITEM_TYPE) values.put("display_name", values.getAsString("data1"))
        db.rawQuery("SELECT display_name, account_type_and_data_set FROM data WHERE raw_contact_id = ?", arrayOf("$raw")).use {
            if (it.moveToFirst()) { values.put("display_name", it.getString(0)); values.put("account_type_and_data_set", it.getString(1)) }
        }
        return Uri.withAppendedPath(uri, db.insert("data", null, values).toString())
    }

    /** contacts/as_vcard/KEY: the contact as a vCard, with its name, numbers and emails. */
    override fun openAssetFile(uri: Uri, mode: String): AssetFileDescriptor? {
        val card = StringBuilder("BEGIN:VCARD\r\nVERSION:3.0\r\n")
        db.rawQuery("SELECT display_name, mimetype, data1 FROM data WHERE lookup = ?", arrayOf(uri.lastPathSegment)).use {
            var named = false
            while (it.moveToNext()) {
                if (!named) card.append("FN:${it.getString(0)}\r\n").also { named = true }
                when (it.getString(1)) {
                    Phone.CONTENT_ITEM_TYPE -> card.append("TEL;TYPE=CELL:${it.getString(2)}\r\n")
                    Email.CONTENT_ITEM_TYPE -> card.append("EMAIL;TYPE=HOME:${it.getString(2)}\r\n")
                }
            }
        }
        val pipe = File.createTempFile("contact", ".vcf").apply { delete() }
        ProcessBuilder("mkfifo", pipe.path).start().waitFor()
        thread {
            // A reader that closes the card before its end stops the writing (a broken pipe).
            runCatching { java.io.FileOutputStream(pipe).use { Thread.sleep(100); it.write(card.append("END:VCARD\r\n").toString().toByteArray()) } }
            pipe.delete()
        }
        return AssetFileDescriptor(ParcelFileDescriptor.open(pipe, ParcelFileDescriptor.MODE_READ_ONLY), 0, AssetFileDescriptor.UNKNOWN_LENGTH)
    }

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int =
        if (uri.pathSegments.take(2) == listOf("contacts", "lookup")) db.delete("data", "lookup = ?", arrayOf(uri.pathSegments[2]))
        else throw UnsupportedOperationException(uri.toString())

    override fun getType(uri: Uri): String? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
