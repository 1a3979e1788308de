/*
 * Holds a search call's fields: the query, code and location strings are required, while
 * captchatext and rowindex default to null.
 */
package com.tormeria.numberbookdirectory.data.models

data class SearchRequest(
    var iscallerid:String?,
    var search:String,
    var isContactList:String?,
    var code: String,
    var longitude:String,
    var latitude: String,
    var captchatext: String? = null,
    var rowindex: Int? = null,
)
