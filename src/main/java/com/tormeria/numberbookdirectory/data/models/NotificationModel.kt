/*
 * Room entity stored in the Notifications table, keyed by its string ID.
 */
package com.tormeria.numberbookdirectory.data.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * URL is the only nullable column, and DATE the only one that can change after construction.
 */
@Entity(tableName = "Notifications")
class NotificationModel(
    @PrimaryKey val ID: String,
    val TAG: String,
    val PRIORITY: String,
    val URL: String?,
    val TITLE: String,
    val TEXT: String,
    var DATE: Long
)
