package com.tormeria.numberbookdirectory.ui.main.fragments

import com.tormeria.numberbookdirectory.data.models.SearchedContactsModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs persistSearchedContact on the IO dispatcher, so a main-thread caller suspends rather than
 * blocks.
 */
suspend fun saveSearchedContact(mobileNumber : Ref.ObjectRef<String>, fragment: ViewProfileFragment, searchedContactsModel: SearchedContactsModel): Unit = withContext(
    Dispatchers.IO){
   persistSearchedContact(mobileNumber,fragment,searchedContactsModel)
}
