/*
 * Shows subscription offers and runs the purchase through the Play Billing client. onViewCreated
 * builds the adapter, whose row click launches the billing flow, and then calls newLoadPayments.
 * That method connects a BillingClient, checks the subscriptions already owned and either shows
 * the already-subscribed view or loads the offers via querySkuDetails. Finished purchases arrive
 * at purchasesUpdatedListener, which passes each one to handlePurchase. handlePurchase reports the
 * purchase through the view model and, on success, stores issub in the saved updates. mIsPremium
 * is set both by the owned-purchase check and by handlePurchase, and the upgrade button reads it.
 */
package com.tormeria.numberbookdirectory.ui.main.premium

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.tormeria.numberbookdirectory.NumberBookApplication
import com.tormeria.numberbookdirectory.data.ResponseHandler
import com.tormeria.numberbookdirectory.data.models.CheckPayment
import com.tormeria.numberbookdirectory.databinding.PremiumFragmentBinding
import com.tormeria.numberbookdirectory.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PremiumFragment : Fragment() {

    companion object {
        fun newInstance() = PremiumFragment()
    }

    private lateinit var viewModel: PremiumViewModel
    private var _binding: PremiumFragmentBinding? = null

    /**
     * Throws if it is read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!
    /**
     * Stays null until newLoadPayments runs, and stays null if the fragment has no activity at
     * that time.
     */
    var billingClient: BillingClient? = null
    var mIsPremium = false
    lateinit var premiumAdapter : PremiumAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PremiumFragmentBinding.inflate(inflater, container, false)
        val root = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows a toast only when mIsPremium is set. Otherwise the click does nothing.
        binding.upgradeBtn.setOnClickListener {
            if (mIsPremium) {
                Toast.makeText(requireContext(), "Already purchased", Toast.LENGTH_LONG).show()
            }
        }
        // Launches the Play purchase screen for the tapped offer. Nothing is launched if there is
        // no activity or billingClient is null. The purchase outcome comes back through
        // purchasesUpdatedListener, not through this call.
        premiumAdapter = PremiumAdapter(requireContext()) {
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(it).build()
            val m = activity?.let { it1 ->
                billingClient?.launchBillingFlow(
                    it1,
                    billingFlowParams
                )
            }
            val m1 = m?.responseCode
        }
        binding.premiumRecycler.adapter = premiumAdapter
        // Must run after premiumAdapter is assigned, because querySkuDetails later writes the
        // offers into it.
        newLoadPayments()
    }

    /**
     * Is registered on the client in newLoadPayments. Only an OK result with a non-null list is
     * acted on, and a user cancellation or any other code is ignored.
     */
    val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (purchase in purchases) {
                    handlePurchase(purchase)
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            }
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated, so viewModel is assigned before any billing callback can reach
        // handlePurchase, its only reader.
        viewModel = ViewModelProvider(this).get(PremiumViewModel::class.java)
    }

    fun newLoadPayments() {

        // With pending purchases enabled, a purchase can arrive in a non-PURCHASED state, and
        // handlePurchase returns early for it.
        billingClient = activity?.let {
            BillingClient.newBuilder(it)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()

                .build()
        }
        // Setup is asynchronous, and work continues only when it finishes with OK. A disconnect is
        // ignored, so there is no reconnection.
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
                    // The billing client is ready. You can query purchases here.
                    billingClient?.queryPurchasesAsync(
                        BillingClient.SkuType.SUBS
                    ) { billingResult2, list ->
                        for (purchase in list){
                            // Pending or other states do not count as premium.
                            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                mIsPremium = true
                            }
                        }
                        // Either the offer list is hidden behind the subscribed notice, or the
                        // offers are fetched to fill it.
                        if (mIsPremium) {
                            binding.alreadySubscribed.visibility = View.VISIBLE
                            binding.premiumRecycler.visibility = View.GONE

                        } else {
                            querySkuDetails()
                        }
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }


    /**
     * Requests details for four fixed subscription IDs. The callback fills premiumAdapter.
     */
    fun querySkuDetails() {
        val skuList = ArrayList<String>()
        skuList.add("suboffer1month")
        skuList.add("suboffer3month")
        skuList.add("suboffer6month")
        skuList.add("suboffer1year")
        val params = SkuDetailsParams.newBuilder().apply {
            setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
        }
        GlobalScope.launch{
            withContext(Dispatchers.IO) {
                billingClient?.querySkuDetailsAsync(params.build()) { _, ml ->
                    ml?.let {
                        // Sorts ascending by price in micros, so 4990000 ($4.99) comes before
                        // 12990000 ($12.99) and the cheapest offer is listed first.
                        if (it.size > 1) {
                            it.sortBy { it.priceAmountMicros }
                        }
                        premiumAdapter.setData(it)
                    }


                }
            }
        }

    }

    /**
     * Ignores anything not yet PURCHASED, such as a pending purchase.
     */
    private fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            return
        }
        // Only an auto-renewing purchase hides the list here. The server report below is sent
        // either way.
        if (purchase.isAutoRenewing) {
            mIsPremium = true

            binding.premiumRecycler.visibility = View.GONE
        }
        // Passes the order ID, the purchase token, the first SKU in two places and the fixed
        // values "subs" and "1".
        val checkPayment = CheckPayment(purchase.orderId, purchase.purchaseToken, "subs", purchase.skus[0] , "1", purchase.skus[0])
            viewModel.requestPayment(checkPayment, object : ResponseHandler<String> {
                override fun onLoading() {
                }

                // On success it hides the soft keyboard and sets issub in the stored updates. If
                // Utils.getUpdates returns null, nothing is saved.
                override fun onResponse(aResult: String) {
                    Log.wtf("paymentResponse", "1")

                    activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                    Log.wtf("paymentResponse", "2")

                    Utils.getUpdates(NumberBookApplication.applicationContext())?.apply {
                        this.issub = true
                        Utils.saveUpdates(NumberBookApplication.applicationContext(), this)

                    }

                }

                // Errors and failures are ignored, so issub is not saved in those cases.
                override fun onError(aError: String) {

                }

                override fun onFailure(aThrowable: Throwable) {
                }

            })

    }
}
