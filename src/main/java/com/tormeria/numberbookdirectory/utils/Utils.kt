package com.tormeria.numberbookdirectory.utils

import android.app.Activity
import android.content.ContentProviderOperation
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.provider.CallLog
import android.provider.ContactsContract
import android.provider.Settings
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonParser
import com.google.gson.Gson
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.data.models.CallContactLogs
import com.tormeria.numberbookdirectory.data.models.SettingsModel
import com.tormeria.numberbookdirectory.data.models.UpdatesModel
import com.tormeria.numberbookdirectory.data.models.WebRtcSettings
import com.tormeria.numberbookdirectory.utils.callBacks.SpamDialogCallBack
import java.security.MessageDigest

/**
 * The app's shared helpers. Everything kept between runs lives in the preference file
 * R.string.preference_file_key, which logout clears; objects are kept there as JSON.
 */
object Utils {

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)

    fun getPref(context: Context?, key: String): String =
        context?.let { prefs(it).getString(key, "") } ?: ""

    fun savePre(context: Context, value: String, key: String) {
        prefs(context).edit().putString(key, value).apply()
    }

    fun getPrefInt(context: Context, key: String): Int = prefs(context).getInt(key, 0)

    fun savePreInt(context: Context, value: Int, key: String) {
        prefs(context).edit().putInt(key, value).apply()
    }

    /**
     * The user's key for the server's cipher (pref key_enc_dec), made from the push id (pref pref_gcm_token)
     * as the server makes it: the first 32 hex digits of its SHA-256.
     */
    fun GenerateKeyFromPushId(context: Context) {
        val digest = MessageDigest.getInstance("SHA-256").digest(getPref(context, "pref_gcm_token").toByteArray())
        savePre(context, digest.joinToString("") { "%02x".format(it) }.substring(0, 32), "key_enc_dec")
    }

    fun savePrefObject(context: Context, value: Any?, key: String) =
        savePre(context, if (value == null) "" else Gson().toJson(value), key)

    fun <T> getPrefObject(context: Context, key: String, type: Class<T>): T? =
        getPref(context, key).takeIf { it.isNotEmpty() }?.let { Gson().fromJson(it, type) }

    fun getUpdates(context: Context): UpdatesModel? = getPrefObject(context, "pref_updates_model", UpdatesModel::class.java)

    fun saveUpdates(context: Context, updates: UpdatesModel) = savePrefObject(context, updates, "pref_updates_model")

    fun getSettings(context: Context): SettingsModel? = getPrefObject(context, "pref_settings_model", SettingsModel::class.java)

    fun saveSettings(context: Context, settings: SettingsModel) = savePrefObject(context, settings, "pref_settings_model")

    fun saveWebRtcSettings(context: Context, settings: WebRtcSettings) = savePrefObject(context, settings, "pref_webrtc_settings")

    fun isJSONValid(text: String?): Boolean =
        !text.isNullOrEmpty() && runCatching { JsonParser.parseString(text).isJsonObject || JsonParser.parseString(text).isJsonArray }.getOrDefault(false)

    /** Whether the app may draw over other apps, which the caller-ID popups need. */
    fun canDrawOverlays(context: Context): Boolean = Settings.canDrawOverlays(context)

    /** Calls the number, or opens the dialler with it where the app may not call. */
    fun callNumber(activity: Activity, number: String) {
        val uri = Uri.parse("tel:" + Uri.encode(number))
        try {
            activity.startActivity(Intent(Intent.ACTION_CALL, uri))
        } catch (e: SecurityException) {
            activity.startActivity(Intent(Intent.ACTION_DIAL, uri))
        }
    }

    /** Whether the address book holds this number. */
    fun contactExists(context: Context, number: String?): Boolean {
        if (number.isNullOrEmpty()) return false
        return try {
            context.contentResolver.query(
                Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                arrayOf(ContactsContract.PhoneLookup._ID), null, null, null
            )?.use { it.moveToFirst() } ?: false
        } catch (e: Exception) {
            false
        }
    }

    /** Adds a contact with these details to the address book. */
    fun addAsContactConfirmed(context: Context, number: String?, countryCode: String?, name: String?, company: String?,
                              jobTitle: String?, email: String?) {
        val code = countryCode?.takeIf { it.isNotEmpty() }?.let { if (it.startsWith("+")) it else "+$it" } ?: ""
        val data = ContactsContract.Data.CONTENT_URI
        fun row(mime: String) = ContentProviderOperation.newInsert(data)
            .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0).withValue(ContactsContract.Data.MIMETYPE, mime)
        val operations = arrayListOf(
            ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build(),
            row(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name).build(),
            row(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, code + (number ?: ""))
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build(),
            row(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, company)
                .withValue(ContactsContract.CommonDataKinds.Organization.TITLE, jobTitle).build(),
            row(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Email.ADDRESS, email).build()
        )
        context.contentResolver.applyBatch(ContactsContract.AUTHORITY, operations)
    }

    /** The number as written in its country's international format, e.g. "+961 3 123 456". */
    fun getInternationFormat(countryCode: String?, number: String, util: PhoneNumberUtil): String =
        try {
            util.format(util.parse("+" + (countryCode ?: "").removePrefix("+") + number, "ZZ"), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        } catch (e: NumberParseException) {
            number
        }

    /**
     * Asks why the number is spam (R.layout.dialog_spam) and whether to block it too; the answer goes to
     * callBack.reportSpam.
     */
    fun showSpamDialog(activity: Activity, callBack: SpamDialogCallBack) {
        val view = activity.layoutInflater.inflate(R.layout.dialog_spam, null)
        AlertDialog.Builder(activity)
            .setTitle(R.string.report_spam)
            .setView(view)
            .setPositiveButton(R.string.report_spam) { _, _ ->
                val reasons = view.findViewById<RadioGroup>(R.id.reasons)
                val reason = view.findViewById<RadioButton>(reasons.checkedRadioButtonId)?.text?.toString() ?: ""
                callBack.reportSpam(reason, view.findViewById<CheckBox>(R.id.block_number).isChecked)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Splits a phone number into (national number, country code), e.g. "+9613123456" into ("3123456", "961");
     * a number without its country is read as one of the user's country (pref key_code).
     */
    @Throws(NumberParseException::class)
    fun getSanitisedPhoneNumber(phone: String?): Pair<String, String> {
        val util = PhoneNumberUtil.getInstance()
        val code = getPref(com.tormeria.numberbookdirectory.NumberBookApplication.applicationContext(), "key_code").removePrefix("+")
        val region = code.toIntOrNull()?.let { util.getRegionCodeForCountryCode(it) } ?: "ZZ"
        val parsed = util.parse(phone ?: "", region)
        return Pair(parsed.nationalNumber.toString(), parsed.countryCode.toString())
    }

    /** As getSanitisedPhoneNumber, for a number that is known to carry its country code. */
    fun getSanitisedPhoneNumber1(phone: String): Pair<String, String> {
        val parsed = PhoneNumberUtil.getInstance().parse(if (phone.startsWith("+")) phone else "+$phone", "ZZ")
        return Pair(parsed.nationalNumber.toString(), parsed.countryCode.toString())
    }

    /** The device's calls whose _ID is above idx, newest first, added to list as call logs. */
    fun getCallLogsAfterIdx(context: Context, idx: Int, list: MutableList<CallContactLogs?>): MutableList<CallContactLogs?>? =
        try {
            context.contentResolver.query(
                CallLog.Calls.CONTENT_URI, null, CallLog.Calls._ID + " > ?", arrayOf(idx.toString()), CallLog.Calls.DATE + " DESC"
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val raw = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.NUMBER)) ?: continue
                    val (number, code) = try { getSanitisedPhoneNumber(raw) } catch (e: NumberParseException) { Pair(raw, "") }
                    list.add(CallContactLogs(
                        date = cursor.getLong(cursor.getColumnIndexOrThrow(CallLog.Calls.DATE)),
                        number = number, countryCode = code,
                        type = cursor.getInt(cursor.getColumnIndexOrThrow(CallLog.Calls.TYPE)),
                        logsName = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.CACHED_NAME))
                    ))
                }
                list
            }
        } catch (e: SecurityException) {
            null
        }

    /** Replies of the server come as JSON strings: "\"…\"". */
    fun removeDoubleQuotes(text: String): String = text.trim().removeSurrounding("\"")
}
