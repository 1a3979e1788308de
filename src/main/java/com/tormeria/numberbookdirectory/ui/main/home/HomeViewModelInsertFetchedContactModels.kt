/*
 * Stores a searched-contacts result through the home repository on the IO dispatcher; the caller
 * suspends, without blocking its thread, until it returns.
 */
package com.tormeria.numberbookdirectory.ui.main.home

import com.tormeria.numberbookdirectory.data.models.SearchedContactsModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun insertFetchedContactModelsInIo(contactsModel: SearchedContactsModel) {
    withContext(Dispatchers.IO) {
        HomeRepository.insertFetchedContactModels(contactsModel)
    }
}
