package com.tormeria.numberbookdirectory.data.models

/**
 * Only number is required; other fields default to empty or 0.
 */
data class SpamModel(
    val number: String,
    val _id: String = "",
    val name: String = "",
    val image: String = "",
    var isBlocked: Int = 0,
    var homTown: String = "",
    var profession: String = "",
    var email: String = ""
)
