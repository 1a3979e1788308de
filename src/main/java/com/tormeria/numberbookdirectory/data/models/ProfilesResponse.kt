/*
 * Mutable profile-list reply whose loadMoreResults field is read from the JSON key
 * "LoadMoreResults".
 */
package com.tormeria.numberbookdirectory.data.models

import com.google.gson.annotations.SerializedName

data class ProfilesResponse (
    var statuscode:StatusCode?,
    var profiles:List<Profile>?,
    @SerializedName("LoadMoreResults")
    var loadMoreResults:Boolean?
)
