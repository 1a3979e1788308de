/*
 * Returns the supplied producer's creation extras if one was passed, otherwise the host activity's
 * defaults; requireActivity throws when the fragment is unattached.
 */
package com.tormeria.numberbookdirectory.ui.main.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
