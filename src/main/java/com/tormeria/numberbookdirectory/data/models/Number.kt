/*
 * Pairs string mo, empty by default, with mutable isprimary, false by default.
 */
package com.tormeria.numberbookdirectory.data.models

data class Number(
    val mo:String = "",
    var isprimary:Boolean=false
)
