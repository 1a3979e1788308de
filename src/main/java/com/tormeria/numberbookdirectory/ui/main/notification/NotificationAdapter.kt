/*
 * Shows NotificationModel entries in a RecyclerView, with each row showing a title and a
 * description. setData replaces the whole list, redraws every row and tells callBack whether the
 * new list is empty. Tapping a row's description passes that row's model to onClick.
 */
package com.tormeria.numberbookdirectory.ui.main.notification

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.data.models.NotificationModel

class NotificationAdapter (
        private val context: Context,
        private val callBack: (Boolean) -> Unit = {},
        private var onClick: (NotificationModel)-> Unit = {}
) : RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>() {

    class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title  :AppCompatTextView= itemView.findViewById(R.id.title)
        val description   :AppCompatTextView= itemView.findViewById(R.id.descriptionNot)
        val main   :LinearLayout = itemView.findViewById(R.id.mainlayout)
    }

    // Held rows. setData is the only method that changes them.
    private val notifications: MutableList<NotificationModel> = arrayListOf()
    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): NotificationAdapter.NotificationViewHolder {
        val view =
                LayoutInflater.from(context)
                        .inflate(R.layout.notification_row, parent, false)
        return NotificationViewHolder(view)
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {

        val notModel = notifications[position]
            holder.title.text=notModel.TITLE
            holder.description.text=notModel.TEXT
            // Only the description view takes clicks, so taps on the title or elsewhere in the row
            // call nothing.
            holder.description.setOnClickListener{
                onClick(notModel)
            }

    }

    override fun getItemCount(): Int {
        return notifications.size
    }

    // The list is cleared before the new items are added, so a call always replaces the rows and
    // never appends.
    fun setData(favoriteProfiles: List<NotificationModel>) {
        notifications.clear()
        notifications.addAll(favoriteProfiles)
        notifyDataSetChanged()
        // callBack receives true when the given list is empty, which callers can use to show an
        // empty state.
        callBack.invoke(favoriteProfiles.isEmpty())
    }
}
