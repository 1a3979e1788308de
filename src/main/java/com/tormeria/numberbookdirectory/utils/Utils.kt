package com.tormeria.numberbookdirectory.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.data.models.UpdatesModel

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

    fun savePrefObject(context: Context, value: Any?, key: String) =
        savePre(context, if (value == null) "" else Gson().toJson(value), key)

    private fun <T> getPrefObject(context: Context, key: String, type: Class<T>): T? =
        getPref(context, key).takeIf { it.isNotEmpty() }?.let { Gson().fromJson(it, type) }

    fun getUpdates(context: Context): UpdatesModel? = getPrefObject(context, "pref_updates_model", UpdatesModel::class.java)

    fun saveUpdates(context: Context, updates: UpdatesModel) = savePrefObject(context, updates, "pref_updates_model")

    /** Replies of the server come as JSON strings: "\"…\"". */
    fun removeDoubleQuotes(text: String): String = text.trim().removeSurrounding("\"")
}
