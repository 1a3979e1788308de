package com.tormeria.numberbookdirectory.host

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract

/**
 * The device's address book, which the host lacks: a phone-number lookup over the numbers a test adds. Like
 * the device's, it matches numbers loosely, by their last seven digits.
 */
class FakeContacts : ContentProvider() {
    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf(ContactsContract.PhoneLookup._ID)).apply {
            val wanted = uri.lastPathSegment.orEmpty().filter { it.isDigit() }.takeLast(7)
            if (numbers.any { it.filter { c -> c.isDigit() }.takeLast(7) == wanted }) addRow(arrayOf(1))
        }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        val numbers = HashSet<String>()
    }
}
