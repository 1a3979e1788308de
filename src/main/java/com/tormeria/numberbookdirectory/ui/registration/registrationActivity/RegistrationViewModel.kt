/*
 * Backs the registration screens with shared LiveData state (loader flag, current step, captcha,
 * error code and message, profile, SMS and call flags) and with one method per server call. Each
 * call method sets the loader on the caller's thread and returns a liveData builder that runs on
 * Dispatchers.IO. The builder calls RegistrationRepository, strips double quotes, decrypts the
 * reply and emits the plain string, then clears the loader. Replies are decrypted either with the
 * fixed ENC_DEC_KEY or with the key stored in the "key_enc_dec" preference. Failures are reported
 * through onResponseErrorCode or onResponseErrorMessage instead of being emitted. A builder's
 * block runs only while its returned LiveData has an active observer.
 */
package com.tormeria.numberbookdirectory.ui.registration.registrationActivity

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.tormeria.numberbookdirectory.NumberBookApplication
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.data.models.CheckFirstRsp
import com.tormeria.numberbookdirectory.data.models.Profile
import com.tormeria.numberbookdirectory.utils.Encryptor
import com.tormeria.numberbookdirectory.utils.Utils
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import okhttp3.RequestBody

// fixed key for responses received before a per-user key is stored
internal const val ENC_DEC_KEY = "ENC_DEC_KEY_PLACEHOLDER"

/**
 * State here is shared by every screen that holds this ViewModel; the lazy holders are created on
 * first access and have no value until one is set.
 */
class RegistrationViewModel : ViewModel() {
    val profileLD = MutableLiveData<Profile>()
    val whatsappPincodeLD = MutableLiveData<String>("")
    val showLoaderLiveData = MutableLiveData(false)
    val listenToCallLiveData = MutableLiveData(false)
    val receivedSMSLiveData = MutableLiveData("")
    val showSms: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    val registrationStep: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }
    val captcha: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
    val onResponseErrorCode: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }
    val onResponseErrorMessage: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    val checkFirstRspLiveData: MutableLiveData<CheckFirstRsp> by lazy {
        MutableLiveData<CheckFirstRsp>()
    }

    /**
     * Assigns with .value, so it must be called on the main thread; the step number comes from an
     * integer resource.
     */
    fun continueWithWhatsappOrTelegram() {
        registrationStep.value =
            NumberBookApplication.applicationContext().resources.getInteger(R.integer.registration_step_profile)
    }


    /**
     * Catches exceptions that escape the try blocks of the builders whose context includes it; it
     * uses postValue because it may run on an IO thread.
     */
    val coroutineExceptionHanlder: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            onResponseErrorCode.postValue(R.string.connection_error)
            showLoaderLiveData.postValue(false)
        }
    }


    /**
     * Unlike the other calls, this checks the HTTP result itself and does not include the
     * exception handler in its context.
     */
    fun checkFirstApi(checkFirstModel: String): LiveData<String> {
        showLoaderLiveData.value=true
        return liveData(Dispatchers.IO) {
            try {
                val response = RegistrationRepository.checkFirst(checkFirstModel)

                if (response.isSuccessful && response.body() != null) {

                    // An HTML body is treated as failure: it posts -11111, hides the loader and
                    // returns before decrypting. Nothing is emitted, so observers of the returned
                    // LiveData see no value.
                    if (response.body()!!.startsWith("</html>")) {

                        Log.d("checkFirstApi response", response.body() ?: "")
                        onResponseErrorCode.postValue(-11111)
                        showLoaderLiveData.postValue(false)
                        return@liveData
                    }

                    // The body goes through Utils.removeDoubleQuotes before decryption with the
                    // fixed key, because no per-user key is read here.
                    val decrypted =
                        Encryptor.decrypt(ENC_DEC_KEY, Utils.removeDoubleQuotes(response.body()!!))
                    Log.d("checkFirstApi response", decrypted)
                    emit(decrypted)
                } else {
                    // An unsuccessful response or a null body emits nothing; only the response
                    // message is posted.
                    onResponseErrorMessage.postValue(response.message())
                }

                showLoaderLiveData.postValue(false)
            } catch (ex: java.lang.Exception) {
                onResponseErrorCode.postValue(-11111)
                showLoaderLiveData.postValue(false)
            }
        }
    }

    /**
     * Here the repository returns the body string directly, so no HTTP status is checked before
     * decrypting with the fixed key.
     */
    fun verifyByCall(
        checkFirstModel: String
    ): LiveData<String> {
        showLoaderLiveData.value=true
        return liveData(Dispatchers.IO+coroutineExceptionHanlder) {
            try {

                val response = RegistrationRepository.verifyByCall(checkFirstModel)
                val decryptedString = Encryptor.decrypt(ENC_DEC_KEY, Utils.removeDoubleQuotes(response))
                Log.d("verifyByCall response",decryptedString)
                showLoaderLiveData.postValue(false)
                emit(decryptedString)
            } catch (ex: java.lang.Exception) {
                showLoaderLiveData.postValue(false)
                onResponseErrorCode.value = R.string.connection_error
            }
        }
    }

