/*
 * Backs the main screen with LiveData for the profile, an initialised flag, a loader flag and
 * error codes, and hands network work to the home, registration and main repositories. deactivate,
 * editProfile and uploadImage share one pattern. Each switches the loader on synchronously, then
 * returns a liveData block that runs on the IO dispatcher. The block strips quotes from the raw
 * response and decrypts it with the key stored under "key_enc_dec". It then posts the loader off
 * and emits the plain text. initialize builds its request model off the main thread, while
 * requestPayment and initialization return their results through a ResponseHandler callback.
 */
package com.tormeria.numberbookdirectory

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tormeria.numberbookdirectory.data.ResponseHandler
import com.tormeria.numberbookdirectory.data.models.CheckPayment
import com.tormeria.numberbookdirectory.data.models.FavoriteProfile
import com.tormeria.numberbookdirectory.data.models.InitializeModel
import com.tormeria.numberbookdirectory.data.models.InitializeRsp
import com.tormeria.numberbookdirectory.data.models.Profile
import com.tormeria.numberbookdirectory.ui.main.home.HomeRepository
import com.tormeria.numberbookdirectory.ui.registration.registrationActivity.RegistrationRepository
import com.tormeria.numberbookdirectory.utils.Encryptor
import com.tormeria.numberbookdirectory.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

class MainViewModel : ViewModel() {

    val profileLD = MutableLiveData<Profile>()
    /**
     * Starts false and is never changed in this class.
     */
    val isInitialised = MutableLiveData(false)
    /**
     * Set to true on the calling thread and back to false from IO threads, so observers see a
     * spinner for the span of each request.
     */
    val showLoaderLiveData = MutableLiveData(false)

