package common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormeria.numberbookdirectory.R;

import java.util.List;

/** The backups, one row each with its name and date. */
public class BackupListAdapter extends RecyclerView.Adapter<BackupListAdapter.BackupHolder> {
    private final Activity activity;
    private final List<BackupItem> backups;

    public BackupListAdapter(Activity activity, List<BackupItem> backups) {
        this.activity = activity;
        this.backups = backups;
    }

    @Override
    public BackupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BackupHolder(LayoutInflater.from(activity).inflate(R.layout.backup_row, parent, false));
    }

    @Override
    public void onBindViewHolder(BackupHolder holder, int position) {
        holder.name.setText(backups.get(position).name);
        holder.info.setText(backups.get(position).info);
    }

    @Override
    public int getItemCount() {
        return backups.size();
    }

    static class BackupHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView info;

        BackupHolder(View view) {
            super(view);
            name = view.findViewById(R.id.backup_name);
            info = view.findViewById(R.id.backup_info);
        }
    }
}
