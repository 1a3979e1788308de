package com.tormeria.numberbookdirectory.data.models

/**
 * Both fields are nullable, so callers must handle a null profile list apart from an empty one.
 */
data class ProfileResponse (
    var statuscode:StatusCode?,
    var profile:List<Profile>?
)
