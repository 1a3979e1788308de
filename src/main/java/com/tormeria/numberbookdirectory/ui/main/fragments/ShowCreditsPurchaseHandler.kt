/*
 * Turns the fragment into a purchase lambda that forwards each Purchase to its handlePurchase.
 */
package com.tormeria.numberbookdirectory.ui.main.fragments

import com.android.billingclient.api.Purchase

class ShowCreditsPurchaseHandler(private val fragment: ViewProfileFragment) : (Purchase) -> Unit {
    override fun invoke(purchase: Purchase) {
        fragment.handlePurchase(purchase)
    }
}
