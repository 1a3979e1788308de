/*
 * Feeds notification rows from a database cursor into a RecyclerView and tracks which rows the
 * user has selected. The base cursor adapter hands each row's cursor to a holder created here.
 * Clicks and long clicks from holders reach the listener, which the constructor sets to the
 * hosting activity. Selections are keyed by adapter position rather than by any row id from the
 * cursor.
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
import com.tormeria.numberbookdirectory.notifications.NotificationLoaderActivity;

import java.util.ArrayList;
import java.util.List;

public class NotificationCursorAdapter extends CursorRecyclerViewAdapter<RecyclerView.ViewHolder> {
    /**
     * DISPLAY_HEADER is never returned by getItemViewType, so every row is treated as a
     * notification.
     */
    public static final int DISPLAY_HEADER = 0;
    public static final int DISPLAY_NOTIFICATION = 1;

    private final Activity mContext;
    private Cursor mCursor;
    /**
     * Maps each selected adapter position to true; unselected positions are absent rather than
     * stored as false.
     */
    private SparseBooleanArray selectedItems;

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder viewHolder, int adapterPosition);

        void onItemLongClick(RecyclerView.ViewHolder viewHolder, int adapterPosition);
    }

    public OnItemClickListener onItemClickListener;


    public NotificationCursorAdapter(Activity context, Cursor cursor) {
        super(context, cursor);
        mContext = context;
        mCursor = getCursor();
        selectedItems = new SparseBooleanArray();
        // The context must be a NotificationLoaderActivity, or this cast throws
        // ClassCastException.
        setOnItemClickListener((NotificationLoaderActivity) mContext);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Cursor cursor) {

        // Only notification rows are bound, and getItemViewType gives that type to every position.
        if (viewHolder.getItemViewType() == DISPLAY_NOTIFICATION) {
            ((NotificationRecyclerViewHolder) viewHolder).binViewHolderNotification(cursor, mContext);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (viewType) {
            // Display Notification
            case DISPLAY_NOTIFICATION:
                view = inflater.inflate(R.layout.notification_row_recyclerview, viewGroup, false);
                return NotificationRecyclerViewHolder.newInstance(view, this);

        }

        // Any other view type yields null; since getItemViewType returns only
        // DISPLAY_NOTIFICATION, this line is not reached.
        return null;
    }


    public void toggleSelection(RecyclerView.ViewHolder viewHolder, int position) {

        // Example: toggling position 3 stores 3 as true and the count becomes 1; toggling it again
        // deletes the key and the count drops back to 0.
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        // Rebinds just this row so its holder can redraw the selected background.
        notifyItemChanged(position);

    }

    public void clearSelections() {

        selectedItems.clear();
        // A full refresh is used because any previously selected row may need its highlight
        // removed.
        notifyDataSetChanged();
    }

    public boolean isItemSelected(int position) {
        return selectedItems.get(position, false);
    }

    public boolean isSelectionMade() {
        // Builds a key list only to check its size, which gives the same answer as
        // getSelectedItemCount() > 0.
        return getSelectedItems().size() > 0;
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    public List<Integer> getSelectedItems() {
        List<Integer> items =
                new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            // Keys come back in ascending position order, because SparseBooleanArray keeps its
            // keys sorted.
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    @Override
    public int getItemViewType(final int position) {

        return NotificationCursorAdapter.DISPLAY_NOTIFICATION;
    }
}
