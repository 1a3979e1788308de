/*
 * Fills a RecyclerView with one row per backup history entry, using BackupHistoryViewHolder for
 * the row views. Each bound row shows the entry's creation time, as a relative "time ago" text
 * when it parses as a number and as the raw string otherwise, plus its contacts count and a
 * coloured bar. The bar colour follows the row's position in a repeating cycle of four colours.
 * The item count is the list size, with a null list counting as zero.
 */
package com.tormeria.numberbookdirectory.settings.adapters;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.settings.models.BackupHistoryModel;
import com.tormeria.numberbookdirectory.utils.Methods;

import java.util.List;

public class BackupHistoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 2;
    /**
     * Reassigned on every bind, so it only refers to the most recently bound row.
     */
    BackupHistoryViewHolder holder;
    private List<BackupHistoryModel> mItemList;
    private Activity mContext;

    public BackupHistoryRecyclerAdapter(AppCompatActivity activity, List<BackupHistoryModel> itemList) {
        mContext = activity;
        mItemList = itemList;
    }

    @Override
    public int getItemCount() {

        return getBasicItemCount();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {

        holder = (BackupHistoryViewHolder) viewholder;
        try {
            // Created is a string; Long.parseLong throws on text such as "abc", and the catch then
            // shows that text unchanged instead of a relative time.
            holder.mBackupHistoryDate.setText(Methods.getTimeAgo(Long.parseLong(mItemList.get(position).Created), mContext));
        } catch (Exception e) {
            holder.mBackupHistoryDate.setText(mItemList.get(position).Created);
        }
        holder.mBackupHistoryContacts.setText(mItemList.get(position).ContactsNumber);
        // The colour cycles by position: rows 0, 4, 8 get red, 1, 5, 9 the dark primary colour, 2
        // and 6 yellow, and 3 and 7 green; for example, position 5 gives 5 % 4 = 1.
        switch (position % 4) {
            case 0:
                holder.mBarView.setBackgroundColor(mContext.getResources().getColor(R.color.red_color));
                break;
            case 1:
                holder.mBarView.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                break;
            case 2:
                holder.mBarView.setBackgroundColor(mContext.getResources().getColor(R.color.yellow_premium));
                break;
            case 3:
                holder.mBarView.setBackgroundColor(mContext.getResources().getColor(R.color.green));
                break;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Only the default branch exists, so the header type returned for position 0 gets the same
        // row layout as every other item.
        switch (viewType) {

            default:
                View layoutView = inflater.inflate(R.layout.list_row_backup_history, parent, false);
                return BackupHistoryViewHolder.newInstance(layoutView);

        }
    }

    public int getBasicItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Only position 0 is reported as a header; all other positions are items.
        if (isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

}
