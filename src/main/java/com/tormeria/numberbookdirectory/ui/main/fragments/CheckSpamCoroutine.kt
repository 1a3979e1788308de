/*
 * Looks up whether the profile's primary number is stored as spam, then on the main thread shows
 * either the unspam button or the report-spam button, never both.
 */
package com.tormeria.numberbookdirectory.ui.main.fragments

import android.view.View
import com.tormeria.numberbookdirectory.data.NumberBookDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CheckSpamCoroutine(private val fragment: ViewProfileFragment) {
     suspend operator fun invoke() {
        // profileFromServer must already be set before invoke is called; the !! throws otherwise.
        val spamModel = fragment.profileFromServer!!
        var isBlocked = false
        // A null primary number skips the lookup and leaves isBlocked false, so the report button
        // is shown.
        if (spamModel.primaryNumber != null) {
            isBlocked = NumberBookDatabase.instance?.daoAccess()
                ?.isSpam(spamModel.primaryNumber!!) == true
        }
        val finalIsBlocked = isBlocked
        GlobalScope.launch(Dispatchers.Main) {
            if (finalIsBlocked) {
                fragment.binding.unspamBtn.visibility = View.VISIBLE
                fragment.binding.reportSpamBtn.visibility = View.GONE
            } else {
                fragment.binding.unspamBtn.visibility = View.GONE
                fragment.binding.reportSpamBtn.visibility = View.VISIBLE
            }
        }
    }
}
