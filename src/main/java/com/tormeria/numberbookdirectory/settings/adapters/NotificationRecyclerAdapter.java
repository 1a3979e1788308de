/*
 * Binds notification models to rows showing a status drawable, title, text and date-time, and
 * tracks selected rows by position in a SparseBooleanArray. toggleSelection adds a position to the
 * selection or removes it. It switches that item's status drawable between a check mark and a read
 * mark, then rebinds the row. The selection queries read the same sparse array. mark_Read and
 * mark_UnRead change one item's status drawable and rebind it.
 */
package com.tormeria.numberbookdirectory.settings.adapters;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.notifications.adapter.NotificationRecyclerViewHolder;
import com.tormeria.numberbookdirectory.settings.models.NotificationModel;

import java.util.ArrayList;
import java.util.List;

public class NotificationRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
     NotificationRecyclerViewHolder holder;
    private List<NotificationModel> mItemList;
    Activity mContext;
    View view;
    /**
     * Only positions that are currently selected are stored, each mapped to true; deselecting
     * removes the key, so size() equals the selection count.
     */
    private SparseBooleanArray selectedItems;

    public NotificationRecyclerAdapter(Activity activity, List<NotificationModel> itemList) {
        mItemList = itemList;
         mContext=activity;
        selectedItems = new SparseBooleanArray();
    }

    @Override
    public int getItemCount() {

        return getBasicItemCount();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
holder=(NotificationRecyclerViewHolder)viewholder;
        // statusRes is a drawable resource id used as the status view's background, which is how
        // read, unread and checked states are shown.
        holder.mNotificationStatus.setBackgroundResource(mItemList.get(position).statusRes);
        holder.mNotificationTitle.setText(mItemList.get(position).notificationTitle);
        holder.mNotificationText.setText(mItemList.get(position).notificationText);
        holder.mNotificationDateTime.setText(mItemList.get(position).notificationDateTime);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        parent.getContext();
     return null;

    }

    public int getBasicItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    /**
     * A selected position is removed and its item shows the read drawable; an unselected one is
     * added and shows the check drawable. notifyItemChanged then rebinds the row so it picks up
     * the new statusRes.
     */
    public void toggleSelection(int pos) {
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
            mItemList.get(pos).setStatusRes(R.drawable.notification_read);
            view.setBackgroundColor(ContextCompat.getColor(mContext,R.color.grey_lighter));
        } else {
            selectedItems.put(pos, true);

            mItemList.get(pos).setStatusRes(R.drawable.notification_check);
            view.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
        }
        notifyItemChanged(pos);
    }

    public void clearSelections() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public boolean isSelectionMade(){
   // True when at least one position is selected; builds the full list only to read its size.
   if (getSelectedItems().size()>0){
       return true;
   }else {
       return false;
   }
    }
    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * SparseBooleanArray keeps its keys sorted, so the positions come back in ascending order; for
     * example, toggling 5 and then 2 yields [2, 5].
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items =
                new ArrayList<Integer>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    /**
     * Sets the read drawable without touching the selection set, then rebinds that row.
     */
    public void mark_Read(int pos) {
        mItemList.get(pos).setStatusRes(R.drawable.notification_read);
        notifyItemChanged(pos);
    }

    /**
     * Sets the unread drawable without touching the selection set, then rebinds that row.
     */
    public void mark_UnRead(int pos) {
        mItemList.get(pos).setStatusRes(R.drawable.notification_unread);
        notifyItemChanged(pos);
    }
}
