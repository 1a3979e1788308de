package com.tormeria.numberbookdirectory.data.models

/**
 * Only profession and hometown may be null; both default to an empty string.
 */
data class ContactsModel(
    val id: String,
    var contactName: String,
    var number: String,
    var countryCode: String,
    var profileImage: String,
    var profession: String? = "",
    var hometown: String? = ""
)
