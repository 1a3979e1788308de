/*
 * Gson maps a search reply into a nullable profile list and a nullable status code.
 */
package com.tormeria.numberbookdirectory.data.models

import com.google.gson.annotations.SerializedName

data class SearchCallerIDRsp(
    @SerializedName("profiles")
    val profiles: List<Profile>?,
    @SerializedName("statuscode")
    val statuscode: StatusCode?,
)
