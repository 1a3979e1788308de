/*
 * Response shape that Gson fills from the SerializedName keys; every field is nullable, so any
 * absent key comes back as null.
 */
package com.tormeria.numberbookdirectory.data.models

import com.google.gson.annotations.SerializedName

/**
 * The property named InitializeModel holds a list of Profile, not the InitializeModel request
 * type.
 */
data class InitializeRsp(

    @SerializedName("InitializeModel")
    val InitializeModel: List<Profile>?,

    @SerializedName("fofprofiles")
    val fofprofiles: List<Profile>?,

    @SerializedName("favprofiles")
    val favprofiles: List<Profile>?,

    @SerializedName("Updates")
    val updates: UpdatesModel?,

    @SerializedName("Settings")
    val settings: SettingsModel?,

    @SerializedName("WebRtcSettings")
    val webRtcSettings: WebRtcSettings?,

    @SerializedName("profile")
    val profile: Profile?,

    @SerializedName("statuscode")
    val statuscode: StatusCode?
)
