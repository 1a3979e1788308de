/*
 * Forwards payment check requests from the premium screen to HomeRepository, which reports the
 * outcome through the caller's ResponseHandler.
 */
package com.tormeria.numberbookdirectory.ui.main.premium

import androidx.lifecycle.ViewModel
import com.tormeria.numberbookdirectory.data.ResponseHandler
import com.tormeria.numberbookdirectory.data.models.CheckPayment
import com.tormeria.numberbookdirectory.ui.main.home.HomeRepository

class PremiumViewModel : ViewModel() {
    fun requestPayment(checkPayment: CheckPayment, responseHandler: ResponseHandler<String>) {
        HomeRepository.requestPayment(checkPayment, responseHandler)
    }
}
