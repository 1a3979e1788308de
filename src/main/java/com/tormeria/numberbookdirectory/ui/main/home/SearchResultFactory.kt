/*
 * A singleton function object that returns a new, empty MutableLiveData for contact lists on every
 * call.
 */
package com.tormeria.numberbookdirectory.ui.main.home

import androidx.lifecycle.MutableLiveData
import com.tormeria.numberbookdirectory.data.models.ContactsModel

internal object SearchResultFactory : () -> MutableLiveData<List<ContactsModel>> {
    override fun invoke(): MutableLiveData<List<ContactsModel>> = MutableLiveData()
}
