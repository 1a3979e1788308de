/*
 * Emits whether the id is a stored favourite; a missing database, DAO or null answer emits false.
 */
package com.tormeria.numberbookdirectory.ui.main.home

import androidx.lifecycle.LiveDataScope
import com.tormeria.numberbookdirectory.data.NumberBookDatabase

internal suspend fun LiveDataScope<Boolean>.emitFavAvailability(id: String) {
    emit(NumberBookDatabase.getInstance()?.daoAccess()?.isFavNumberAvailable(id) == true)
}
