/*
 * Holds one call record; only name has a default, every other field must be passed.
 */
package com.tormeria.numberbookdirectory.data.models

data class CallLogs(
    val callDayTime: Long,
    val name: String = "",
    val number: String,
    val countryCode:String,
    val callType: String,
    val callDuration: String,
    val isFetched: Boolean,
    val id: String
)
