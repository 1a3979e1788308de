/*
 * Shows one stored notification in full. onCreate reads the row whose notification_id matches the
 * "id" extra from the notification content provider into a NotificationModel, fills the date,
 * message and icon views, and colours the toolbar, status bar and links by the row's type. When a
 * row is found, marking it read and cancelling its system notification are posted to the handler
 * so they run after onCreate returns. When no row is found, the activity shows an error toast and
 * finishes.
 */
package com.tormeria.numberbookdirectory.notifications;

import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.util.Linkify;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.text.util.LinkifyCompat;

import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.notifications.models.NotificationModel;

import common.ActivityChecker;
import com.tormeria.numberbookdirectory.database.provider.NotificationContract;
import common.TextTinter;

public class NotificationDetailsActivity extends AppCompatActivity {
    private String notificationId;
    private Toolbar mToolbar;
    private NotificationModel notification;
    /**
     * Built with the no-argument constructor while the activity is constructed, so posted work
     * runs on the main thread's looper.
     */
    private Handler handler = new Handler();
    private AppCompatTextView dateView, messageView;
    private ImageView iconView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The same "id" string is the query argument and, later, the integer id of the system
        // notification to cancel.
        notificationId = getIntent().getStringExtra("id");

        Cursor cursor = getContentResolver().query(NotificationContract.Entry.CONTENT_URI, null, "notification_id = ?", new String[]{notificationId}, null);
        NotificationModel model = null;
        // Only the first matching row is read; any other rows with the same notification_id are
        // ignored.
        if (cursor != null && cursor.moveToNext()) {
            model = new NotificationModel();
            model.setID(notificationId);
            // The type column becomes the tag that picks colours and icon in the switch below.
            model.setTAG(cursor.getString(cursor.getColumnIndex("type")));
            model.setTEXT(cursor.getString(cursor.getColumnIndex("text")));
            model.setPRIORITY(cursor.getString(cursor.getColumnIndex("type")));
            model.setURL(cursor.getString(cursor.getColumnIndex("url")));
            model.setTime(cursor.getString(cursor.getColumnIndex("datetime")));
            // The cursor is closed on both branches, whether or not a row was found.
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        // Stays null when the query returned no cursor or no rows, which leads to the
        // toast-and-finish branch.
        this.notification = model;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // get views to show data
        dateView = findViewById(R.id.notification_details_date_tv);
        messageView = findViewById(R.id.notification_details_message_cell);
        iconView = findViewById(R.id.notification_details_im);

        if (notification != null) {
            // show date of notification
            if (notification.getTime() != null) {
                // The datetime column is parsed as a long, so it must hold only digits, e.g.
                // "1500000000000".
                long timeStamp = Long.parseLong(notification.getTime());
                String date = ActivityChecker.formatDate(timeStamp);
                dateView.setText(date);
            } else {
                dateView.setText("");
            }

            // show message of notification
            messageView.setText(notification.getTEXT());
            // Linkify.ALL turns web addresses, email addresses and phone numbers in the text into
            // clickable spans, so it must run after setText; tintLinks below then recolours those
            // spans.
            LinkifyCompat.addLinks(messageView, Linkify.ALL);

            // set color and icon to notification details according to the tag of notification
            switch (notification.getTAG()) {
                case "ADS":
                    mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.NotificationsOrange));
                    setStatusBarColor(R.color.NotificationsOrange);
                    iconView.setImageResource(R.drawable.promo_notification);
                    // The colour is passed as an opaque ARGB int rather than a colour resource id.
                    TextTinter.tintLinks(this, messageView, 0xFFF7931D);
                    break;
                case "ALERTS":
                    mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.NotificationsRed));
                    setStatusBarColor(R.color.NotificationsRed);
                    iconView.setImageResource(R.drawable.alert_notification);
                    TextTinter.tintLinks(this, messageView, 0xFFF14D34);
                    break;
                default:
                    mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.NotificationsBlue));
                    setStatusBarColor(R.color.NotificationsBlue);
                    iconView.setImageResource(R.drawable.general_notification);
                    TextTinter.tintLinks(this, messageView, 0xFF24A25A);
                    break;
            }
            // handle post event to mark notification as seen
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        NotificationContract.markNotificationAsRead(getContentResolver(), notification.getID(), false);

                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        // Cancels the system notification whose integer id equals the parsed
                        // notification id, e.g. "42" cancels notification 42.
                        notificationManager.cancel(Integer.parseInt(notification.getID()));
                    } catch (Exception e) {
                    }

                }
            });
        } else {
            Toast.makeText(this, getString(R.string.notification_details_error), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // back button handling
            case android.R.id.home:
                // The toolbar's up arrow behaves the same as the back button.
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes a colour resource id, not a colour value. It acts only on API 21 and above, and
     * setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
     * FLAG_TRANSLUCENT_STATUS cleared.
     */
    private void setStatusBarColor(int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(colorId));
        }
    }
}
