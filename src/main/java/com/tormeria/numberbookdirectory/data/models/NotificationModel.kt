package com.tormeria.numberbookdirectory.data.models

/**
 * Not a data class, so equality compares references; only DATE is mutable.
 */
class NotificationModel(
    val ID: String,
    val TAG: String,
    val PRIORITY: String,
    val URL: String?,
    val TITLE: String,
    val TEXT: String,
    var DATE: Long
)
