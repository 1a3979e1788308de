package com.tormeria.numberbookdirectory.utils

import android.content.Context
import android.content.SharedPreferences
import android.provider.CallLog
import com.google.gson.Gson
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.data.models.CallContactLogs
import com.tormeria.numberbookdirectory.data.models.UpdatesModel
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

    private fun <T> getPrefObject(context: Context, key: String, type: Class<T>): T? =
        getPref(context, key).takeIf { it.isNotEmpty() }?.let { Gson().fromJson(it, type) }

    fun getUpdates(context: Context): UpdatesModel? = getPrefObject(context, "pref_updates_model", UpdatesModel::class.java)

    fun saveUpdates(context: Context, updates: UpdatesModel) = savePrefObject(context, updates, "pref_updates_model")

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
