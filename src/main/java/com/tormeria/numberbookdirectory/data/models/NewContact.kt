/*
 * Same name and number shape as ModifiedContact, listed under newcontact.
 */
package com.tormeria.numberbookdirectory.data.models

import com.google.gson.annotations.SerializedName

data class NewContact(
    @SerializedName("name") val name: String?,
    @SerializedName("number") val number: String?
)
