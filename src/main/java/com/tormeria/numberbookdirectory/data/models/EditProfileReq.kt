/*
 * Request body where Gson maps the nullable profiles field to the JSON key "profile".
 */
package com.tormeria.numberbookdirectory.data.models

import com.google.gson.annotations.SerializedName

data class EditProfileReq(
    @SerializedName("profile")
    val profiles: Profile?
)
