/*
 * Profile request of four nullable strings, each defaulting to empty, so callers set only what
 * they need.
 */
package com.tormeria.numberbookdirectory.data.models

data class RequestProfile(
    val  iswc :String?="",
    val search :String?="",
    val code : String?="",
    val  id:String?=""
)
