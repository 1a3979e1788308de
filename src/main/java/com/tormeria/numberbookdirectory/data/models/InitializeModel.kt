/*
 * Request body for Gson, sending contact changes as three nullable lists under the keys deleted,
 * modified and newcontact.
 */
package com.tormeria.numberbookdirectory.data.models

import com.google.gson.annotations.SerializedName

/**
 * Longitude, latitude and push are mutable and default to null, so a caller can fill them after
 * construction.
 */
data class InitializeModel(
    @SerializedName("deleted")
    val deleted: List<DeletedContact>?,
    @SerializedName("modified")
    val modified: List<ModifiedContact>?,
    @SerializedName("newcontact")
    val newcontact: List<NewContact>?,

    @SerializedName("longitude")
    var longitude: String? = null,
    @SerializedName("latitude")
    var latitude: String? = null,
    @SerializedName("push")
    var push: String? = null,


    )
