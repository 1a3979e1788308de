/*
 * Supplies favorite profiles from the database to the UI in two ways: a one-shot LiveData read on
 * the IO dispatcher, and a shared MutableLiveData fed by a Flow collector. Both loadData overloads
 * replace the single job in loadJob, so only the most recent collector writes to favoritesData.
 */
package com.tormeria.numberbookdirectory.ui.main.favorite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.tormeria.numberbookdirectory.data.NumberBookDatabase
import com.tormeria.numberbookdirectory.data.models.FavoriteProfile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class FavoriteViewModel : ViewModel() {

    private val favoritesData = MutableLiveData<List<FavoriteProfile>>()

    private var loadJob: Job? = null

    /**
     * Each call returns a new LiveData that queries once when observed, emitting null if the
     * database instance or its DAO is null.
     */
    fun getFavorites(): LiveData<List<FavoriteProfile>?> {
        return liveData(Dispatchers.IO) {
            val list = NumberBookDatabase.instance?.daoAccess()?.getFavorites()
            emit(list)
        }
    }

    fun getFavoritesData(): MutableLiveData<List<FavoriteProfile>> {
        return favoritesData
    }

    fun loadData() {
        // Each call cancels the previous collector before starting another. viewModelScope runs on
        // the main thread, so setting value directly is allowed.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // distinctUntilChanged drops lists equal to the previous emission; a null instance
            // means nothing is collected and favoritesData keeps its old value.
            NumberBookDatabase.instance?.daoAccess()?.getFavoritesData()?.distinctUntilChanged()
                    ?.collect { listOfFavorites ->
                        favoritesData.value = listOfFavorites
                    }
        }
    }

    fun loadData(search: String) {
        // Cancelling here stops an earlier unfiltered or search collector from overwriting this
        // search's results.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            NumberBookDatabase.instance?.daoAccess()?.getFavoritesData(search)?.distinctUntilChanged()
                    ?.collect { listOfFavorites ->
                        favoritesData.value = listOfFavorites
                    }
        }
    }
}
