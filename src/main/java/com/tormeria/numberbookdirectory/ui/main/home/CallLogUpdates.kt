/*
 * Runs the home repository's call-log update on the IO dispatcher and suspends the caller until it
 * finishes.
 */
package com.tormeria.numberbookdirectory.ui.main.home

import com.tormeria.numberbookdirectory.data.models.CallLogResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun updateCallLogsInBackground(callLogResponse: CallLogResponse) {
    withContext(Dispatchers.IO) {
        HomeRepository.updateCallLogs(callLogResponse)
    }
}
