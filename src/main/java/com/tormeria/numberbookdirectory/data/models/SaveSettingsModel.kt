/*
 * Holds caller-ID, push and profile-sharing settings that Gson maps to and from JSON, with each
 * value as a nullable string.
 */
package com.tormeria.numberbookdirectory.data.models

import com.google.gson.annotations.SerializedName

/**
 * Two properties differ from their JSON keys: code maps to isOutgoingCalls and isreassign maps to
 * isUnknownCalls.
 */
data class SaveSettingsModel(
    @SerializedName("iscallerid_during")
    val iscallerid_during: String?,
    @SerializedName("iscallerid_after")
    val iscallerid_after: String?,
    @SerializedName("pushstatus")
    val pushstatus: String?,
    @SerializedName("isOutgoingCalls")
    val code: String?,
    @SerializedName("isUnknownCalls")
    val isreassign: String?,
    @SerializedName("copy")
    val copy: String?,
    @SerializedName("request_to_show_profile")
    val request_to_show_profile: String?,
    @SerializedName("is_fof_enabled")
    val is_fof_enabled: String?,
)
