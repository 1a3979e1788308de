package io.realm

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * STAND-IN for realm-recyclerview's adapter (published only on JitPack): rows for a query's results, shown
 * again as the store changes, without the library's animations (so the column it animates by goes unused).
 */
abstract class RealmBasedRecyclerViewAdapter<T : RealmObject, VH : RealmViewHolder>(
    context: Context,
    @JvmField protected val realmResults: RealmResults<T>,
    animateExtraColumnName: String?,
) : RecyclerView.Adapter<VH>() {
    @JvmField
    protected val inflater: LayoutInflater = LayoutInflater.from(context)
    private val storeListener = RealmChangeListener<RealmResults<T>> { notifyDataSetChanged() }

    init {
        realmResults.addChangeListener(storeListener)
    }

    abstract fun onCreateRealmViewHolder(parent: ViewGroup, viewType: Int): VH

    abstract fun onBindRealmViewHolder(holder: VH, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = onCreateRealmViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) = onBindRealmViewHolder(holder, position)

    override fun getItemCount() = realmResults.size
}

/** STAND-IN (see RealmBasedRecyclerViewAdapter): a row. */
open class RealmViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
