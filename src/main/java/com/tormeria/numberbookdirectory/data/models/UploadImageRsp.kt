/*
 * Gson-decoded upload reply pairing a StatusCode with a mutable, nullable img_path.
 */
package com.tormeria.numberbookdirectory.data.models

import com.google.gson.annotations.SerializedName

data class UploadImageRsp(
    @SerializedName("statuscode")
    val statuscode: StatusCode?,
    @SerializedName("img_path")
    var img_path: String?,
)
