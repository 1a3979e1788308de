package com.tormeria.numberbookdirectory.data.models

import com.google.gson.annotations.SerializedName

/**
 * The insertRegistration reply: code 0 in statuscode and the user's profile when the pin was right.
 */
data class VerifyPinCodeRsp(
    @SerializedName("statuscode")
    val statuscode: StatusCode?,
    @SerializedName("profile")
    val profile: Profile?
)
