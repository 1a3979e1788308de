/*
 * Checks the number built from the fragment's country code and mobile number against the spam
 * lookup, then toggles the unspam and report-spam buttons on the main thread to match.
 */
package com.tormeria.numberbookdirectory.ui.main.fragments

import android.view.View
import com.tormeria.numberbookdirectory.data.NumberBookDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CheckSpamRefCoroutine(private val fragment: ViewProfileFragment) {
    suspend fun invoke() {
        // The two parts are joined with no separator, and the result is the key passed to isSpam.
        val number = fragment._countryCode + fragment._mobileNumber
        val numberBookDao = NumberBookDatabase.instance?.daoAccess()
        // A missing database instance or DAO makes the comparison with true fail, so the number
        // counts as not spam.
        var isBlocked = numberBookDao?.isSpam(number) == true
        run {
            GlobalScope.launch(Dispatchers.Main) {
                if (isBlocked) {
                    fragment.binding.unspamBtn.visibility = View.VISIBLE
                    fragment.binding.reportSpamBtn.visibility = View.GONE
                } else {
                    fragment.binding.unspamBtn.visibility = View.GONE
                    fragment.binding.reportSpamBtn.visibility = View.VISIBLE
                }
            }
        }
    }
}
