/*
 * Declares the Retrofit HTTP endpoints, each as a relative path resolved against the base URL of
 * the Retrofit instance that implements this interface. Suspend methods run the request when
 * awaited and return the converted body, throwing HttpException on a non-2xx status; checkFirst is
 * the exception and returns a Response instead. Call methods return an unstarted request that the
 * caller must execute or enqueue. Most methods set a JSON or form Content-Type through @Headers,
 * while the body bytes come from the instance's converter.
 */
package com.tormeria.numberbookdirectory.data

import com.tormeria.numberbookdirectory.data.models.CallLogResponse
import com.tormeria.numberbookdirectory.data.models.CheckPayment
import com.tormeria.numberbookdirectory.data.models.InitializeModel
import com.tormeria.numberbookdirectory.data.models.InitializeRsp
import com.tormeria.numberbookdirectory.data.models.ProfileResponse
import com.tormeria.numberbookdirectory.data.models.ProfilesResponse
import com.tormeria.numberbookdirectory.data.models.ReportSpamModel
import com.tormeria.numberbookdirectory.data.models.RequestProfile
import com.tormeria.numberbookdirectory.data.models.SearchRequest
import com.tormeria.numberbookdirectory.data.models.SettingsModel
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface ApiService {
    /**
     * Posts to the same insertRegistration path as verifyPinCodeFromPush, but as a suspend call
     * for coroutine callers.
     */
    @Headers("Content-Type: application/json")
    @POST("insertRegistration")
    suspend fun verifyPinCode(@Body verifyPinCodeModel: String): String

    /**
     * Call form of verifyPinCode, for callers outside a coroutine, who must execute or enqueue it
     * themselves.
     */
    @Headers("Content-Type: application/json")
    @POST("insertRegistration")
    fun verifyPinCodeFromPush(@Body verifyPinCodeModel: String): Call<String>

    /**
     * Shares the UploadPicture path with uploadImage but sends no body. isclearimage defaults to
     * "1" here, where uploadImage defaults it to "0".
     */
    @Headers("Content-Type: application/json")
    @POST("UploadPicture")
    suspend fun clearImage(@Header("isclearimage")isclearimage: String = "1"): String

    /**
     * Wrapped in Response, so a non-2xx status reaches the caller with its code and headers
     * instead of being thrown.
     */
    @Headers("Content-Type: application/json")
    @POST("CheckScRegistration")
    suspend fun checkFirst(@Body checkFirstModel: String): Response<String>

    @Headers("Content-Type: application/json")
    @POST("CheckFirstRegistrationv1")
    suspend fun verifyByCall(@Body verifyPinCodeModel: String): String

    /**
     * The user id travels in the iduser header, not in the body.
     */
    @Headers("Content-Type: application/json")
    @POST("EditProfile")
    suspend fun editProfile(@Body profile: String, @Header("iduser")id: String): String

    @Headers("Content-Type: application/json")
    @POST("DeactivateAccount")
    suspend fun deactivateAccount(@Body deactivateRequest: String): String

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("Notifications")
    fun restoreNotifications(@Body string: String): Call<String>

    /**
     * Shares the search path with searchCallerID; this one sends and receives typed models, while
     * the other uses raw strings.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("search")
    fun search(@Body searchRequest: SearchRequest): Call<ProfilesResponse>

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("search")
    fun searchCallerID(@Body searchRequest: String): Call<String>

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("RequestProfile")
    fun requestProfile(@Body requestProfile: RequestProfile): Call<ProfileResponse>

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("Report")
    fun reportSpam(@Body reportSpamModel: ReportSpamModel): Call<String>

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("Initialization")
    fun initialization(@Body initializeModel: InitializeModel): Call<InitializeRsp>

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("CheckPayment")
    fun requestPayment(@Body checkPayment: CheckPayment): Call<String>

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("ChangeSettings")
    fun changeSettings(@Body settingsModel: SettingsModel): Call<String>

    /**
     * The only GET, with no parameters or headers; the reply is converted to a list of
     * CallLogResponse.
     */
    @GET("GetLogs")
    fun getLogs(): Call<List<CallLogResponse>>

    /**
     * The caller supplies Content-Length as a string. Content-Type defaults to image/jpeg and the
     * remaining headers to fixed values, with isclearimage "0" against clearImage's "1".
     */
    @POST("UploadPicture")
    suspend fun uploadImage(@Body file: RequestBody,
                                             @Header("Content-Length")
                                             contentLength: String,
                                             @Header("isclearimage")
                                             isclearimage: String = "0",
                                             @Header("Content-Type")
                                            contentType: String = "image/jpeg",
                                            @Header("User-Agent")
                                            agent: String = "Profile/MIDP-2.0 Configuration/CLDC-1.0",
                                            @Header("Content-Language")
                                            lang:String = "en-US"): String
}
