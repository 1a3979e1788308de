package com.tormeria.numberbookdirectory.ui.main.home

import android.content.Context
import android.provider.ContactsContract
import com.tormeria.numberbookdirectory.data.models.ContactsModel
import com.tormeria.numberbookdirectory.utils.Utils

/**
 * The device's address book.
 */
object JumioUtils {

    /** One ContactsModel a phone number, its id the contact's; empty without the contacts permission. */
    fun getContacts(context: Context): List<ContactsModel> {
        val contacts = ArrayList<ContactsModel>()
        try {
            context.contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null)
                ?.use { cursor ->
                    val id = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
                    val name = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                    val phone = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER)
                    val photo = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.PHOTO_URI)
                    while (cursor.moveToNext()) {
                        val raw = farsiNumberToDefault(cursor.getString(phone) ?: continue)!!.replace(" ", "")
                        val (number, countryCode) = try { Utils.getSanitisedPhoneNumber(raw) } catch (e: Exception) { Pair(raw, "") }
                        contacts.add(ContactsModel(cursor.getString(id), cursor.getString(name) ?: "", number, countryCode, cursor.getString(photo) ?: ""))
                    }
                }
        } catch (e: SecurityException) {
        }
        return contacts
    }
}

/** Persian and Arabic-Indic digits to 0-9, e.g. "۰۵۰" to "050". */
fun farsiNumberToDefault(number: String?): String? = number?.map {
    when (it) {
        in '۰'..'۹' -> '0' + (it - '۰')
        in '٠'..'٩' -> '0' + (it - '٠')
        else -> it
    }
}?.joinToString("")
