package com.tormeria.numberbookdirectory.utils.callBacks

/**
 * The answers of the spam dialog (Utils.showSpamDialog): a report with its reason and whether to block too,
 * or the request to confirm blocking.
 */
interface SpamDialogCallBack {
    fun reportSpam(reason: String, isBlocked: Boolean)
    fun blockUserConfirmation()
}
