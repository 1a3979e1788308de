/*
 * Reacts to full-screen rewarded ad events by logging them and updating the fragment's state.
 */
package com.tormeria.numberbookdirectory.ui.main.fragments

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class RewardAdCallback(private val fragment: ViewProfileFragment) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        Log.d(fragment.TAG, "Ad was dismissed.")
        // The dismissed ad is dropped before preparePayment runs; a failed show leaves mRewardedAd
        // set and skips preparePayment.
        fragment.mRewardedAd = null
        fragment.preparePayment()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Called when ad fails to show.
        Log.d(fragment.TAG, "Ad failed to show.")
    }

    override fun onAdShowedFullScreenContent() {
        // Called when ad is shown.
        Log.d(fragment.TAG, "Ad was shown.")
        fragment.watchIsClicked = false
    }
}
