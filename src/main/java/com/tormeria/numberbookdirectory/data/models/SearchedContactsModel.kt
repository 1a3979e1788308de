package com.tormeria.numberbookdirectory.data.models

/**
 * Only id is immutable; every other non-null field can be reassigned.
 */
data class SearchedContactsModel(
    val id: String,
    var contactName:String,
    var number : String,
    var countryCode:String,
    var profileImage:String,
    var profession:String,
    var hometown:String
) {
}
