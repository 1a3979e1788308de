/*
 * Mutable profile fields with no Gson keys; each defaults to an empty string yet accepts null.
 */
package com.tormeria.numberbookdirectory.data.models

data class MyProfile(
    var name: String? = "",
    var number: String? = "",
    var email: String? = "",
    var gender: String? = "",
    var address: String? = "",
    var profession: String? = "",
    var image: String? = ""
)
