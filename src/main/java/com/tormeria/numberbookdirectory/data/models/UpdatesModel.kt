/*
 * Holds a server configuration reply that Gson decodes, with each @SerializedName key mapping a
 * JSON field onto a constructor property. Every property except showadsafter is nullable, so a
 * reply may leave any of them empty. Flags come in mixed types: force, ban and show_dialog are
 * Strings, while use_alternative, issub, hasswab, hastg and isinterstitial are Booleans.
 */
package com.tormeria.numberbookdirectory.data.models

import com.google.gson.annotations.SerializedName

/**
 * issub is the only var, so callers can overwrite it after parsing; every other property is
 * read-only. showadsafter is declared as a non-nullable String with no default value.
 */
data class UpdatesModel(
    @SerializedName("copyrights") val copyrights: String?,
    @SerializedName("version") val version: String?,
    @SerializedName("force") val force: String?,
    @SerializedName("ban") val ban: String?,

    @SerializedName("app_link") val app_link: String?,
    @SerializedName("alternative_app_link") val alternative_app_link: String?,
    @SerializedName("alternative_header") val alternative_header: String?,
    @SerializedName("use_alternative") val use_alternative: Boolean?,
    @SerializedName("msg_from_server") val msg_from_server: String?,
    @SerializedName("show_dialog") val show_dialog: String?,
    @SerializedName("share_link") val share_link: String?,
    @SerializedName("global_url") val global_url: String?,
    @SerializedName("caller_url") val caller_url: String?,
    @SerializedName("terms_url") val terms_url: String?,
    @SerializedName("privacy_url") val privacy_url: String?,
    @SerializedName("wab") val wab: String?,
    @SerializedName("issub") var issub: Boolean?,
    @SerializedName("tgb") val tgb: String?,
    @SerializedName("wabtext") val wabtext: String?,
    @SerializedName("hasswab") val hasswab: Boolean?,
    @SerializedName("hastg") val hastg: Boolean?,
    @SerializedName("supportemail") val supportemail: String?,
    @SerializedName("isinterstitial") val isinterstitial: Boolean?,
    @SerializedName("showadsafter") val showadsafter: String

)
