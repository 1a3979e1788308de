/*
 * Shows subscription offers as a list in which each row gives the offer's description and its
 * original price, with a suffix built from its billing period. Tapping a row passes that row's
 * SkuDetails to the callback given to the constructor. setData swaps in a whole new list and
 * redraws every row.
 */
package com.tormeria.numberbookdirectory.ui.main.premium

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.SkuDetails
import com.tormeria.numberbookdirectory.R

class PremiumAdapter(private val context: Context, private var clickCallBack : (SkuDetails) -> Unit = {}) : RecyclerView.Adapter<PremiumAdapter.PremiumViewHolder>() {

    private val data = mutableListOf<SkuDetails>()
    override fun getItemCount(): Int {
        return data.size
    }

    fun setData(skuDetails : List<SkuDetails>) {
        data.clear()
        data.addAll(skuDetails)
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PremiumViewHolder {
        val itemView: View = LayoutInflater.from(context).inflate(R.layout.item_premium, parent, false)
        return PremiumViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: PremiumViewHolder, position: Int) {
        holder.description.text = data[position].description
        // subscriptionPeriod is an ISO 8601 period. "P1M" gives "/month", and "P3M" gives "/ 3
        // months" because the "P" is stripped and "M" is replaced. "P1Y" gives "/Year", and any
        // other period, such as a weekly one, gives an empty suffix. The M test runs before the Y
        // test.
        val timePeriod = if (data[position].subscriptionPeriod == "P1M") {
            "/month"
        } else if (data[position].subscriptionPeriod.contains("M")) {
            "/ ${data[position].subscriptionPeriod.removePrefix("P").replace("M", " months")}"
        } else if (data[position].subscriptionPeriod.contains("Y")) {
            "/Year"
        } else {
            ""
        }
        // For example, a price of "$4.99" with period "P3M" shows "$4.99 / 3 months".
        holder.amout.text = "${data[position].originalPrice} $timePeriod"
        holder.itemView.setOnClickListener { clickCallBack.invoke(data[position]) }
    }

    // Looks up the two text views once for each inflated row, so that binding a row only sets text
    // on them.
    class PremiumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)  {
        val description: AppCompatTextView = itemView.findViewById(R.id.description)
        val amout: AppCompatTextView = itemView.findViewById(R.id.amount)
    }
}
