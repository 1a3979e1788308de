/*
 * Stores a searched contact through the fragment's view model on an IO coroutine, but only when a
 * mobile number was supplied; null and empty strings both skip it.
 */
package com.tormeria.numberbookdirectory.ui.main.fragments

import android.text.TextUtils
import com.tormeria.numberbookdirectory.data.models.SearchedContactsModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InsertIfNumberCoroutine(
    private val mobileNumber: String?,
    private val fragment: ViewProfileFragment,
    private val searchedContactsModel: SearchedContactsModel
) {
    suspend operator fun invoke() {
        if (!TextUtils.isEmpty(mobileNumber)) {
            // invoke returns right after launching, so the insert is not awaited and callers
            // cannot tell when it finishes.
            GlobalScope.launch {
                withContext(Dispatchers.IO) {
                    fragment.homeViewModel.insertFetchedContactModels(searchedContactsModel)
                }
            }
        }
    }
}
