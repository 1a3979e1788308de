package common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.settings.adapters.BackupHistoryViewHolder;

import java.util.List;

/** The backups, one row each with its name, date and what it holds. */
public class BackupListAdapter extends RecyclerView.Adapter<BackupHistoryViewHolder> {
    private final Activity activity;
    private final List<BackupItem> backups;

    public BackupListAdapter(Activity activity, List<BackupItem> backups) {
        this.activity = activity;
        this.backups = backups;
    }

    @Override
    public BackupHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return BackupHistoryViewHolder.newInstance(LayoutInflater.from(activity).inflate(R.layout.list_row_backup_history, parent, false));
    }

    @Override
    public void onBindViewHolder(BackupHistoryViewHolder holder, int position) {
        BackupItem backup = backups.get(position);
        holder.mBackupHistoryDescription.setText(backup.name);
        holder.mBackupHistoryDate.setText(backup.date);
        holder.mBackupHistoryContacts.setText(backup.info);
    }

    @Override
    public int getItemCount() {
        return backups.size();
    }
}
