/*
 * Shows spam entries in a RecyclerView, one row per entry with its name, number and an image
 * loaded through Glide. The owner replaces the whole list through setData, which then reports
 * through callBack whether the new list is empty. Tapping a row passes that row's model to
 * onItemClicked. Both callbacks default to doing nothing.
 */
package com.tormeria.numberbookdirectory.ui.main.spam

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.data.models.SpamModel

class SpamAdapter(
    val context: Context,
    private val callBack: (Boolean) -> Unit = {},
    private val onItemClicked: (SpamModel) -> Unit = {}
) : RecyclerView.Adapter<SpamAdapter.SpamViewHolder>() {

    // Owned by the adapter and changed only in setData, so each bound position indexes into the
    // last list passed there.
    private val favorites = mutableListOf<SpamModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpamViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_spam, parent, false)
        return SpamViewHolder(view)
    }

    override fun onBindViewHolder(holder: SpamViewHolder, position: Int) {
        val spam = favorites[position]
        holder.name.text = spam.name
        holder.number.text = spam.number

        val imageURI = spam.image
        // A null image becomes an empty string, so Glide is always handed a Uri even when the
        // entry has no picture.
        Glide.with(context).load(Uri.parse(imageURI ?: "")).into(holder.image)

        holder.itemView.setOnClickListener {
            onItemClicked(spam)
        }
    }

    override fun getItemCount(): Int = favorites.size

    fun setData(favoriteProfiles: List<SpamModel>) {
        favorites.clear()
        favorites.addAll(favoriteProfiles)
        // The whole list is redrawn because no per-item difference is worked out.
        notifyDataSetChanged()

        // Reports emptiness after the refresh: an empty list yields true, which makes the fragment
        // show its empty icon.
        callBack(favoriteProfiles.isEmpty())
    }

    class SpamViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ShapeableImageView = itemView.findViewById(R.id.iv_contact_image)
        val name: AppCompatTextView = itemView.findViewById(R.id.tv_contact_name)
        val number: AppCompatTextView = itemView.findViewById(R.id.tv_contact_number)
    }
}
