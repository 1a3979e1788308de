/*
 * Spam report of four nullable strings; each SerializedName repeats its property name, so renaming
 * a property keeps its JSON key.
 */
package com.tormeria.numberbookdirectory.data.models

import com.google.gson.annotations.SerializedName

data class ReportSpamModel(
    @SerializedName("namereported")
    val namereported:String?,
    @SerializedName("imageurl")
    val imageurl:String?,
    @SerializedName("moreported")
    val moreported:String?,
    @SerializedName("reason")
    val reason:String?
)
