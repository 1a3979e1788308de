/*
 * Stores one spam entry through the home repository, moving the work onto the IO dispatcher.
 */
package com.tormeria.numberbookdirectory.ui.main.home

import com.tormeria.numberbookdirectory.data.models.SpamModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun insertSpamInIo(profile: SpamModel) {
    withContext(Dispatchers.IO) { HomeRepository.insertSpam(profile) }
}
