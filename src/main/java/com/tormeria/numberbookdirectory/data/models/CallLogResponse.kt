/*
 * Carries a name, number and url; each may be null, so callers must check.
 */
package com.tormeria.numberbookdirectory.data.models

data class CallLogResponse(
    val name: String?,
    val number: String?,
    val url: String?
)
