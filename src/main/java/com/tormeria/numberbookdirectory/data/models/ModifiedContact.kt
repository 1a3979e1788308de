/*
 * Name and number pair that Gson maps to the keys name and number.
 */
package com.tormeria.numberbookdirectory.data.models

import com.google.gson.annotations.SerializedName

data class ModifiedContact(
    @SerializedName("name") val name: String?,
    @SerializedName("number") val number: String?
)
