package o;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.database.provider.RequestContract;

/**
 * The stored profile requests, one row each; a click goes to the host, which must be an
 * OnItemClickListener.
 */
public class RequestsAdapter extends CursorAdapter<RequestViewHolder> {
    private final Context context;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder viewHolder, int position);
    }

    public RequestsAdapter(Context context, Cursor cursor) {
        super(cursor);
        this.context = context;
        this.listener = (OnItemClickListener) context;
    }

    @Override
    public RequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RequestViewHolder holder = new RequestViewHolder(LayoutInflater.from(context).inflate(R.layout.request_row, parent, false));
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(RequestViewHolder holder, Cursor cursor) {
        String name = cursor.getString(cursor.getColumnIndex(RequestContract.Entry.COLUMN_NAME_REQUEST_NAME));
        holder.nameText.setText(name);
        holder.statusText.setText(RequestViewHolder.getStatusLabel(
                cursor.getInt(cursor.getColumnIndex(RequestContract.Entry.COLUMN_NAME_REQUEST_STATUS)), context));
        String letter = name == null || name.isEmpty() ? "*" : name.substring(0, 1).toUpperCase();
        holder.avatarImage.setImageDrawable(new TextDrawable.Builder().buildRound(letter, new AvatarHelper(context).colors.getColor(letter)));
    }
}
