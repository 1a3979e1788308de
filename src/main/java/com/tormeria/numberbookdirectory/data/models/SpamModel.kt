/*
 * Defines the Room table Spam, holding one row per number.
 */
package com.tormeria.numberbookdirectory.data.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Because number is the primary key, no two rows share a number; other columns default to empty or
 * 0.
 */
@Entity(tableName = "Spam")
data class SpamModel(
    @PrimaryKey val number: String,
    val _id: String = "",
    val name: String = "",
    val image: String = "",
    var isBlocked: Int = 0,
    var homTown: String = "",
    var profession: String = "",
    var email: String = ""
)
