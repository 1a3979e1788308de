package com.tormeria.numberbookdirectory.host

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CallLog

/** The device's call log, which the host lacks: the calls a test makes, newest first, each with its type. */
class FakeCallLog : ContentProvider() {
    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val columns = arrayOf(CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.TYPE,
            CallLog.Calls.DURATION, CallLog.Calls.CACHED_NAME)
        return MatrixCursor(columns).apply {
            calls.withIndex().reversed().forEach { (i, call) -> addRow(arrayOf(i + 1, call.first, call.second,
                if (call in outgoing) CallLog.Calls.OUTGOING_TYPE else CallLog.Calls.INCOMING_TYPE, 10, null)) }
        }
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        /** (number, date) of each call, oldest first. */
        val calls = ArrayList<Pair<String, Long>>()
        /** The calls among them that the phone placed; the others came in. */
        val outgoing = HashSet<Pair<String, Long>>()
    }
}
