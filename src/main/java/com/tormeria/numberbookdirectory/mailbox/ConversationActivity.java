/*
 * Lists stored messages from the MessageContract content provider, newest first by _id, in a
 * RecyclerView backed by ConversationCursorAdapter. onCreate queries an initial cursor
 * synchronously so rows show at once. It then starts loader 3, whose cursors are swapped into the
 * same adapter in onLoadFinished, and each swap toggles the empty view. A text watcher keeps the
 * send button's state in line with whether the input field is empty.
 */
package com.tormeria.numberbookdirectory.mailbox;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.notifications.MyDialogFragment;

import common.ConversationCursorAdapter;
import common.ItemTouch;
import common.MessageContract;
import common.SearchController;
import common.SearchInputView;
import common.SendButton;

public class ConversationActivity extends AppCompatActivity
        implements LoaderManager.LoaderCallbacks, ItemTouch.Callback,
        MyDialogFragment.DialogListener{

    private RecyclerView mRecyclerView;
    private Toolbar mToolbar;

    private RelativeLayout emptyView;

    /**
     * Optional message_type filter; null means all rows, and it is only read in onCreateLoader, so
     * it must be set before the loader is created to take effect.
     */
    String messageType = null;
    private ConversationCursorAdapter conversationAdapter;
    SearchController searchController;

    private View searchBar;
    SearchInputView searchInput;
    ImageView avatar;

    SendButton sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);

        searchBar = findViewById(R.id.search_bar);

        avatar = (ImageView) findViewById(R.id.avatar);
        sendButton = (SendButton) findViewById(R.id.sendButton);
        searchInput = (SearchInputView) findViewById(R.id.searchInput);
        searchController = new SearchController(this, searchBar,
                searchInput,
                avatar);
        // setup is called after the search bar, input and avatar views are found, so the
        // controller works on bound views.
        searchController.setup();

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String message = s.toString();
                // Recomputed after every edit: state 1 while the field is empty, 2 as soon as it
                // holds any character, whitespace included.
                int buttonState = message.length() == 0 ? 1 : 2;
                sendButton.setState(buttonState);
            }
        });

        mToolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        setSupportActionBar(mToolbar);
        // Shows the up arrow, which onOptionsItemSelected turns into a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        emptyView = (RelativeLayout) findViewById(R.id.empty_view);

        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        Uri mUri = MessageContract.Messages.CONTENT_URI;
        // The initial query uses the same "_id DESC" order as the loader, so rows keep their order
        // when the loader's cursor replaces this one.
        Cursor cursor = getContentResolver().query(mUri, null, null, null, "_id DESC");

        conversationAdapter = new ConversationCursorAdapter(this, cursor);

        mRecyclerView.setAdapter(conversationAdapter);

        LoaderManager loaderManager = getSupportLoaderManager();
        // Loader id 3 is the only one used. An existing loader that has been reset is restarted so
        // onCreateLoader runs again. Otherwise initLoader either creates it or reconnects to one
        // that already has data.
        Loader loader = loaderManager.getLoader(3);
        if (loader != null && loader.isReset()) {
            loaderManager.restartLoader(3, null, this);
        } else {
            loaderManager.initLoader(3, null, this);
        }

        new Handler().post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onItemSelected(int itemPosition) {

    }

    @Override
    public final void onItemDismissed(int position) {

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // "*" selects all columns. When messageType is null, selection stays null and no rows are
        // filtered out.
        String[] projection = {"*"};
        String selection = null;

        if (messageType != null) {
            selection = "message_type = '" + messageType + "'";
        }

        Uri mUri = MessageContract.Messages.CONTENT_URI;


        // Same provider URI and sort as the synchronous query in onCreate.
        return new CursorLoader(this, mUri, projection, selection, null, "_id DESC");
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Clearing the cursor makes the adapter stop using the loader's data; the item count then
        // decides whether the empty view shows.
        conversationAdapter.swapCursor(null);
        if (conversationAdapter.getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object o) {
        Cursor cursor = (Cursor) o;

        // The delivered cursor replaces the adapter's current one, and the empty view is shown
        // only when it yields no items.
        conversationAdapter.swapCursor(cursor);

        if (conversationAdapter.getItemCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDialogPositiveClick(MyDialogFragment dialog, int position) {

    }

    @Override
    public final void onDialogNegativeClick(MyDialogFragment dialog) {

    }
}
