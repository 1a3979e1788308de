/*
 * Gson model of a notification reply: nullable message and creation strings around a
 * NotificationModel read from the "Hidden" key.
 */
package com.tormeria.numberbookdirectory.data.models

import com.google.gson.annotations.SerializedName

data class NotificationRsp (
    @SerializedName("Message")
    val Message:String?,
    @SerializedName("Hidden")
    val hidden:NotificationModel,
    @SerializedName("Created")
    val created:String?
)
