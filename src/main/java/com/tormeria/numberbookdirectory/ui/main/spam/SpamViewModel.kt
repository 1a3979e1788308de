/*
 * Exposes the stored spam list as LiveData, loading it from the database on the IO dispatcher.
 */
package com.tormeria.numberbookdirectory.ui.main.spam

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.tormeria.numberbookdirectory.data.NumberBookDatabase
import com.tormeria.numberbookdirectory.data.models.SpamModel
import kotlinx.coroutines.Dispatchers

class SpamViewModel : ViewModel() {


    /**
     * Deletes first and then re-reads the list, so the emitted value already lacks the deleted
     * entry; it emits null when the database instance or its DAO is null.
     */
    fun deleteSpam(profile: SpamModel): LiveData<List<SpamModel>?> = liveData(Dispatchers.IO) {
        SpamRepository.deleteSpam(profile)
        val allProfileList = NumberBookDatabase.getInstance()?.daoAccess()?.getSpams()

        emit(allProfileList)
    }

    fun getSpams(): LiveData<List<SpamModel>?> = liveData(Dispatchers.IO) {
        val spams = NumberBookDatabase.getInstance()?.daoAccess()?.getSpams()
        emit(spams)
    }


}
