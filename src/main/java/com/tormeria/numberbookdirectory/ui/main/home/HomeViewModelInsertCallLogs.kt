/*
 * Inserts call logs, then call-contact logs, on the IO dispatcher, then flags the data as ready.
 */
package com.tormeria.numberbookdirectory.ui.main.home

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeViewModel.insertCallLogs(context: Context) {
    withContext(Dispatchers.IO) {
        HomeRepository.insertCallLogs(context)
        HomeRepository.insertCallContactLogs()
        // Set only after both inserts return without throwing.
        dataIsReady = true
    }
}
