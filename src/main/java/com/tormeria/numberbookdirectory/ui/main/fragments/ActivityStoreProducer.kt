/*
 * Returns the host activity's ViewModelStore, so ViewModels fetched through it are shared at
 * activity scope.
 */
package com.tormeria.numberbookdirectory.ui.main.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
