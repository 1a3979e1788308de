package common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormeria.numberbookdirectory.R;

import java.util.List;

/** The contacts of a backup, one row each with the name and first number. */
public class BackupContactsAdapter extends RecyclerView.Adapter<BackupContactsAdapter.ContactHolder> {
    private final Activity activity;
    private final List<BackupContactItem> contacts;

    public BackupContactsAdapter(Activity activity, List<BackupContactItem> contacts) {
        this.activity = activity;
        this.contacts = contacts;
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactHolder(LayoutInflater.from(activity).inflate(R.layout.backup_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, int position) {
        holder.name.setText(contacts.get(position).name);
        holder.number.setText(contacts.get(position).number);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    static class ContactHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView number;

        ContactHolder(View view) {
            super(view);
            name = view.findViewById(R.id.backup_name);
            number = view.findViewById(R.id.backup_info);
        }
    }
}
