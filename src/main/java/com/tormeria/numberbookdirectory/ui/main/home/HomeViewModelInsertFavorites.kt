/*
 * Stores favorite profiles through the home repository on the IO dispatcher, suspending the caller
 * until the insert returns.
 */
package com.tormeria.numberbookdirectory.ui.main.home

import com.tormeria.numberbookdirectory.data.models.FavoriteProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun insertFavoritesInIo(profile: List<FavoriteProfile>) {
    withContext(Dispatchers.IO) {
        HomeRepository.insertFavorites(profile)
    }
}
