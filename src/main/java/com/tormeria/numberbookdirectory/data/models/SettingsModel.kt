/*
 * Holds user settings that Gson reads from JSON, with each property tied to its JSON key through
 * SerializedName so that Kotlin and wire names stay matched.
 */
package com.tormeria.numberbookdirectory.data.models

import com.google.gson.annotations.SerializedName

/**
 * Every value is a nullable String, so a key missing from the JSON leaves null; only notification
 * is a var that can change after parsing.
 */
data class SettingsModel(
    @SerializedName("is_contact_call")
    val is_contact_call: String?,
    @SerializedName("copy")
    val copy: String?,
    @SerializedName("is_outgoing_call")
    val is_outgoing_call: String?,
    @SerializedName("notification")
    var notification: String?,
    @SerializedName("during_call")
    val during_call: String?,
    @SerializedName("after_call")
    val after_call: String?,
    @SerializedName("is_fof_visible")
    val is_fof_visible: String?,
    @SerializedName("is_contact")
    val is_contact: String?,
    @SerializedName("is_nearby")
    val is_nearby: String?,
    @SerializedName("request_to_show_profile")
    val request_to_show_profile: String?,
    @SerializedName("show_profile_option")
    val show_profile_option: String?
)
