package co.moonmonkeylabs.realmrecyclerview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.realm.RealmBasedRecyclerViewAdapter

/** STAND-IN for realm-recyclerview's list view (published only on JitPack): a vertical list of a Realm adapter's rows. */
class RealmRecyclerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val recycleView = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }

    init {
        addView(recycleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setAdapter(adapter: RealmBasedRecyclerViewAdapter<*, *>) {
        recycleView.adapter = adapter
    }
}
