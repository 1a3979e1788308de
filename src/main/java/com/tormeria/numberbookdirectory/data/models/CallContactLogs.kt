package com.tormeria.numberbookdirectory.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One call of the device's call log (table CallLogs, newest first by date), with what is known of the other
 * side: the contact's name (contactName), the call log's cached name (logsName), and the server's profile
 * (id, name, logUrl, thumbFromSearch, profileImageFromSearch, homTown, profession, email). Parcelable, so that
 * a row can go to the profile screen whole.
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
) : Parcelable {
    private fun strings() = arrayOf(countryCode, contactName, logsName, profileImage, id, name, logUrl, thumbFromSearch,
        profileImageFromSearch, homTown, profession, email)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(date)
        parcel.writeString(number)
        parcel.writeInt(type)
        parcel.writeStringArray(strings())
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CallContactLogs> {
        override fun createFromParcel(parcel: Parcel): CallContactLogs {
            val log = CallContactLogs(parcel.readLong(), parcel.readString() ?: "", type = parcel.readInt())
            val s = parcel.createStringArray()!!
            return log.copy(countryCode = s[0], contactName = s[1], logsName = s[2], profileImage = s[3], id = s[4], name = s[5],
                logUrl = s[6], thumbFromSearch = s[7], profileImageFromSearch = s[8], homTown = s[9], profession = s[10], email = s[11])
        }

        override fun newArray(size: Int) = arrayOfNulls<CallContactLogs>(size)
    }
}
