/*
 * Shows favourite profiles in a RecyclerView, each row with name, formatted phone number, image,
 * menu icon and call button. The adapter keeps its own list, which setData replaces as a whole and
 * then reports through callBack whether it is empty. Row, menu and call taps are passed to the
 * caller's lambdas along with the profile that row is bound to.
 */
package com.tormeria.numberbookdirectory.ui.main.favorite

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.tormeria.numberbookdirectory.R
import com.tormeria.numberbookdirectory.data.models.FavoriteProfile
import com.tormeria.numberbookdirectory.utils.Utils

class FavoriteAdapter(
    val context: Context,
    private val callBack: (Boolean) -> Unit = {},
    private val onItemClicked: (FavoriteProfile) -> Unit = {},
    private val onPhoneClicked: (FavoriteProfile) -> Unit = {},
    private val onDotsClicked: (FavoriteProfile, View) -> Unit = { _, _ -> {} },
) : RecyclerView.Adapter<FavoriteAdapter.FavoriteViewHolder>() {

    // Private copy filled by setData, so later edits to the caller's list do not show until
    // setData is called again.
    private val favorites = ArrayList<FavoriteProfile>()
    val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_favorite, parent, false)
        return FavoriteViewHolder(v)
    }

    override fun onBindViewHolder(holder: FavoriteViewHolder, position: Int) {
        val favorite = favorites[position]

        holder.name.text = favorite.name

        val numSring = favorite.primaryNumber
        try {
            // Numbers with no leading plus are read as Swiss (region CH); the parsed country code
            // and national number then go to Utils.getInternationFormat.
            val phoneNumber = phoneUtil.parse(numSring, "CH")
            holder.number.text = Utils.getInternationFormat(
                phoneNumber.countryCode.toString(),
                phoneNumber.nationalNumber.toString(),
                phoneUtil
            )
        } catch (e: NumberParseException) {
            System.err.println("NumberParseException was thrown: $e")
            // A number that cannot be parsed is shown exactly as stored.
            holder.number.text = numSring
        }

        Glide.with(context).load(Uri.parse(favorite.url ?: "")).into(holder.image)

        // Listeners are set again on every bind, so a recycled row always calls back with its
        // current profile.
        holder.itemView.setOnClickListener { onItemClicked(favorite) }

        holder.contactMenu.setOnClickListener { onDotsClicked(favorite, it) }

        holder.callBtn.setOnClickListener { onPhoneClicked(favorite) }
    }

    override fun getItemCount(): Int {
        return favorites.size
    }

    fun setData(favoriteProfiles: MutableList<FavoriteProfile>) {
        favorites.clear()
        favorites.addAll(favoriteProfiles)
        notifyDataSetChanged()
        // Reports whether the new list is empty; for example, setData with an empty list calls
        // callBack(true).
        callBack(favoriteProfiles.isEmpty())
    }

    // Looks up the row's views once, when the holder is created, rather than on every bind.
    class FavoriteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ShapeableImageView = itemView.findViewById(R.id.iv_contact_image)
        val name: AppCompatTextView = itemView.findViewById(R.id.tv_contact_name)
        val number: AppCompatTextView = itemView.findViewById(R.id.tv_contact_number)
        val contactMenu: AppCompatImageView = itemView.findViewById(R.id.iv_contact_menu)
        val callBtn: AppCompatImageView = itemView.findViewById(R.id.call_btn)
    }
}
