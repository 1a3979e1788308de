package common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormeria.numberbookdirectory.R;

/** A contact's row: photo, name and status. */
public class ContactViewHolder extends RecyclerView.ViewHolder {
    public final View root;
    public final ImageView image;
    public final TextView nameView;
    public final TextView statusView;

    public ContactViewHolder(View view) {
        super(view);
        root = view;
        image = view.findViewById(R.id.contactImage);
        nameView = view.findViewById(R.id.contactName);
        statusView = view.findViewById(R.id.contactStatus);
    }
}
