/*
 * Runs the repository's call-contact log insert on the IO dispatcher, suspending until done.
 */
package com.tormeria.numberbookdirectory.ui.main.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeViewModel.insertCallContactLogs() {
    withContext(Dispatchers.IO) {
        HomeRepository.insertCallContactLogs()
    }
}
