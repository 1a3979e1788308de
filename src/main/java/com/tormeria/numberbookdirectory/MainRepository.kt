/*
 * Passes a deactivation request to the API's deactivateAccount, returning its result.
 */
package com.tormeria.numberbookdirectory

import com.tormeria.numberbookdirectory.data.NetworkService

object MainRepository {
 suspend fun deactivate(deactivateRequest: String) = NetworkService.apiService.deactivateAccount(deactivateRequest)


}
