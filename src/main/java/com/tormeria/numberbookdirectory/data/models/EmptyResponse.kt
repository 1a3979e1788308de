/*
 * Response carrying a nullable StatusCode, registration_step string and Profile, all mutable and
 * without defaults.
 */
package com.tormeria.numberbookdirectory.data.models

data class EmptyResponse(
    var statuscode: StatusCode?,
    var registration_step: String?,
    var profile: Profile?
)
