/*
 * Gson reads and writes each nullable String property under the JSON key in its @SerializedName
 * annotation.
 */
package com.tormeria.numberbookdirectory.data.models

import com.google.gson.annotations.SerializedName

/**
 * The keys equal the property names, so a renamed property keeps its JSON key.
 */
data class CheckFirstModel(
    @SerializedName("regoptions")
    val regoptions: String?,
    @SerializedName("mo")
    val mo: String?,
    @SerializedName("countrycode")
    val countrycode: String?,
    @SerializedName("push")
    val push: String?,

    @SerializedName("code")
    val code: String ?,

    @SerializedName("isreassign")
    val isreassign: String ?,
)
