/*
 * Feeds request rows from a database cursor into a RecyclerView, binding each row through
 * RequestRecyclerViewHolder together with one shared drawable provider. Every position reports the
 * main-item view type, so each row uses the request layout. The constructor makes the hosting
 * RequestsActivity the click listener and exposes it through getOnItemClickListener.
 */
package com.tormeria.numberbookdirectory.notifications.adapter;

import android.app.Activity;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.adapters.CursorRecyclerViewAdapter;
import com.tormeria.numberbookdirectory.notifications.RequestsActivity;
import com.tormeria.numberbookdirectory.utils.DrawableProvider;

public class RequestCursorAdapter extends CursorRecyclerViewAdapter<RecyclerView.ViewHolder> {
    public static final int DISPLAY_HEADER = 0;
    public static final int DISPLAY_MAIN_ITEM = 1;

    private final Activity mContext;
    private Cursor mCursor;
    private SparseBooleanArray selectedItems;

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder viewHolder, int adapterPosition);

        void onItemLongClick(RecyclerView.ViewHolder viewHolder, int adapterPosition);
    }

    public OnItemClickListener onItemClickListener;

    /**
     * One provider is created per adapter and passed to every bind, rather than one per row.
     */
    DrawableProvider mProvider;

    public RequestCursorAdapter(Activity context, Cursor cursor) {
        super(context, cursor);
        mContext = context;
        mCursor = getCursor();
        selectedItems = new SparseBooleanArray();
        mProvider = new DrawableProvider(mContext);
        // The context must be a RequestsActivity, or this cast throws ClassCastException.
        setOnItemClickListener((RequestsActivity) mContext);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Cursor cursor) {

        // Only main-item rows are bound, and getItemViewType gives that type to every position.
        if (viewHolder.getItemViewType() == DISPLAY_MAIN_ITEM) {
            ((RequestRecyclerViewHolder) viewHolder).binViewHolderRequest(cursor, mContext, mProvider);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (viewType) {
            case DISPLAY_MAIN_ITEM:
                view = inflater.inflate(R.layout.request_row, viewGroup, false);
                return RequestRecyclerViewHolder.newInstance(view, this);

        }

        // Any other view type yields null; since getItemViewType returns only DISPLAY_MAIN_ITEM,
        // this line is not reached.
        return null;
    }


    @Override
    public int getItemViewType(final int position) {

        return RequestCursorAdapter.DISPLAY_MAIN_ITEM;
    }
}
