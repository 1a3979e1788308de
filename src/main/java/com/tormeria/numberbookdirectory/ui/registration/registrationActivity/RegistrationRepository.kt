package com.tormeria.numberbookdirectory.ui.registration.registrationActivity

import com.tormeria.numberbookdirectory.data.NetworkService
import okhttp3.RequestBody

/**
 * Registration's requests. Bodies come encrypted, and replies go back as they are, for RegistrationViewModel
 * to decrypt. They suspend, so call them from a coroutine.
 */
object RegistrationRepository {
    suspend fun checkFirst(checkFirstModel: String) = NetworkService.apiService.checkFirst(checkFirstModel)

    suspend fun verifyByCall(verifyPinCodeModel: String) = NetworkService.apiService.verifyByCall(verifyPinCodeModel)

    suspend fun verifyPinCode(verifyPinCodeModel: String) = NetworkService.apiService.verifyPinCode(verifyPinCodeModel)

    suspend fun editProfile(profile: String, id: String?) = NetworkService.apiService.editProfile(profile, id ?: "")

    suspend fun clearImage() = NetworkService.apiService.clearImage()

    suspend fun uploadImage(image: RequestBody, length: String) = NetworkService.apiService.uploadImage(image, length)
}
