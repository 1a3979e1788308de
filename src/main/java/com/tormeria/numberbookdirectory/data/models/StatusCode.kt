/*
 * Carries a status reply parsed by Gson: a code, plus optional captcha_b64 and messagetodisplay
 * strings.
 */
package com.tormeria.numberbookdirectory.data.models

import com.google.gson.annotations.SerializedName

/**
 * A reply without code reads as 0.
 */
data class StatusCode(
    @SerializedName("captcha_b64")
    val captcha_b64: String?,
    @SerializedName("code")
    val code: Int,
    @SerializedName("messagetodisplay")
    val messagetodisplay: String?
)
