/*
 * Holds the views of one date backup history row. newInstance looks up the contact name text view
 * and the contact image view by id in the inflated row and stores both in public final fields.
 */
package com.tormeria.numberbookdirectory.settings.adapters;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.tormeria.numberbookdirectory.R;

public class DateBackupHistoryViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatTextView mDateBackupHistoryContactName;
    public final ImageView mDateBackupHistoryContactImgUrl;

    public DateBackupHistoryViewHolder(View view, AppCompatTextView dateBackupHistoryContactName, ImageView dateBackupHistoryContactImgUrl) {
        super(view);
        mDateBackupHistoryContactName = dateBackupHistoryContactName;
        mDateBackupHistoryContactImgUrl = dateBackupHistoryContactImgUrl;
    }

    public static DateBackupHistoryViewHolder newInstance(View view) {
        AppCompatTextView mDateBackupHistoryContactName = (AppCompatTextView) view.findViewById(R.id.date_backup_history_contact_name);
        ImageView mDateBackupHistoryContactImgUrl = (ImageView) view.findViewById(R.id.date_backup_history_contact_img);
        // DateBackupHistoryRecyclerAdapter writes only the name field; the image view is looked up
        // and kept here as well.
        return new DateBackupHistoryViewHolder(view, mDateBackupHistoryContactName, mDateBackupHistoryContactImgUrl);
    }
}
