/*
 * Wraps the Notifications JSON array; a missing key leaves the list null.
 */
package com.tormeria.numberbookdirectory.data.models

import com.google.gson.annotations.SerializedName

data class NotificationHistoryRsp(

    @SerializedName("Notifications")
    val notifications: List<NotificationRsp>?

    )
