/*
 * Gson-mapped name and number of a deleted contact, either of which may be null.
 */
package com.tormeria.numberbookdirectory.data.models

import com.google.gson.annotations.SerializedName

data class DeletedContact(
    @SerializedName("name")
    val name: String?,
    @SerializedName("number")
    val number: String?
)
