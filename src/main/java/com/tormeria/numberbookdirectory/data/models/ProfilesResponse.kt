package com.tormeria.numberbookdirectory.data.models

/**
 * LoadMoreResults is nullable, so a missing value is neither true nor false.
 */
data class ProfilesResponse (
    var statuscode:StatusCode?,
    var profiles:List<Profile>?,
    var LoadMoreResults:Boolean?
)
