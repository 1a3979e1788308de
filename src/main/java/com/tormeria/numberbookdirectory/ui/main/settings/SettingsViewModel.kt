package com.tormeria.numberbookdirectory.ui.main.settings

import androidx.lifecycle.ViewModel
import com.tormeria.numberbookdirectory.data.NetworkServiceEncrypted
import com.tormeria.numberbookdirectory.data.ResponseHandler
import com.tormeria.numberbookdirectory.data.enqueue
import com.tormeria.numberbookdirectory.data.models.SettingsModel

/**
 * Sends the settings screen's choices to the server.
 */
class SettingsViewModel : ViewModel() {
    fun changeSettings(settingsModel: SettingsModel, responseHandler: ResponseHandler<String>) =
        NetworkServiceEncrypted.getApiService().changeSettings(settingsModel).enqueue(responseHandler)
}
