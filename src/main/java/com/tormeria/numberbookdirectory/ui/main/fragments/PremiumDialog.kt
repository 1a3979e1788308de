/*
 * Shows a dialog that lists subscription offers from Google Play Billing and reports completed
 * purchases. Once the view exists, the adapter is built and a billing client connects. After a
 * successful setup, four subscription offers are queried, sorted by price and handed to the
 * adapter on the UI thread. Tapping an offer launches the Play purchase flow. The purchase
 * listener passes each completed purchase to clickCallBack and closes the dialog.
 */
package com.tormeria.numberbookdirectory.ui.main.fragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.ui.main.premium.PremiumAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * clickCallBack receives each purchase in the PURCHASED state; by default it does nothing.
 */
class PremiumDialog(@LayoutRes contentLayoutId: Int, private var clickCallBack: (action: Purchase) -> Unit = {}) :
    DialogFragment(contentLayoutId) {

    private lateinit var premiumAdapter: PremiumAdapter
    // Stays null when there is no activity at creation time, so the ?. calls make offer clicks and
    // queries do nothing.
    private var billingClient: BillingClient? = null

    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            it.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog!!.window!!.setGravity(Gravity.CENTER)
            /*
            * sets the dialog to full size with a transparent background, centered
            * */
        }
    }

    // Play Billing calls this with the outcome of launchBillingFlow. Pending purchases are allowed
    // by enablePendingPurchases but skipped by the PURCHASED check.
    val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchase ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchase != null) {
            for (item in purchase) {
                if (item.purchaseState != Purchase.PurchaseState.PURCHASED) {
                    continue
                }
                clickCallBack(item)
                dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is assigned before newLoadPayments runs so the lateinit field is set when
        // query results reach setData. The click lambda gets the tapped offer's SkuDetails.
        premiumAdapter = PremiumAdapter(requireContext()) {
            val params = BillingFlowParams.newBuilder().setSkuDetails(it).build()
            activity?.let {
                billingClient?.launchBillingFlow(it, params)?.responseCode
            }
        }
        view.findViewById<RecyclerView>(R.id.premium_recycler).adapter = premiumAdapter
        newLoadPayments()
    }

    fun newLoadPayments() {
        val activity = activity
        billingClient = if (activity != null) {
            BillingClient.newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build()
        } else {
            null
        }
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Details can only be queried on a connected client, so the query runs only after
                // an OK setup.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    querySkuDetails()
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    fun querySkuDetails() {
        val skuList: MutableList<String?> = ArrayList()
        skuList.add("suboffer1month")
        skuList.add("suboffer3month")
        skuList.add("suboffer6month")
        skuList.add("suboffer1year")
        val params = SkuDetailsParams.newBuilder()
        // SUBS marks these IDs as subscriptions, not one-time products.
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                billingClient?.querySkuDetailsAsync(
                    params.build()
                ) { billingResult, skuDetailsList ->
                    if (skuDetailsList != null) {
                        // Sorting by micro-units puts the cheapest first; for example, 4990000
                        // (4.99) comes before 9990000 (9.99).
                        if (skuDetailsList.size > 1) {
                            skuDetailsList.sortBy { it.priceAmountMicros }
                        }
                        // The result can arrive after the fragment has detached, and the activity
                        // check keeps requireActivity from throwing. Adapter updates must run on
                        // the main thread.
                        if (activity != null) {
                            requireActivity().runOnUiThread {
                                premiumAdapter.setData(skuDetailsList)
                            }
                        }
                    }
                }
            }
        }
    }
}
