/*
 * Gson model of a profile save reply: nullable status, xmppserver and username, with xmppport read
 * as a nullable Boolean.
 */
package com.tormeria.numberbookdirectory.data.models

import com.google.gson.annotations.SerializedName

data class SaveProfileRsp (
    @SerializedName("statuscode")
    val statuscode: StatusCode?,
    @SerializedName("xmppserver")
    val xmppserver: String?,
    @SerializedName("xmppport")
    val xmppport:Boolean?,
    @SerializedName("username")
    val username: String?
)
