package com.tormeria.numberbookdirectory.ui.main.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stores the update and refreshes call logs in one IO block, so callers resume only after both
 * finish.
 */
suspend fun HomeViewModel.updateFetchedCallContactLog(
    name: String,
    number: String,
    countryCode: String,
    id: String,
    thumb: String,
    image: String
) {
    withContext(Dispatchers.IO) {
        HomeRepository.updateCallContactLog(
            name,
            number,
            countryCode,
            id,
            thumb,
            image
        )
        // Refresh the call logs once the update has been stored, still on the IO dispatcher
        insertCallContactLogs()
    }
}
