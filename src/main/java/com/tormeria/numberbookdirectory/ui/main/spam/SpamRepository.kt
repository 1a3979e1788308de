/*
 * Deletes spam entries by phone number, and the model overload forwards only the model's number.
 * If getInstance or daoAccess returns null, the call does nothing.
 */
package com.tormeria.numberbookdirectory.ui.main.spam

import com.tormeria.numberbookdirectory.data.NumberBookDatabase
import com.tormeria.numberbookdirectory.data.models.SpamModel

object SpamRepository {
    suspend fun deleteSpam(profile: SpamModel) {
        NumberBookDatabase.getInstance()?.daoAccess()?.deleteSpam(profile.number)
    }

    suspend fun deleteSpam(number: String) {
        NumberBookDatabase.getInstance()?.daoAccess()?.deleteSpam(number)
    }
}
