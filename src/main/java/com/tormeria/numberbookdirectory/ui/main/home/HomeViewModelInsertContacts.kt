/*
 * Passes the Context to the repository's contact insert, run on the IO dispatcher.
 */
package com.tormeria.numberbookdirectory.ui.main.home

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeViewModel.insertContacts(context: Context) {
    withContext(Dispatchers.IO) {
        HomeRepository.insertContacts(context)
    }
}
