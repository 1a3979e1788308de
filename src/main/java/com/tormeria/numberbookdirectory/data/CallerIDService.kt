package com.tormeria.numberbookdirectory.data

import com.tormeria.numberbookdirectory.NumberBookApplication
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.utils.Utils
import okhttp3.OkHttpClient

/**
 * The caller-ID server (caller_url of the last Initialization reply, else the default setting). Callers
 * encrypt and decrypt themselves.
 */
object CallerIDService {
    lateinit var apiService: ApiService

    fun init() {
        val context = NumberBookApplication.applicationContext()
        val url = Utils.getUpdates(context)?.caller_url?.takeIf { it.isNotEmpty() }
            ?: context.getString(R.string.default_caller_url)
        apiService = createApiService(url, OkHttpClient())
    }
}
