/*
 * Gson-mapped pin-code verification payload whose fields are named by their JSON keys.
 */
package com.tormeria.numberbookdirectory.data.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-arg constructor; string fields start
 * empty, while socialtype and callerid start null.
 */
data class VerifyPinCodeModel(
    @SerializedName("mo") val mo: String? = "",
    @SerializedName("code") val code: String? = "",
    @SerializedName("captchatext") val captchatext: String? = "",
    @SerializedName("pincode") val pincode: String? = "",
    @SerializedName("push") val push: String? = "",
    @SerializedName("socialtype") val socialtype: Int? = null,
    @SerializedName("callerid") val callerid: String? = null

)
