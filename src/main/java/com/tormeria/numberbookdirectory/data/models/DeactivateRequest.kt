/*
 * Request body whose iscancel string is "0" unless the caller passes another value.
 */
package com.tormeria.numberbookdirectory.data.models

data class DeactivateRequest(
    val iscancel : String = "0"
)
