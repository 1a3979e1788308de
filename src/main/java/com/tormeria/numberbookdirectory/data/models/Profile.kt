/*
 * Holds one contact's details as nullable fields plus a list of numbers, and converts them into a
 * FavoriteProfile that carries a single number. The conversion picks that number from the list's
 * primary entries and copies every other field across unchanged.
 */
package com.tormeria.numberbookdirectory.data.models

/**
 * Every string field defaults to an empty string except SpamNumber and IsSpam, which default to
 * "0"; gender is a non-null Int starting at 0.
 */
data class Profile(
    val id: String? = "",
    var numbers: List<Number>? = ArrayList<Number>(),
    var name: String? = "",
    var firstname: String? = "",
    var lastname: String? = "",
    var url: String? = "",
    var status: String? = "",
    var ischat: String? = "",
    var thumb: String? = "",
    var email: String? = "",
    var birth: String? = "",
    var loc: String? = "",
    var gender: Int = 0,
    var hometown: String? = "",
    var jobtitle: String? = "",
    var company: String? = "",
    var website: String? = "",
    var street: String? = "",
    var zipcode: String? = "",
    var premium: String? = "",
    var country: String? = "",
    var skypeid: String? = "",
    var facebookid: String? = "",
    var fbname: String? = "",
    var linkid: String? = "",
    var linkname: String? = "",
    var xmmpp: String? = "",
    var xmmppport: String? = "",
    var xmmppname: String? = "",
    var isnb: String? = "",
    var LastSeen: String? = "",
    var IsProfilePrivate: String? = "",
    var searchcc: String? = "",
    var SpamNumber: String? = "0",
    var IsSpam: String? = "0"
) {


    fun toFavorite(): FavoriteProfile {
        // The last primary number wins
        var mo = ""
        // If numbers is null, empty or has no primary entry, mo stays empty; with primaries "a"
        // then "c", mo ends as "c".
        numbers?.forEach {
            if (it.isprimary)
                mo = it.mo
        }
        // Arguments are passed by position, so their order must follow FavoriteProfile's
        // constructor; id!! throws if id is null.
        return FavoriteProfile(
            id!!,
            mo,
            name,
            firstname,
            lastname,
            url,
            status,
            ischat,
            thumb,
            email,
            birth,
            loc,
            gender,
            hometown,
            jobtitle,
            company,
            website,
            street,
            zipcode,
            premium,
            country,
            skypeid,
            facebookid,
            fbname,
            linkid,
            linkname,
            xmmpp,
            xmmppport,
            xmmppname,
            isnb,
            LastSeen,
            IsProfilePrivate,
            searchcc,
            SpamNumber,
            IsSpam,
        )
    }


}
