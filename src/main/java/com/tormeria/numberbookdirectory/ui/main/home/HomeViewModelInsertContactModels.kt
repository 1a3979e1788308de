/*
 * Hands a ContactsModel to the repository's insert on the IO dispatcher, and the caller suspends
 * until it completes.
 */
package com.tormeria.numberbookdirectory.ui.main.home

import com.tormeria.numberbookdirectory.data.models.ContactsModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeViewModel.insertContactModels(contactsModel: ContactsModel) {
    withContext(Dispatchers.IO) {
        HomeRepository.insertContactModels(contactsModel)
    }
}
