/*
 * Mutable record of a fetched contact: number, country code, logsName, id and two image strings.
 */
package com.tormeria.numberbookdirectory.data.models

data class ContactsFetchedModel(
    var number: String,
    var countryCode: String,
    var logsName: String,
    var id : String,
    var thumb : String,
    var profileImage : String
)
