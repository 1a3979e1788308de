package common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.mailbox.realm.MessageRealmModel;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/** A conversation's messages, each with its text and time. */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {
    private final Context context;
    private final List<MessageRealmModel> messages;

    public MessageAdapter(Context context, List<MessageRealmModel> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(context).inflate(R.layout.row_message, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        MessageRealmModel message = messages.get(position);
        holder.text.setText(message.getMessageText());
        holder.time.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(Long.parseLong(message.getMessageTime()))));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class MessageHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final TextView time;

        MessageHolder(View view) {
            super(view);
            text = view.findViewById(R.id.messageText);
            time = view.findViewById(R.id.messageTime);
        }
    }
}
