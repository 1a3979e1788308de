package com.tormeria.numberbookdirectory.data

import androidx.core.content.ContextCompat
import com.google.gson.GsonBuilder
import com.tormeria.numberbookdirectory.NumberBookApplication
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.retro.MyApiEndpointInterface
import com.tormeria.numberbookdirectory.utils.Utils
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The plain client of the main API: callers encrypt String bodies and decrypt the replies themselves.
 */
object NetworkService {
    lateinit var apiService: ApiService

    fun init() {
        apiService = createApiService(globalUrl(), OkHttpClient())
    }
}

/** The main API's base URL: global_url of the last Initialization reply, else the default setting. */
internal fun globalUrl(): String {
    val context = NumberBookApplication.applicationContext()
    return Utils.getUpdates(context)?.global_url?.takeIf { it.isNotEmpty() }
        ?: context.getString(R.string.default_global_url)
}

/**
 * Every request names its user (headers mo and code, the registered number); replies come on the main
 * thread; scalars come first, so String bodies and replies pass as they are, and the models go through Gson.
 */
internal fun createApiService(baseUrl: String, client: OkHttpClient): ApiService =
    createApi(baseUrl, client, ApiService::class.java)

/** The older version's endpoints, on the same server, client and converters. */
object ApiClient {
    @JvmStatic
    fun createEndpoint(): MyApiEndpointInterface = createApi(globalUrl(), OkHttpClient(), MyApiEndpointInterface::class.java)
}

internal fun <T> createApi(baseUrl: String, client: OkHttpClient, service: Class<T>): T =
    Retrofit.Builder()
        .baseUrl(baseUrl)
        .callbackExecutor(ContextCompat.getMainExecutor(NumberBookApplication.applicationContext()))
        .client(client.newBuilder().addInterceptor { chain ->
            val context = NumberBookApplication.applicationContext()
            chain.proceed(chain.request().newBuilder()
                .header("mo", Utils.getPref(context, "user_phonenumber"))
                .header("code", Utils.getPref(context, "key_code"))
                .build())
        }.build())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
        .build()
        .create(service)
