/*
 * Gson fills this from JSON by the @SerializedName keys, which mirror the property names.
 */
package com.tormeria.numberbookdirectory.data.models

import com.google.gson.annotations.SerializedName

/**
 * Only statuscode is declared non-null, yet Gson sets fields by reflection, so a missing key can
 * still leave it null.
 */
data class CheckFirstRsp(
    @SerializedName("profile")
    val profile: Profile?,
    @SerializedName("number")
    val number: String?,
    @SerializedName("statuscode")
    val statuscode: StatusCode,
    @SerializedName("registration_step")
    val registration_step: String?,
    @SerializedName("isforce")
    val isforce: Boolean?,
    @SerializedName("wab")
    val wab: String?,

    @SerializedName("tgb")
    val tgb: String?,
    @SerializedName("wabtext")
    val wabtext: String?,

    @SerializedName("show_sms_call")
    val show_sms_call: Int?
)
