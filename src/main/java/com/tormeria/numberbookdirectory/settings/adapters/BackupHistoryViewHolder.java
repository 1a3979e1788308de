/*
 * Holds the views of one backup history row. newInstance looks up the description, date and
 * contacts-count text views and the coloured bar view by id in the inflated row. It then hands
 * them to the constructor, which stores them in the public fields that
 * BackupHistoryRecyclerAdapter writes to.
 */
package com.tormeria.numberbookdirectory.settings.adapters;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.tormeria.numberbookdirectory.R;

public class BackupHistoryViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatTextView mBackupHistoryDescription, mBackupHistoryDate, mBackupHistoryContacts;
    public View mBarView;

    public BackupHistoryViewHolder(View view, AppCompatTextView backupHistoryDate, AppCompatTextView backupHistoryDescription, AppCompatTextView backupHistoryContacts, View barView) {
        super(view);
        mBackupHistoryDescription = backupHistoryDescription;
        mBackupHistoryDate = backupHistoryDate;
        mBackupHistoryContacts = backupHistoryContacts;
        mBarView = barView;
    }

    public static BackupHistoryViewHolder newInstance(View view) {
        AppCompatTextView mBackupHistoryDescription = (AppCompatTextView) view.findViewById(R.id.backup_history_row_desciption);
        AppCompatTextView mBackupHistoryDate = (AppCompatTextView) view.findViewById(R.id.backup_history_row_date);
        AppCompatTextView mBackupHistoryContacts = (AppCompatTextView) view.findViewById(R.id.backup_history_row_contacts_count);
        View mBar = (View) view.findViewById(R.id.bar);
        // The constructor takes the date before the description, the reverse of the field
        // declaration order, so the arguments here follow that parameter order.
        return new BackupHistoryViewHolder(view, mBackupHistoryDate, mBackupHistoryDescription, mBackupHistoryContacts, mBar);
    }
}
