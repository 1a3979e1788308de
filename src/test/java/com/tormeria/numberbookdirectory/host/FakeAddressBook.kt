package com.tormeria.numberbookdirectory.host

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone

/**
 * The device's address book for the screens that read and change it, which the host lacks: its phone and email
 * rows, contacts and raw contacts (one raw contact a contact), rows added to a raw contact, and contacts deleted
 * by lookup key. Selections run as SQL, as on a device.
 */
class FakeAddressBook : ContentProvider() {
    private val db = SQLiteDatabase.create(null).apply {
        execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, contact_id INTEGER, " +
            "display_name TEXT, lookup TEXT, account_type_and_data_set TEXT, mimetype TEXT, data1 TEXT, data2 TEXT)")
    }

    override fun onCreate() = true

    /** Contact [id] named [name], with these numbers and emails. */
    fun add(id: Int, name: String, numbers: List<String>, emails: List<String> = emptyList()) {
        numbers.map { Phone.CONTENT_ITEM_TYPE to it }.plus(emails.map { Email.CONTENT_ITEM_TYPE to it }).forEach { (type, value) ->
            db.insert("data", null, ContentValues().apply {
                put("raw_contact_id", id); put("contact_id", id); put("display_name", name); put("lookup", "key$id")
                put("account_type_and_data_set", "com.google"); put("mimetype", type); put("data1", value); put("data2", "2")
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
        db.rawQuery("SELECT ${projection?.joinToString() ?: "*"} FROM ${table(uri)}" +
            (if (selection.isNullOrEmpty()) "" else " WHERE $selection") + (if (sort == null) "" else " ORDER BY $sort"), args)

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val raw = values!!.getAsLong("raw_contact_id")
        db.rawQuery("SELECT contact_id, display_name, lookup, account_type_and_data_set FROM data WHERE raw_contact_id = ?", arrayOf("$raw")).use {
            it.moveToFirst()
            values.put("contact_id", it.getLong(0)); values.put("display_name", it.getString(1))
            values.put("lookup", it.getString(2)); values.put("account_type_and_data_set", it.getString(3))
        }
        return Uri.withAppendedPath(uri, db.insert("data", null, values).toString())
    }

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int =
        if (uri.pathSegments.take(2) == listOf("contacts", "lookup")) db.delete("data", "lookup = ?", arrayOf(uri.pathSegments[2]))
        else throw UnsupportedOperationException(uri.toString())

    override fun getType(uri: Uri): String? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
