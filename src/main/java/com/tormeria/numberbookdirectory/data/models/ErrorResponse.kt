/*
 * Response type holding a single nullable, mutable string field named test.
 */
package com.tormeria.numberbookdirectory.data.models

data class ErrorResponse(
    var test: String?
)
