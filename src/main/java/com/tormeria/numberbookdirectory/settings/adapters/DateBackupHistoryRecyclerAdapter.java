/*
 * Fills a RecyclerView with one row per DateBackupHistoryModel, using DateBackupHistoryViewHolder
 * for the row views. Each bound row sets only the contact name text.
 */
package com.tormeria.numberbookdirectory.settings.adapters;

import android.app.Activity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.settings.models.DateBackupHistoryModel;

import java.util.List;

public class DateBackupHistoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 2;
    private DateBackupHistoryViewHolder holder;
    private List<DateBackupHistoryModel> mItemList;
    private Activity mContext;

    public DateBackupHistoryRecyclerAdapter(AppCompatActivity activity, List<DateBackupHistoryModel> itemList) {
        mContext = activity;
        mItemList = itemList;
    }

    @Override
    public int getItemCount() {

        return getBasicItemCount();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {

        holder = (DateBackupHistoryViewHolder) viewholder;
        // The contact name at the bound position is the only value written to the row.
        holder.mDateBackupHistoryContactName.setText(mItemList.get(position).contactName);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Only a default branch exists, so the header type reported for position 0 inflates the
        // same list_row_date_backup_history layout as items.
        switch (viewType) {

            default:
                View layoutView = inflater.inflate(R.layout.list_row_date_backup_history, parent, false);
                return DateBackupHistoryViewHolder.newInstance(layoutView);

        }
    }

    public int getBasicItemCount() {
        // A null list counts as zero items, so no row is bound.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 alone is reported as a header type.
        if (isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

}
