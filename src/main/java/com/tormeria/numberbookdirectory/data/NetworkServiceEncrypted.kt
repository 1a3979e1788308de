package com.tormeria.numberbookdirectory.data

import com.tormeria.numberbookdirectory.NumberBookApplication
import com.tormeria.numberbookdirectory.utils.Encryptor
import com.tormeria.numberbookdirectory.utils.Utils
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer

/**
 * The main API with the cipher in the client: each request body goes out encrypted with the user's key
 * (pref key_enc_dec) and each reply comes back decrypted, so callers exchange plain JSON and models.
 */
object NetworkServiceEncrypted {
    private lateinit var apiService: ApiService

    fun init() {
        val client = OkHttpClient.Builder().addInterceptor(Interceptor { chain ->
            val key = Utils.getPref(NumberBookApplication.applicationContext(), "key_enc_dec")
            val request = chain.request()
            val body = request.body
            val plain = Buffer().also { body?.writeTo(it) }.readUtf8()
            val encrypted = if (body == null) request
            else request.newBuilder().method(request.method, Encryptor.encrypt(key, plain)!!.toRequestBody(body.contentType())).build()
            val response = chain.proceed(encrypted)
            val reply = response.body ?: return@Interceptor response
            val text = reply.string()
            val decrypted = if (response.isSuccessful && text.isNotEmpty()) Encryptor.decrypt(key, Utils.removeDoubleQuotes(text)) else text
            response.newBuilder().body(decrypted.toResponseBody(reply.contentType())).build()
        }).build()
        apiService = createApiService(globalUrl(), client)
    }

    fun getApiService(): ApiService = apiService
}
