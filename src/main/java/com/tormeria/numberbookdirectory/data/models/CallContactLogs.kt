package com.tormeria.numberbookdirectory.data.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One call of the device's call log (table CallLogs, newest first by date), with what is known of the other
 * side: the contact's name (contactName), the call log's cached name (logsName), and the server's profile
 * (id, name, logUrl, thumbFromSearch, profileImageFromSearch, homTown, profession, email).
 */
@Entity(tableName = "CallLogs")
data class CallContactLogs(
    @PrimaryKey var date: Long = 0,
    var number: String = "",
    var countryCode: String? = "",
    var type: Int = 0,
    var contactName: String? = null,
    var logsName: String? = null,
    var profileImage: String? = null,
    var id: String? = null,
    var name: String? = null,
    var logUrl: String? = null,
    var thumbFromSearch: String? = null,
    var profileImageFromSearch: String? = null,
    var homTown: String? = null,
    var profession: String? = null,
    var email: String? = null
)