/**
 * Same flow as verifyByCall, except that the catch block reports the error through postValue.
 */
fun verifyPinCode(
    verifyPinCode: String
): LiveData<String> {
    showLoaderLiveData.value=true
    return liveData(Dispatchers.IO+coroutineExceptionHanlder) {
        try {

            val response = RegistrationRepository.verifyPinCode(verifyPinCode)
            val decryptedString = Encryptor.decrypt(ENC_DEC_KEY, Utils.removeDoubleQuotes(response))
            showLoaderLiveData.postValue(false)
            emit(decryptedString)

        } catch (ex: java.lang.Exception) {
            showLoaderLiveData.postValue(false)
            onResponseErrorCode.postValue(R.string.connection_error)
        }
    }
}

    /**
     * Decrypts with the key read from the "key_enc_dec" preference, so it depends on a key that
     * was already saved under that name.
     */
    fun editProfile(profile: String,id : String?): LiveData<String> {
        showLoaderLiveData.value=true
        return liveData(Dispatchers.IO+coroutineExceptionHanlder) {
            try {

                val response = RegistrationRepository.editProfile(profile,id)
                val decryptedString = Encryptor.decrypt(Utils.getPref(NumberBookApplication.applicationContext(),"key_enc_dec"), Utils.removeDoubleQuotes(response))
                Log.d("editProfile response",decryptedString)
                showLoaderLiveData.postValue(false)
                emit(decryptedString)
            } catch (ex: java.lang.Exception) {
                showLoaderLiveData.postValue(false)
                onResponseErrorCode.value = R.string.connection_error
            }
        }
    }

    /**
     * Unlike editProfile and uploadImage, this reply is decrypted with the fixed ENC_DEC_KEY.
     */
    fun clearImage(): LiveData<String> {
        showLoaderLiveData.value=true
        return liveData(Dispatchers.IO+coroutineExceptionHanlder) {
            try {

                val response = RegistrationRepository.clearImage()
                val decryptedString = Encryptor.decrypt(ENC_DEC_KEY, Utils.removeDoubleQuotes(response))
                Log.d("clearImage response",decryptedString)
                showLoaderLiveData.postValue(false)
                emit(decryptedString)
            } catch (ex: java.lang.Exception) {
                showLoaderLiveData.postValue(false)
                onResponseErrorCode.value = R.string.connection_error
            }
        }
    }

    /**
     * The image body and the length string are passed to the repository unchanged; the reply is
     * decrypted with the stored preference key.
     */
    fun uploadImage(image: RequestBody,length : String): LiveData<String> {
        showLoaderLiveData.value=true
        return liveData(Dispatchers.IO+coroutineExceptionHanlder) {
            try {

                val response = RegistrationRepository.uploadImage(image,length)
                val decryptedString = Encryptor.decrypt(Utils.getPref(NumberBookApplication.applicationContext(),"key_enc_dec"), Utils.removeDoubleQuotes(response))
                Log.d("uploadImage response",decryptedString)
                showLoaderLiveData.postValue(false)
                emit(decryptedString)
            } catch (ex: java.lang.Exception) {
                showLoaderLiveData.postValue(false)
                onResponseErrorCode.value = R.string.connection_error
            }
        }
    }

    fun isAppAvailable(context: Context, appName: String?): Boolean {
        // checks whether the package is installed on the device
        val pm: PackageManager = context.getPackageManager()
        // The returned package info is ignored; only whether getPackageInfo throws
        // NameNotFoundException decides the result.
        return try {
            pm.getPackageInfo(appName!!, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }


}
