/*
 * Emits into a LiveData builder whether the database reports the given contact id as available.
 */
package com.tormeria.numberbookdirectory.ui.main.home

import androidx.lifecycle.LiveDataScope
import com.tormeria.numberbookdirectory.data.NumberBookDatabase

suspend fun LiveDataScope<Boolean>.emitContactAvailability(id: String) {
    // Any null along the call chain emits false rather than null.
    emit(NumberBookDatabase.getInstance()?.daoAccess()?.isContactAvailable(id) == true)
}
