package com.tormeria.numberbookdirectory.ui.main.fragments

import com.tormeria.numberbookdirectory.data.models.SearchedContactsModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs InsertIfNumberCoroutine on the IO dispatcher, so a main-thread caller suspends rather than
 * blocks.
 */
suspend fun saveSearchedContact(mobileNumber : String?, fragment: ViewProfileFragment, searchedContactsModel: SearchedContactsModel): Unit = withContext(
    Dispatchers.IO){
   InsertIfNumberCoroutine(mobileNumber,fragment,searchedContactsModel)()
}
