package com.tormeria.numberbookdirectory.data

/**
 * What a repository call reports: onLoading before the request, then onResponse with the reply, onError with
 * the server's message or onFailure when the request could not be made.
 */
interface ResponseHandler<T> {
    fun onLoading()
    fun onResponse(aResult: T)
    fun onError(aError: String)
    fun onFailure(aThrowable: Throwable)
}

/** Sends the request and reports it to responseHandler; an HTTP error goes to onError with its message. */
internal fun <T> retrofit2.Call<T>.enqueue(responseHandler: ResponseHandler<T>) {
    responseHandler.onLoading()
    enqueue(object : retrofit2.Callback<T> {
        override fun onResponse(call: retrofit2.Call<T>, response: retrofit2.Response<T>) {
            val body = response.body()
            if (response.isSuccessful && body != null) responseHandler.onResponse(body)
            else responseHandler.onError(response.message())
        }

        override fun onFailure(call: retrofit2.Call<T>, t: Throwable) = responseHandler.onFailure(t)
    })
}
