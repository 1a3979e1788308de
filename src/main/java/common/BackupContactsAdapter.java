package common;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.tormeria.numberbookdirectory.settings.adapters.DateBackupHistoryRecyclerAdapter;
import com.tormeria.numberbookdirectory.settings.models.DateBackupHistoryModel;

import java.util.List;

/** The contacts of a backup, one row each, as DateBackupHistoryRecyclerAdapter shows them. */
public class BackupContactsAdapter extends DateBackupHistoryRecyclerAdapter {

    @SuppressWarnings("unchecked")
    public BackupContactsAdapter(Activity activity, List<? extends DateBackupHistoryModel> contacts) {
        super((AppCompatActivity) activity, (List<DateBackupHistoryModel>) contacts);
    }
}