    /**
     * Created on first access, which can be from the exception handler on a background thread;
     * errors are reported as string resource ids.
     */
    val onResponseErrorCode: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }
    val onResponseErrorMessage: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    /**
     * Added to the context of each liveData block so that a request that fails is reported as
     * connection_error and the loader is cleared instead of staying visible.
     */
    val coroutineExceptionHanlder = CoroutineExceptionHandler { _, exception ->
        onResponseErrorCode.postValue(R.string.connection_error)
        showLoaderLiveData.postValue(false)
        var crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKey("robin_coroutineExceptionHanlder", "error: " + exception.message)
    }

    /**
     * Pass-through; the outcome arrives only through responseHandler, not as a return value.
     */
    fun requestPayment(
        checkPayment: CheckPayment, responseHandler: ResponseHandler<String>
    ) {
        HomeRepository.requestPayment(checkPayment, responseHandler)
    }

    fun deactivate(deactivate: String): LiveData<String> {
        // Uses value rather than postValue, so this must be called on the main thread.
        showLoaderLiveData.value = true
        return liveData(
            Dispatchers.IO + coroutineExceptionHanlder
        ) {
            val response =
                MainRepository.deactivate(deactivate)
            // The stored key and the unquoted response are passed to Encryptor.decrypt, whose
            // output is what observers receive.
            var retrivedTodo = Encryptor.decrypt(
                Utils.getPref(NumberBookApplication.applicationContext(), "key_enc_dec"),
                Utils.removeDoubleQuotes(response)
            )
            Log.d("deactivate response", retrivedTodo)
            // postValue is required here because the block runs on an IO thread.
            showLoaderLiveData.postValue(false)
            emit(retrivedTodo)
        }
    }

    /**
     * Returns true only if the package manager resolves appName, and false on
     * NameNotFoundException.
     */
    fun isAppAvailable(context: Context, appName: String?): Boolean {
        val pm = context.getPackageManager()
        var app_installed = false
        app_installed = try {
            // A null appName throws NullPointerException here instead of returning false.
            pm.getPackageInfo(appName!!, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        return app_installed
    }

    /**
     * Builds the initialization model with the stored location and push token and sends it.
     */
    fun initialize(context: Context, responseHandler: ResponseHandler<InitializeRsp>) {

        // The coroutine is tied to viewModelScope, so it is cancelled if the view model is cleared
        // before it finishes.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The base model comes from the repository, and the stored location and push token
                // are then written over it.
                val model: InitializeModel = HomeRepository.initialize(context)
                model.latitude = Utils.getPref(context, "key_latitude")
                model.longitude = Utils.getPref(context, "key_longitued")
                model.push = Utils.getPref(context, "pref_gcm_token")

                // Called from the IO context, so the repository call starts off the main thread.
                initialization(model, responseHandler)
            }
        }
    }

    fun initialization(
        initializeModel: InitializeModel, responseHandler: ResponseHandler<InitializeRsp>
    ) {
        HomeRepository.initialization(initializeModel, responseHandler)
    }

    fun insertFavorites(profile: List<FavoriteProfile>) {
        // Fire-and-forget: the caller gets no completion or error signal.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                HomeRepository.insertFavorites(profile)
            }
        }
    }

    /**
     * Nothing is emitted on failure, so callers must watch onResponseErrorCode as well as the
     * returned LiveData.
     */
    fun editProfile(profile: String, id: String?): LiveData<String> {
        showLoaderLiveData.value = true
        return liveData(
            Dispatchers.IO + coroutineExceptionHanlder
        ) {
            var crashlytics = FirebaseCrashlytics.getInstance()
            try {
                val response =
                    RegistrationRepository.editProfile(profile, id)
                // Records the raw response as a Crashlytics custom key so it is attached to later
                // crash reports.
                crashlytics.setCustomKey(
                    "robin_response_inside_coroutine",
                    "response: " + response
                )
                var decryptedResponse = Encryptor.decrypt(
                    Utils.getPref(NumberBookApplication.applicationContext(), "key_enc_dec"),
                    Utils.removeDoubleQuotes(response)
                )
                crashlytics.setCustomKey(
                    "robin_rsp_coroutine_after_dec",
                    "response length: " + decryptedResponse.length
                )
                Log.d("editProfile response", decryptedResponse)
                showLoaderLiveData.postValue(false)
                emit(decryptedResponse)

            } catch (e: Exception) {
                // Failures inside the try are handled here and do not reach
                // coroutineExceptionHanlder.
                showLoaderLiveData.postValue(false)
                onResponseErrorCode.postValue(R.string.connection_error)
                crashlytics.setCustomKey("robin_exception_inside_coroutine", "error: " + e.message)
            }
        }
    }

    /**
     * length is forwarded unchanged to the repository along with the request body.
     */
    fun uploadImage(image: RequestBody, length: String): LiveData<String> {
        showLoaderLiveData.value = true
        return liveData(
            Dispatchers.IO + coroutineExceptionHanlder
        ) {
            var crashlytics = FirebaseCrashlytics.getInstance()
            try {
                crashlytics.setCustomKey("robin_upload_image", "image")
                val response =
                    RegistrationRepository.uploadImage(image, length)
                crashlytics.setCustomKey("robin_upload_image_response", "retrivedTodo")
                var retrivedTodo = Encryptor.decrypt(
                    Utils.getPref(NumberBookApplication.applicationContext(), "key_enc_dec"),
                    Utils.removeDoubleQuotes(response)
                )
                crashlytics.setCustomKey("robin_upload_image_rsp_after_dec", "retrivedTodo")

                Log.d("uploadImage response", retrivedTodo)
                showLoaderLiveData.postValue(false)
                emit(retrivedTodo)

            } catch (e: Exception) {
                // Same recovery as editProfile: the loader is cleared and a connection_error code
                // is posted, with no emission.
                showLoaderLiveData.postValue(false)
                onResponseErrorCode.postValue(R.string.connection_error)
                crashlytics.setCustomKey("robin_error_on_upload", "error: " + e.message)
            }
        }
    }

}
