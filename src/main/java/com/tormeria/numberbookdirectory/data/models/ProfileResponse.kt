/*
 * Reply holding a nullable StatusCode and a nullable Profile list, either possibly absent.
 */
package com.tormeria.numberbookdirectory.data.models

data class ProfileResponse (
    val statuscode:StatusCode?,
    val profile:List<Profile>?
)
