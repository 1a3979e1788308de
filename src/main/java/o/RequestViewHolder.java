package o;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.database.provider.RequestContract;

/** One stored profile request: the requester's avatar and name, and where the request stands. */
public class RequestViewHolder extends RecyclerView.ViewHolder {
    public final ImageView avatarImage;
    public final TextView nameText;
    public final TextView statusText;

    public RequestViewHolder(View itemView) {
        super(itemView);
        avatarImage = itemView.findViewById(R.id.avatarImage);
        nameText = itemView.findViewById(R.id.nameText);
        statusText = itemView.findViewById(R.id.statusText);
    }

    public static String getStatusLabel(int status, Context context) {
        switch (status) {
            case RequestContract.STATUS_IN_PROGRESS:
                return context.getString(R.string.request_in_progress);
            case RequestContract.STATUS_ACCEPTED:
                return context.getString(R.string.request_accepted);
            case RequestContract.STATUS_DECLINED:
                return context.getString(R.string.request_declined);
            default:
                return context.getString(R.string.request_pending);
        }
    }
}
