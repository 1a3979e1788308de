/*
 * Forwards the spam dialog's choice to the fragment: a blocking report goes through
 * checkPermission first, otherwise reportAndBlock is called directly, both with the same reason
 * and view.
 */
package com.tormeria.numberbookdirectory.ui.main.fragments

import android.view.View
import com.tormeria.numberbookdirectory.utils.callBacks.SpamDialogCallBack

class ReportSpamCallback(
    private val fragment: ViewProfileFragment,
    private val view: View,
) : SpamDialogCallBack {

    override fun reportSpam(reason: String, isBlocked: Boolean) {
        if (isBlocked) {
            fragment.checkPermission(reason, isBlocked, view)
        } else {
            fragment.reportAndBlock(reason, isBlocked, view)
        }
    }

    override fun blockUserConfirmation() {
    }
}
