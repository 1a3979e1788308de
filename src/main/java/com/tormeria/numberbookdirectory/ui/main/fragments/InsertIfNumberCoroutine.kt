package com.tormeria.numberbookdirectory.ui.main.fragments

import android.text.TextUtils
import com.tormeria.numberbookdirectory.data.models.SearchedContactsModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The number is held in a Ref, so its value is read when invoke runs, not at construction.
 */
class InsertIfNumberCoroutine(
    private val mobileNumber: Ref.ObjectRef<String>,
    private val fragment: ViewProfileFragment,
    private val searchedContactsModel: SearchedContactsModel
) {
    suspend operator fun invoke() {
        // A null or empty number skips the insert.
        if (!TextUtils.isEmpty(mobileNumber.element)) {
            // Runs in GlobalScope, so invoke returns before the insert finishes.
            GlobalScope.launch {
                withContext(Dispatchers.IO) {
                    fragment.homeViewModel.insertFetchedContactModels(searchedContactsModel)
                }
            }
        }
    }
}
