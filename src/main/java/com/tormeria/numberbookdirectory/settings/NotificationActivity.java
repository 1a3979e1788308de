/*
 * Shows the notifications stored through CallLogHelper in a list, and its menu clears them,
 * deletes the selected ones or changes their read icons. loadNotifications copies CallLogHelper's
 * list into the shared notifications list and sets emptyView. The menu handlers keep that list,
 * the database and the adapter's selection in step. As a RequestListener it acts on a success only
 * for the request held in pendingRequest: a non-empty "archivedpush" array clears the stored
 * notifications and reloads the list. The broadcast receiver is registered in onResume and removed
 * in onPause.
 */
package com.tormeria.numberbookdirectory.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.SQLException;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeria.numberbookdirectory.ApplicationContext;
import com.tormeria.numberbookdirectory.R;

import java.util.ArrayList;
import java.util.List;

import common.CallLogHelper;
import common.GestureDelegate;
import common.Logger;
import common.NotificationAdapter;
import common.NotificationItem;
import common.RegistrationRequest;
import common.RequestListener;
import common.Toaster;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends AppCompatActivity implements RecyclerView.OnItemTouchListener, RequestListener {

    RelativeLayout emptyView;
    /**
     * List the adapter shows; the menu actions index it by position, together with adapter.items
     * and adapter.selectedItems.
     */
    List<NotificationItem> notifications = new ArrayList<>();
    NotificationAdapter adapter;
    private RecyclerView recyclerView;
    private GestureDelegate gestureDetector;
    /**
     * onSuccess handles only this exact request object and ignores any other.
     */
    RegistrationRequest pendingRequest;
    /**
     * Stored in onCreateOptionsMenu so that the delete action can hide it again after deleting.
     */
    MenuItem deleteItem;

    Toolbar mToolbar;

    /**
     * onResume of Activity
     */
    @Override
    public void onResume() {

        //Initialize the intent Receiver
        IntentFilter ifilter = new IntentFilter();
        // Registered here and removed in onPause, so the receiver gets broadcasts only while the
        // activity is in front.
        registerReceiver(mIntentReceiver, ifilter);

        super.onResume();
    }

    /**
     * onPause of Activity
     */
    @Override
    public void onPause() {

        //Unregister the Intent Service call receiver
        if (mIntentReceiver != null)
            unregisterReceiver(mIntentReceiver);

        super.onPause();
    }

    /**
     * Create a broadcast receiver
     */
    private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {

            intent.getAction();

            intent.getExtras();
        }

    };

    /**
     * onCreate of Activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(ApplicationContext.getThemeResId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_me);

        mToolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.notifications));

        emptyView = findViewById(R.id.notifications_empty_view);

        recyclerView = (RecyclerView) findViewById(R.id.notifications_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new NotificationAdapter(this, notifications);
        recyclerView.setAdapter(adapter);

        // Built with NotificationTapListener; ˏॱ passes every intercepted event to it.
        gestureDetector = new GestureDelegate(this, new NotificationTapListener());
        recyclerView.addOnItemTouchListener(this);

        // Loading in onCreate sets emptyView before the list is first shown.
        loadNotifications();

        adapter.notifyDataSetChanged();
    }

    /**
     * Creating the Option Menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_notification, menu);
        deleteItem = menu.findItem(R.id.delete);
        // All four items start hidden; deleteItem is the same menu item as itemDelete.
        deleteItem.setVisible(false);

        MenuItem itemUnreadAll        = menu.findItem(R.id.mark_all_as_unread);
        MenuItem itemReadAll         = menu.findItem(R.id.mark_all_as_read);
        MenuItem itemDeleteAll       = menu.findItem(R.id.delete_all);
        MenuItem itemDelete          = menu.findItem(R.id.delete);

        itemUnreadAll .setVisible(false);
        itemReadAll  .setVisible(false);
        itemDeleteAll.setVisible(false);
        itemDelete   .setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;

            case R.id.delete_all:
                notifications.clear();
                adapter.notifyDataSetChanged();
                // Clears both the in-memory list and the stored notifications; after clear() the
                // check below always shows emptyView.
                CallLogHelper.getInstance().clearNotifications();

                if (notifications.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                return true;
            case R.id.delete:
                // The keys of adapter.selectedItems are positions in notifications.
                List<Integer> keyList = new ArrayList<Integer>(adapter.selectedItems.size());
                for(int i = 0; i < adapter.selectedItems.size(); i++) {
                  keyList.add(adapter.selectedItems.keyAt(i));
                }

                List<NotificationItem> itemsToKeep = new ArrayList<>();

                // With nothing selected, the action changes nothing and returns.
                if (keyList.size() <= 0) {
                    return true;
                }
                // delete the selected notifications from the database and keep the rest
                for (int i = 0; i < notifications.size(); i++) {
                    boolean shouldKeep = true;

                    // For example, 4 notifications with keys 1 and 3 delete items 1 and 3 from the
                    // database and keep items 0 and 2 in their order.
                    for (int j = 0; j < keyList.size(); j++) {
                        if (i == keyList.get(j)) {
                            shouldKeep = false;
                            // Each deletion has its own transaction. If an SQLException is thrown,
                            // setTransactionSuccessful is skipped and endTransaction rolls that
                            // deletion back, yet the item is still left out of the kept list.
                            try {
                                CallLogHelper.getInstance().beginTransaction();
                                CallLogHelper.getInstance().deleteNotification(notifications.get(i).id);
                                CallLogHelper.getInstance().setTransactionSuccessful();
                            } catch (SQLException e) {
                            } finally {
                                CallLogHelper.getInstance().endTransaction();
                            }
                        }
                    }
                    if (shouldKeep) {
                        itemsToKeep.add(notifications.get(i));
                    }
                }

                // The list is rebuilt from the kept items, then the selection is cleared and the
                // delete item hidden.
                notifications.clear();
                adapter.notifyDataSetChanged();

                for(int i = 0; i < itemsToKeep.size(); i++) {
                    notifications.add(itemsToKeep.get(i));
                }
                adapter.notifyDataSetChanged();

                keyList.clear();
                adapter.selectedItems.clear();
                adapter.notifyDataSetChanged();
                deleteItem.setVisible(false);

                if (notifications.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }

                return true;
            case R.id.mark_all_as_read:
                for (int i = 0; i < notifications.size(); i++) {
                    // Only the icon held in the adapter's items changes; nothing here writes the
                    // read state through CallLogHelper.
                    adapter.items.get(i).statusIcon = R.drawable.notification_read;

                    adapter.notifyItemChanged(i);
                }
                adapter.notifyDataSetChanged();
                return true;
            case R.id.mark_all_as_unread:
                for (int i = 0; i < notifications.size(); i++) {
                    adapter.items.get(i).statusIcon = R.drawable.notification_unread;

                    adapter.notifyItemChanged(i);
                }
                adapter.notifyDataSetChanged();
                return true;

            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);
        }

    }

    private void loadNotifications() {
        // Cleared first so that a reload replaces the list instead of adding to it.
        notifications.clear();

        List<NotificationItem> items = CallLogHelper.getInstance().getAllNotifications();

        for (int i = 0; i < items.size(); i++) {
            notifications.add(items.get(i));
        }

        adapter.notifyDataSetChanged();

        if (notifications.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void ͺ(MotionEvent e) {
    }

    @Override
    public final void ͺॱ(boolean b) {

    }

    /**
     * Every intercepted event goes to the gesture delegate; returning false lets the RecyclerView
     * keep handling it.
     */
    @Override
    public final boolean ˏॱ(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return false;
    }

    public final class NotificationTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public final boolean onSingleTapConfirmed(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            recyclerView.getChildLayoutPosition(child);
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public final void onLongPress(final MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            recyclerView.getChildLayoutPosition(child);
            super.onLongPress(e);
        }
    }


    @Override
    public void onTaskStart(RegistrationRequest request) {

    }

    @Override
    public void onSuccess(RegistrationRequest request, String response) {
        if(request == pendingRequest) {
            try {
                JSONObject responseObject = new JSONObject(response);

                JSONArray jsonArray = responseObject.getJSONArray("archivedpush");
                if (jsonArray.length() > 0) {
                    // Stored notifications are cleared only when the array has entries; an empty
                    // array leaves them as they are.
                    CallLogHelper.getInstance().clearNotifications();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jarrayobject = jsonArray.getJSONObject(i);
                        // A missing "pushstring" key throws here, and the outer catch then skips
                        // the reload.
                        String pushString = jarrayobject.getString("pushstring");
                        if (pushString != null) {
                            try {
                                // Each push string is only parsed to check that it is valid JSON;
                                // a bad one is logged and the loop goes on, and nothing from it is
                                // stored here.
                                new JSONObject(pushString);
                            } catch (JSONException e) {
                                Logger.error("onMessageReceived:" + e.toString());
                            }
                        }

                    }
                    // Rebuilds the list from CallLogHelper after the clear above.
                    loadNotifications();
                    adapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(RegistrationRequest request, String errorMessage) {
        ApplicationContext appContext = ApplicationContext.getInstance();
        // Both failure callbacks ignore errorMessage and show a fixed toast.
        Toaster.show(this, appContext.getString(R.string.general_error));
    }

    @Override
    public void onConnectionFailure(RegistrationRequest request, String errorMessage) {
        ApplicationContext appContext = ApplicationContext.getInstance();
        Toaster.show(this, appContext.getString(R.string.failed_to_connect));
    }
}
