/*
 * Stores a searched contact as a row of the Room table FetchedContacts, keyed by its string id.
 */
package com.tormeria.numberbookdirectory.data.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Every column is a non-null String, so each row needs a value for all seven fields.
 */
@Entity(tableName = "FetchedContacts")
data class SearchedContactsModel(
    @PrimaryKey val id: String,
    var contactName:String,
    var number : String,
    var countryCode:String,
    var profileImage:String,
    var profession:String,
    var hometown:String
) {
}
