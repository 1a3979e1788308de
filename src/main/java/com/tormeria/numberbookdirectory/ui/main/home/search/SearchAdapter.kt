/*
 * Shows a list of ContactsModel rows in a RecyclerView and adds a section header wherever the rows
 * switch between ids made only of digits and other ids. setData replaces the held list and addData
 * appends to it. Both paths redraw every row and pass callBack whether the batch just given was
 * empty. Tapping a row passes its model to onItemClicked, and getData exposes the held list.
 */
package com.tormeria.numberbookdirectory.ui.main.home.search

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.data.models.ContactsModel
import com.tools.commons.extensions.areDigitsOnly

class SearchAdapter(
    val context: Context,
    private val callBack: (Boolean) -> Unit = {},
    private val onItemClicked: (ContactsModel) -> Unit = {}
) :
    RecyclerView.Adapter<SearchAdapter.SearchViewHolder>() {

    class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ShapeableImageView = itemView.findViewById(R.id.iv_contact_image)
        val date: AppCompatTextView = itemView.findViewById(R.id.tv_contact_date)
        val name: AppCompatTextView = itemView.findViewById(R.id.tv_contact_name)
        val number: AppCompatTextView = itemView.findViewById(R.id.tv_contact_number)
        val clear: AppCompatTextView = itemView.findViewById(R.id.tv_contact_clear_all)
        val contactMenu: AppCompatImageView = itemView.findViewById(R.id.iv_contact_menu)
    }

    // Backing list for every row. It is filled only through setData and addData, and getData
    // returns this same list typed as read-only.
    private val callContactLogs: MutableList<ContactsModel> = arrayListOf()
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SearchViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_contact, parent, false)
        return SearchViewHolder(view)
    }

    fun getData(): List<ContactsModel> = callContactLogs

    override fun onBindViewHolder(
        holder: SearchViewHolder,
        position: Int
    ) {

        val callRecent = callContactLogs[position]
        val isDigitOnly = callRecent.id.areDigitsOnly()

        // The section header is shown only where the item group changes
        if (holder.bindingAdapterPosition == 0) {
            holder.date.visibility = View.VISIBLE
        } else if (holder.bindingAdapterPosition >= 1) {
            // Each row compares its id kind with the row above. For rows with ids "12", "34",
            // "ab", the header shows at 0, is hidden at 1 and shows again at 2.
            val isDigitOnlyOld = callContactLogs[position - 1].id.areDigitsOnly()
            holder.date.visibility = if (isDigitOnly == isDigitOnlyOld) View.GONE else View.VISIBLE
        }
        // The header text is set even when the header is hidden, so each row carries the label
        // that matches its group.
        holder.date.text = if (isDigitOnly) {
            context.getString(R.string.contacts)
        } else {
            context.getString(R.string.indentified)
        }
        // The clear and menu views in the shared item layout are always hidden in this list.
        holder.clear.visibility = View.GONE
        holder.contactMenu.visibility = View.GONE
        holder.name.text = callRecent.contactName
        holder.number.text = callRecent.number

        // A null or empty number shows a prompt string in a separate color. The else branch sets
        // the color back because holders are reused.
        if (TextUtils.isEmpty(callRecent.number)) {
            holder.number.text = context.getString(R.string.request_number)
            holder.number.setTextColor(Color.parseColor("#ff8584"))
        } else {
            holder.number.setTextColor(Color.parseColor("#bfbfbf"))
        }
        // A null profileImage becomes an empty Uri before it is handed to Glide.
        Glide.with(context).load(Uri.parse(callRecent.profileImage ?: "")).into(holder.image)

        holder.itemView.setOnClickListener {
            onItemClicked(callRecent)
        }
    }

    override fun getItemCount(): Int {
        return callContactLogs.size
    }

    fun setData(callContactLogs: List<ContactsModel>) {
        this.callContactLogs.clear()
        // Going through addData means a replacement also redraws the rows and invokes callBack.
        addData(callContactLogs)
    }

    fun addData(callContactLogs: List<ContactsModel>) {
        this.callContactLogs.addAll(callContactLogs)
        notifyDataSetChanged()
        // This reports only whether the appended batch is empty, not whether the adapter holds any
        // items.
        callBack(callContactLogs.isEmpty())
    }

}
