/*
 * Room entity whose rows live in the Contacts table; profession and hometown are nullable and
 * default to an empty string.
 */
package com.tormeria.numberbookdirectory.data.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Contacts")
data class ContactsModel(
    @PrimaryKey val id: String,
    var contactName: String,
    var number: String,
    var countryCode: String,
    var profileImage: String,
    var profession: String? = "",
    var hometown: String? = ""
)
