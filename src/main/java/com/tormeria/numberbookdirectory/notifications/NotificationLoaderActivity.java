/*
 * Lists stored notifications newest first, with a spinner that filters them by type, a selection
 * mode for deleting several rows, and header actions that delete all rows or mark all as read
 * after a confirmation dialog. Loader 1 supplies the list: changing filterType and restarting the
 * loader re-queries, and onLoadFinished swaps the new cursor into the adapter and refreshes the
 * empty view and header items. A tap opens a screen chosen by the row's type, and a long press
 * starts the action mode. The adapter's selectedItems is shared by the click handlers and the
 * action-mode callback, and a non-null actionMode marks selection mode.
 */
package com.tormeria.numberbookdirectory.notifications;

import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.profiles.UsersProfileActivity;

import java.util.ArrayList;
import java.util.List;

import common.ActionMode;
import common.ConfirmDialogFragment;
import common.ContextColors;
import common.CursorLoader;
import common.FilterItem;
import common.FilterListAdapter;
import common.Loader;
import common.LoaderManager;
import common.Logger;
import common.NotificationContract;
import common.SelectableCursorAdapter;
import common.Toaster;

public class NotificationLoaderActivity extends AppCompatActivity implements
        LoaderManager.LoaderCallbacks,
        SelectableCursorAdapter.ItemClickListener, ConfirmDialogFragment.ConfirmListener {
    /**
     * Null means no filter; onCreateLoader reads it each time the loader is created.
     */
    String filterType = null;
    private Toolbar mToolbar;
    private RelativeLayout emptyView;
    private RecyclerView mRecyclerView;
    private SelectableCursorAdapter adapter;
    private ActionMode actionMode;
    private AppCompatSpinner filterSpinner;
    /**
     * Both menu items stay null until onCreateOptionsMenu runs, which is why updateEmptyState
     * checks them before use.
     */
    private MenuItem deleteAllItem;
    private MenuItem readAllItem;
    private ActionMode.ActionModeCallback actionModeCallback = new ActionMode.ActionModeCallback() {
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the action mode that nothing in the menu changed.
            return false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            setStatusBarColor(R.color.profile_action_mode_color);
            getMenuInflater().inflate(R.menu.menu_selectable_options, menu);
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing the selection and redrawing every row removes the highlights; setting
            // actionMode to null lets the next long press start a new mode and returns taps to
            // normal navigation.
            adapter.selectedItems.clear();
            adapter.notifyDataSetChanged();
            actionMode.finish();
            actionMode = null;
            setStatusBarColor(R.color.colorPrimaryDark);
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() == R.id.menu_selected_delete) {
                ContentResolver contentResolver = getContentResolver();
                // collect the positions of the selected notifications
                List<Integer> selectedIds = new ArrayList<>(adapter.selectedItems.size());
                for (int i = 0; i < adapter.selectedItems.size(); i++) {
                    selectedIds.add(adapter.selectedItems.keyAt(i));
                }
                NotificationContract.deleteSelected(selectedIds, adapter.cursor);
                // Finishing the mode runs onDestroyActionMode, which clears the selection before
                // the table change is announced.
                actionMode.finish();
                // Notifies any content observers registered on the notifications table URI that
                // its rows changed.
                contentResolver.notifyChange(NotificationContract.NotificationTable.CONTENT_URI, null, false);
                return true;
            }
            return false;
        }
    };

    @Override
    public void onLoaderReset(Loader loader) {
        // Dropping the cursor empties the list, so the empty view is shown and the header items
        // are hidden.
        adapter.swapCursor(null);
        updateEmptyState();
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The loader callbacks are not generic, so the result arrives as an Object and is cast to
        // Cursor.
        Cursor cursor = (Cursor) data;
        adapter.swapCursor(cursor);
        updateEmptyState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every status-bar notification this app has posted as soon as the list opens.
        notificationManager.cancelAll();

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        emptyView = findViewById(R.id.empty_list);

        // notification adapter
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        Uri uri = NotificationContract.NotificationTable.CONTENT_URI;
        // This first cursor is queried directly so the list has rows before the loader delivers;
        // onLoadFinished replaces it later.
        Cursor cursor = getContentResolver().query(uri, null, null, null, "_id DESC");
        adapter = new SelectableCursorAdapter(this, cursor);
        mRecyclerView.setAdapter(adapter);

        // notification spinner
        filterSpinner = findViewById(R.id.filter_spinner);
        // Each filter id matches a value of the type column, except "ALL", which maps to no
        // filter.
        List<FilterItem> filterItemList = new ArrayList<>();
        filterItemList.add(new FilterItem("ALL", getString(R.string.All), 0));
        filterItemList.add(new FilterItem("ADS", getString(R.string.promotion_message), R.drawable.promo_notification));
        filterItemList.add(new FilterItem("ALERTS", getString(R.string.alert_message), R.drawable.alert_notification));
        filterItemList.add(new FilterItem("NEWS", getString(R.string.News), R.drawable.news_notification));
        filterItemList.add(new FilterItem("REQ", getString(R.string.request), R.drawable.general_notification));
        filterItemList.add(new FilterItem("PROF", getString(R.string.Profiles), R.drawable.profile_notification));
        final FilterListAdapter filterAdapter = new FilterListAdapter();
        filterAdapter.items.addAll(filterItemList);
        filterSpinner.setAdapter(filterAdapter);

        filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For example, position 2 gives "ALERTS" and the loader then selects type =
                // 'ALERTS'; position 0 gives null and no selection.
                String type = position == 0 ? null : ((FilterItem) parent.getItemAtPosition(position)).id;
                filterAdapter.selectedPosition = position;
                Logger.log("notification filter : " + type);
                filterType = type;
                // Restarting drops the current loader so onCreateLoader runs again with the new
                // filterType; spinners also report their first selection, so this runs once at
                // start with position 0.
                getSupportLoaderManager().restartLoader(1, NotificationLoaderActivity.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        LoaderManager loaderManager = getSupportLoaderManager();
        Loader loader = loaderManager.getLoader(1);
        // An existing loader 1 that has been reset is restarted; otherwise initLoader is used.
        if (null != loader && loader.isReset()) {
            loaderManager.restartLoader(1, this);
        } else {
            loaderManager.initLoader(1, this);
        }

    }

    @Override
    public void onItemLongClick(int position) {
        Logger.log("onItemLongClick Notification");
        // While selection mode is active a long press does nothing; taps toggle rows instead.
        if (actionMode != null) {
            return;
        }
        actionMode = startSupportActionMode(actionModeCallback);
        adapter.toggleSelection(position);
        // The count is turned into a string argument, so the first long press sets the title with
        // "1".
        String numberOfSelectedItems = getString(R.string.notificationSelected, adapter.selectedItems.size() + "");
        actionMode.setTitle(numberOfSelectedItems);
    }

    @Override
    public void onItemClick(int position) {
        if (actionMode != null) {
            adapter.toggleSelection(position);
            String numberOfSelectedItems = getString(R.string.notificationSelected, adapter.selectedItems.size() + "");
            actionMode.setTitle(numberOfSelectedItems);
            // Deselecting the last row ends selection mode, which runs onDestroyActionMode.
            if (adapter.selectedItems.size() == 0) {
                actionMode.finish();
            }
            return;
        }
        Cursor cursor = adapter.cursor;
        // moveToPosition returns false for a position outside the cursor, and that case shows an
        // error toast instead of navigating.
        if (cursor == null || !cursor.moveToPosition(position)) {
            Toaster.showToast(NotificationLoaderActivity.this, getString(R.string.error_try_again));
        } else {
            // Routing depends on the type column: REQ opens the requests screen, PROF opens a
            // profile, and any other type opens the details screen, each with the row's
            // notification_id.
            if (cursor.getString(cursor.getColumnIndex("type")).equals("REQ")) {
                startActivity(new Intent(this, RequestsActivity.class).putExtra(RequestsActivity.EXTRA_REQUEST_ID, cursor.getString(cursor.getColumnIndex("notification_id"))));
            } else if (cursor.getString(cursor.getColumnIndex("type")).equals("PROF")) {
                try {
                    String id = cursor.getString(cursor.getColumnIndex("notification_id"));
                    // For PROF rows notification_id is both the profile's "number" and the system
                    // notification id. If parseInt fails, e.g. because an 11-digit value exceeds
                    // 2147483647, the exception is ignored and the profile still opens.
                    NotificationContract.markAsRead(getContentResolver(), id, false);

                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(Integer.parseInt(id));
                } catch (Exception e) {
                }
                Intent intent = new Intent(this, UsersProfileActivity.class);
                intent.putExtra("number", cursor.getString(cursor.getColumnIndex("notification_id")));
                startActivity(intent);
            } else {
                startActivity(new Intent(this, NotificationDetailsActivity.class).putExtra("id", cursor.getString(cursor.getColumnIndex("notification_id"))));
            }
        }
    }

    /**
     * Works like the status bar helper on the details screen but resolves the colour through
     * ContextColors; the action mode switches between two colours with it.
     */
    public void setStatusBarColor(int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextColors.getColor(this, colorId));
        }
    }

    /**
     * Header items follow the adapter's row count, so they are only visible when there is
     * something to delete or mark.
     */
    private void updateEmptyState() {
        if (adapter.getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
            if (deleteAllItem != null) deleteAllItem.setVisible(true);
            if (readAllItem != null) readAllItem.setVisible(true);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            if (deleteAllItem != null) deleteAllItem.setVisible(false);
            if (readAllItem != null) readAllItem.setVisible(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_notification_header, menu);

        deleteAllItem = menu.findItem(R.id.menu_action_delete_all);
        readAllItem = menu.findItem(R.id.menu_action_mark_all_read);

        // Both start hidden; updateEmptyState shows them once a load reports rows.
        if (deleteAllItem != null) deleteAllItem.setVisible(false);
        if (readAllItem != null) readAllItem.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // back button handling
            case android.R.id.home:
                super.onBackPressed();
                return true;
            case R.id.menu_action_delete_all:
                // The menu item id is handed to the dialog and comes back as which in
                // onPositiveClick.
                ConfirmDialogFragment.newInstance(getString(R.string.confirm_notification_delete_all),
                        getString(R.string.confirm_notification_delete_all_body),
                        R.id.menu_action_delete_all)
                        .show(getSupportFragmentManager(), "delete all");
                return true;
            case R.id.menu_action_mark_all_read:
                ConfirmDialogFragment.newInstance(String.valueOf(item.getTitle()),
                        getString(R.string.confirm_notification_mark_all_read_body),
                        R.id.menu_action_mark_all_read)
                        .show(getSupportFragmentManager(), "read all");
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNegativeClick(ConfirmDialogFragment dialog) {
        dialog.dismiss();
    }

    @Override
    public void onPositiveClick(ConfirmDialogFragment dialog, int which) {
        // which is the menu id given to the dialog. Delete-all passes a null selection, so every
        // row in the table is removed.
        switch (which) {
            case R.id.menu_action_delete_all:
                getContentResolver().delete(NotificationContract.NotificationTable.CONTENT_URI, null, null);
                break;
            case R.id.menu_action_mark_all_read:
                NotificationContract.markAsRead(getContentResolver(), "0", true);
                break;
            default:
                dialog.dismiss();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection = new String[]{"*"};
        // The filter value is placed inside quotes in the selection, e.g. "type = 'ADS'". Its
        // values come only from the fixed filter ids above.
        String selection = filterType != null ? "type = '" + filterType + "'" : null;
        Uri uri = NotificationContract.NotificationTable.CONTENT_URI;
        // Same newest-first order as the first query in onCreate, so swapping cursors keeps the
        // row order.
        String sortOrder = "_id DESC";
        return new CursorLoader(NotificationLoaderActivity.this, uri,
                projection, selection, sortOrder);
    }
}
