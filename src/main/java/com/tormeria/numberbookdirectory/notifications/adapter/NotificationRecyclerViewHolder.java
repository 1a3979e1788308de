/*
 * Holds the views of one notification row and fills them from the current cursor row, styling the
 * title, text, time and status icon by notification type and read status. The adapter creates
 * holders through newInstance, which looks up the child views once; binding then reads columns by
 * name from the cursor. Clicks and long presses on the row go to the adapter's listener with the
 * holder's current position. The selected background comes from the adapter's selection set, so
 * click handling and highlighting both rely on the adapter instance passed in.
 */
package com.tormeria.numberbookdirectory.notifications.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.utils.Methods;

public class NotificationRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public final AppCompatTextView mNotificationTitle;
    public final AppCompatTextView mNotificationText;
    public final AppCompatTextView mNotificationDateTime;
    public ImageView mNotificationStatus;
    /**
     * Supplies the click listener and the selection state, read again at every click and every
     * bind.
     */
    NotificationCursorAdapter mAdapter;

    public NotificationRecyclerViewHolder(View view, ImageView notificationIcon,
                                          AppCompatTextView title, AppCompatTextView body,
                                          AppCompatTextView dateTime, NotificationCursorAdapter adapter) {
        super(view);
        // Set the view to have first the onClick listener on its views
        view.setClickable(true);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        view.setLongClickable(true);

        mNotificationStatus = notificationIcon;
        mNotificationTitle = title;
        mNotificationText = body;
        mNotificationDateTime = dateTime;
        mAdapter = adapter;
    }

    /**
     * The row layout must contain all four ids, or the matching field stays null and binding
     * cannot set it.
     */
    public static NotificationRecyclerViewHolder newInstance(View itemView, NotificationCursorAdapter adapter) {

        AppCompatTextView title = (AppCompatTextView) itemView.findViewById(R.id.notificationTitle);
        AppCompatTextView body = (AppCompatTextView) itemView.findViewById(R.id.notificationText);
        AppCompatTextView dateTime = (AppCompatTextView) itemView.findViewById(R.id.notificationDateTime);
        ImageView notificationIcon = (ImageView) itemView.findViewById(R.id.notificationReadIcon);

        return new NotificationRecyclerViewHolder(itemView, notificationIcon, title, body, dateTime, adapter);

    }

    /**
     * The cursor must already sit on the row to show and expose the type, status, title, text and
     * datetime columns.
     */
    public void binViewHolderNotification(Cursor cursor, Activity context) {

        // getColumnIndex returns -1 for a missing column, so these names must match the columns of
        // the query behind the cursor.
        String notificationType = cursor.getString(cursor.getColumnIndex("type"));
        int status = cursor.getInt(cursor.getColumnIndex("status"));
        // Colours and the icon are set before the text, driven by type and status.
        manageViewTypes(notificationType, status, context);

        mNotificationTitle.setText(cursor.getString(cursor.getColumnIndex("title")));
        mNotificationText.setText(cursor.getString(cursor.getColumnIndex("text")));
        // A null datetime shows an empty label instead of reaching Long.parseLong, which throws on
        // null.
        if (cursor.getString(cursor.getColumnIndex("datetime")) == null) {
            mNotificationDateTime.setText("");
        } else {
            // The stored datetime is a numeric string that is parsed to a long and turned into
            // relative text; a non-numeric value throws NumberFormatException.
            mNotificationDateTime.setText(Methods.getRelativeTimeString(Long.parseLong(cursor.getString(cursor.getColumnIndex("datetime")))));
        }

        // change background if view item is selected
        if (mAdapter.isItemSelected(getAdapterPosition())) {
            // Both branches set the selected state and the background, because a recycled holder
            // may still carry the previous row's highlight.
            itemView.setSelected(true);
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_selection));
        } else {
            itemView.setSelected(false);
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        }

    }

    @Override
    public void onClick(View v) {
        final NotificationCursorAdapter.OnItemClickListener listener = mAdapter.getOnItemClickListener();
        if (listener != null) {
            // Passes the current adapter position, which is RecyclerView.NO_POSITION (-1) if the
            // row is being removed or not yet laid out.
            listener.onItemClick(this, getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        final NotificationCursorAdapter.OnItemClickListener listener = mAdapter.getOnItemClickListener();
        if (listener != null) {
            listener.onItemLongClick(this, getAdapterPosition());
        }
        // Returning true consumes the long press, so releasing it does not also fire onClick.
        return true;
    }

    private void manageViewTypes(String type, int status, Context context) {

        // Switching on a null type throws NullPointerException; any type not listed falls to the
        // general icon.
        switch (type) {
            case "ALERTS":
                // Status 0 takes the light styling and the "off" icon; any other value, such as 1,
                // takes the dark styling and the active icon.
                if (status == 0) {
                    readTheme(context);
                    mNotificationStatus.setImageResource(R.drawable.alert_notification_off);
                } else {
                    unReadTheme(context);
                    mNotificationStatus.setImageResource(R.drawable.alert_notification);
                }
                break;
            case "NEWS":
                if (status == 0) {
                    readTheme(context);
                    mNotificationStatus.setImageResource(R.drawable.news_notification_off);
                } else {
                    unReadTheme(context);
                    mNotificationStatus.setImageResource(R.drawable.news_notification);
                }
                break;
            case "PROF":
                if (status == 0) {
                    readTheme(context);
                    mNotificationStatus.setImageResource(R.drawable.profile_notification_off);
                } else {
                    unReadTheme(context);
                    mNotificationStatus.setImageResource(R.drawable.profile_notification);
                }
                break;
            case "ADS":
                if (status == 0) {
                    readTheme(context);
                    mNotificationStatus.setImageResource(R.drawable.promo_notification_off);
                } else {
                    unReadTheme(context);
                    mNotificationStatus.setImageResource(R.drawable.promo_notification);
                }
                break;
            default:
                if (status == 0) {
                    readTheme(context);
                    mNotificationStatus.setImageResource(R.drawable.general_notification_off);
                } else {
                    unReadTheme(context);
                    mNotificationStatus.setImageResource(R.drawable.general_notification);
                }

                break;
        }
    }


    private void readTheme(Context context) {

        // Light colours for all three text views, with the time sharing the title colour.
        mNotificationText.setTextColor(ContextCompat.getColor(context, R.color.body_light));
        mNotificationTitle.setTextColor(ContextCompat.getColor(context, R.color.title_light));
        mNotificationDateTime.setTextColor(ContextCompat.getColor(context, R.color.title_light));

    }

    private void unReadTheme(Context context) {

        mNotificationTitle.setTextColor(ContextCompat.getColor(context, R.color.title_dark));
        mNotificationText.setTextColor(ContextCompat.getColor(context, R.color.body_dark));
        // In this styling the time uses the primary colour rather than a text colour.
        mNotificationDateTime.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));

    }

}
