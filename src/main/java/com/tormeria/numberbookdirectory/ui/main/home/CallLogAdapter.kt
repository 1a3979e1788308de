package com.tormeria.numberbookdirectory.ui.main.home

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.data.models.CallContactLogs
import com.tormeria.numberbookdirectory.databinding.ItemContactBinding

/**
 * The call log, newest first. A row shows the best name known (contact, call log, then the server's) and
 * photo; a row the server has not yet named is handed to lookupNumber. A tap opens the profile, the
 * dots open the row's menu.
 */
class CallLogAdapter(
    private val context: Context,
    private val lookupNumber: (String) -> Unit,
    private val openProfile: (CallContactLogs) -> Unit,
    private val openMenu: (CallContactLogs, View) -> Unit
) : PagingDataAdapter<CallContactLogs, CallLogAdapter.CallLogViewHolder>(DIFF) {

    class CallLogViewHolder(val binding: ItemContactBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CallLogViewHolder(ItemContactBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: CallLogViewHolder, position: Int) {
        val log = getItem(position) ?: return
        val binding = holder.binding
        val number = (log.countryCode?.takeIf { it.isNotEmpty() }?.let { "+$it " } ?: "") + log.number
        binding.tvContactName.text = listOf(log.contactName, log.logsName, log.name).firstOrNull { !it.isNullOrEmpty() } ?: number
        binding.tvContactNumber.text = number
        binding.tvContactDate.text = DateUtils.getRelativeTimeSpanString(log.date)
        binding.tvContactClearAll.visibility = View.GONE
        val image = listOf(log.logUrl, log.profileImage, log.thumbFromSearch, log.profileImageFromSearch).firstOrNull { !it.isNullOrEmpty() }
        if (image == null) binding.ivContactImage.setImageResource(R.drawable.ic_profile_placeholder)
        else Glide.with(context).load(image).placeholder(R.drawable.ic_profile_placeholder).into(binding.ivContactImage)
        binding.root.setOnClickListener { openProfile(log) }
        binding.ivContactMenu.setOnClickListener { openMenu(log, it) }
        if (log.id.isNullOrEmpty()) lookupNumber((log.countryCode ?: "") + log.number)
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<CallContactLogs>() {
            override fun areItemsTheSame(oldItem: CallContactLogs, newItem: CallContactLogs) = oldItem.date == newItem.date
            override fun areContentsTheSame(oldItem: CallContactLogs, newItem: CallContactLogs) = oldItem == newItem
        }
    }
}
