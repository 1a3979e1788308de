/*
 * For any non-null result list, including an empty one, switches the profile back to showing the
 * report-spam button and hiding the unspam button on the UI thread.
 */
package com.tormeria.numberbookdirectory.ui.main.fragments

import android.view.View
import com.tormeria.numberbookdirectory.data.models.SpamModel

class RemoveBlockLambda(private val fragment: ViewProfileFragment) : (List<SpamModel?>?) -> Unit {
    override fun invoke(it: List<SpamModel?>?) {
        if (it != null) {
            fragment.activity?.runOnUiThread {
                fragment.binding.unspamBtn.visibility =
                    View.GONE
                fragment.binding.reportSpamBtn.visibility =
                    View.VISIBLE
            }
        }
    }
}
