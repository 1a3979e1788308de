/*
 * Shows the user's notifications in a RecyclerView, with a banner ad below unless the user is
 * subscribed. onCreateView inflates the binding and reads the subscription flag from
 * Utils.getUpdates. onViewCreated then builds the adapter, attaches it, observes the view model's
 * list and starts loading. The adapter's callbacks toggle the empty-state icon and open a tapped
 * notification's URL in a Custom Tab.
 */
package com.tormeria.numberbookdirectory.ui.main.notification

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.tormeria.numberbookdirectory.data.models.NotificationModel
import com.tormeria.numberbookdirectory.databinding.NotificationFragmentBinding
import com.tormeria.numberbookdirectory.utils.Utils

class NotificationFragment : Fragment() {
    private var _binding: NotificationFragmentBinding? = null
    private lateinit var viewModel: NotificationViewModel
    private lateinit var notificationAdapter: NotificationAdapter
    /**
     * Throws if read before onCreateView or after onDestroyView, so it may only be used while the
     * view exists.
     */
    private val binding get() = _binding!!
    var isSub = false

    companion object {
        fun newInstance() = NotificationFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = NotificationFragmentBinding.inflate(inflater, container, false)

        requireContext().let { ctx ->
            val updates = Utils.getUpdates(ctx)
            // A null updates object, or an issub that is not exactly true, counts as not
            // subscribed.
            isSub = updates?.issub == true
        }

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to avoid holding a
        // destroyed view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireContext().let { ctx ->

            notificationAdapter =
                NotificationAdapter(ctx, callBack = {
                    with(binding) {
                        // The adapter decides when to report emptiness: true shows the icon, false
                        // hides it.
                        emptyIcon.visibility = if (it) View.VISIBLE else View.GONE
                    }
                }, onClick = {
                    it.URL?.let { str ->
                        if (str.startsWith("http") || str.startsWith("https")) {
                            val builder = CustomTabsIntent.Builder()
                            val customTabsIntent = builder.build()
                            // The activity is null once the fragment is detached, and in that case
                            // the tap does nothing.
                            activity?.let {
                                customTabsIntent.launchUrl(it, Uri.parse(str))
                            }
                        }
                    }
                })
            viewModel = ViewModelProvider(this).get(NotificationViewModel::class.java)
            with(binding) {
                notificationRecycler.adapter = notificationAdapter
            }
            // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and never
            // touch a null binding.
            viewModel.notificationsData.observe(viewLifecycleOwner, { data ->
                if (data != null)
                    activity?.runOnUiThread {
                        notificationAdapter.setData(data)
                    }
            })
            // Runs after the adapter is attached and the observer is registered, so the first list
            // has somewhere to go.
            viewModel.loadData()


            // isSub was set in onCreateView, which always runs before onViewCreated.
            if (!isSub) {
                MobileAds.initialize(requireActivity()) {}
                val adRequest = AdRequest.Builder().build()
                binding.adView.loadAd(adRequest)
            } else
                binding.adView.visibility = View.GONE

        }
    }
}
