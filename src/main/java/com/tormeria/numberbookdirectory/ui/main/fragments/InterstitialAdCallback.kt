package com.tormeria.numberbookdirectory.ui.main.fragments

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialAdCallback(private val fragment: ViewProfileFragment) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        Log.d("TAG", "Ad was dismissed.")
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Called when ad fails to show.
        Log.d("TAG", "Ad failed to show.")
    }

    override fun onAdShowedFullScreenContent() {
        // Called when ad is shown.
        Log.d("TAG", "Ad showed fullscreen content.")
        // Drops the fragment's reference once the ad has shown, so the same ad object is not shown
        // twice.
        fragment.mInterstitialAd = null
    }
}
