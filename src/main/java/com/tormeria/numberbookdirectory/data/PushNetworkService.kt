package com.tormeria.numberbookdirectory.data

import okhttp3.OkHttpClient

/**
 * The main API for the push service's own requests; callers encrypt and decrypt with the fixed key.
 */
object PushNetworkService {
    lateinit var apiService: ApiService

    fun init() {
        apiService = createApiService(globalUrl(), OkHttpClient())
    }
}
