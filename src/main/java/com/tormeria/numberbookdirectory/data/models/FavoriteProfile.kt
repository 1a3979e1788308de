/*
 * Stores a saved contact profile as one row of a Room table, keyed by a string id, with every
 * other field nullable text except the integer gender. Several fields have defaults, so callers
 * may leave them out.
 */
package com.tormeria.numberbookdirectory.data.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room names each column after its property; spam flags default to the string "0", gender to 0,
 * and email, hometown, job title, privacy and searchcc to empty strings.
 */
@Entity(tableName = "Favorites")
data class FavoriteProfile
    (
        @PrimaryKey var id: String,
        var primaryNumber: String?,
        var name: String?,
        var firstname: String?,
        var lastname: String?,
        var url: String?,
        var status: String?,
        var ischat: String?,
        var thumb: String?,
        var email: String?="",
        var birth: String?,
        var loc: String?,
        var gender: Int?=0,
        var hometown: String?="",
        var jobtitle: String?="",
        var company: String?,
        var website: String?,
        var street: String?,
        var zipcode: String?,
        var premium: String?,
        var country: String?,
        var skypeid: String?,
        var facebookid: String?,
        var fbname: String?,
        var linkid: String?,
        var linkname: String?,
        var xmmpp: String? ,
        var xmmppport: String?,
        var xmmppname: String?,


        var isnb: String?,
        var LastSeen: String?,
        var IsProfilePrivate: String?="",
        var searchcc: String?="",
        var SpamNumber: String?="0",
        var IsSpam: String?="0"
)
