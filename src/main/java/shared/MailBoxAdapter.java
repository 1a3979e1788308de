package shared;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.mailbox.realm.MailBoxRealmModel;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

/** The mailbox's conversations, as the store changes: the contact, the latest message and its time; selected rows are marked. */
public class MailBoxAdapter extends RecyclerView.Adapter<MailBoxAdapter.MailBoxHolder> {
    public interface ItemClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    private final Context context;
    private final ItemClickListener listener;
    public final RealmResults<MailBoxRealmModel> items;
    public final SparseBooleanArray selectedItems = new SparseBooleanArray();
    private final RealmChangeListener<RealmResults<MailBoxRealmModel>> storeListener = results -> notifyDataSetChanged();

    public MailBoxAdapter(Context context, RealmResults<MailBoxRealmModel> items) {
        this.context = context;
        this.listener = (ItemClickListener) context;
        this.items = items;
        items.addChangeListener(storeListener);
    }

    public void toggleSelection(int position) {
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    @Override
    public MailBoxHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MailBoxHolder(LayoutInflater.from(context).inflate(R.layout.row_mailbox, parent, false));
    }

    @Override
    public void onBindViewHolder(MailBoxHolder holder, int position) {
        MailBoxRealmModel mailBox = items.get(position);
        holder.name.setText(mailBox.getName());
        holder.message.setText(mailBox.getMessage());
        holder.time.setText(DateUtils.getRelativeTimeSpanString(mailBox.getTime()));
        holder.itemView.setBackgroundColor(selectedItems.get(position, false)
                ? ContextCompat.getColor(context, R.color.mailbox_selected) : 0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class MailBoxHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView message;
        final TextView time;

        MailBoxHolder(View view) {
            super(view);
            name = view.findViewById(R.id.mailboxName);
            message = view.findViewById(R.id.mailboxMessage);
            time = view.findViewById(R.id.mailboxTime);
            view.setOnClickListener(v -> listener.onItemClick(getAdapterPosition()));
            view.setOnLongClickListener(v -> {
                listener.onItemLongClick(getAdapterPosition());
                return true;
            });
        }
    }
}
