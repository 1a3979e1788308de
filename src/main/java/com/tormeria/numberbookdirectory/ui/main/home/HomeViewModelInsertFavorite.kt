/*
 * Stores a FavoriteProfile through the repository on the IO dispatcher, suspending the caller
 * until the insert returns.
 */
package com.tormeria.numberbookdirectory.ui.main.home

import com.tormeria.numberbookdirectory.data.models.FavoriteProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeViewModel.insertFavorite(profile: FavoriteProfile) {
    withContext(Dispatchers.IO) {
        HomeRepository.insertFavorite(profile)
    }
}
