/*
 * Shows the stored mailbox conversations from Realm, newest first, opens a conversation on tap,
 * and lets the user select and delete several of them through a long-press action mode. onCreate
 * opens the Realm instance that the adapter's results, the delete transaction and onDestroy all
 * share, so it must stay open for the activity's lifetime. A data observer and the delete path
 * both show or hide the empty view by item count. The floating button picks a contact through a
 * second activity. Its result, under request code 1, starts a conversation keyed by the contact's
 * first phone number.
 */
package com.tormeria.numberbookdirectory.mailbox;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.mailbox.realm.MailBoxRealmModel;
import com.tormeria.numberbookdirectory.models.UserData;

import java.util.ArrayList;

import io.realm.Realm;
import io.realm.Sort;
import shared.AppLog;
import shared.DeleteMailBoxTransaction;
import shared.MailBoxAdapter;
import shared.MessageBar;
import shared.MessageBarManager;
import shared.ProgressDialogHelper;

public class MailBoxActivity extends AppCompatActivity implements MailBoxAdapter.ItemClickListener {

    /**
     * Holds the selection state (selectedItems, keyed by adapter position) that action mode,
     * clicks and deletion all read and change.
     */
    MailBoxAdapter adapter;

    private RecyclerView mRecyclerView;

    /**
     * Opened in onCreate and closed in onDestroy; the adapter's query results and the delete
     * transaction both run on this instance.
     */
    private Realm realm;

    RelativeLayout emptyView;

    private Toolbar mToolbar;

    private FloatingActionButton fab;
    /**
     * Non-null only while the multi-select action mode is active; onItemClick and onItemLongClick
     * branch on it, and onDestroyActionMode resets it.
     */
    private ActionMode actionMode;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null)
            realm.close();
        if (adapterObserver != null) {
            adapter.unregisterAdapterDataObserver(adapterObserver);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mailbox);

        // clear all open notification
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, not only mailbox ones, each
        // time the mailbox opens.
        notificationManager.cancelAll();

        // Must run before Realm.getDefaultInstance(), the same order MainActivity2 uses.
        Realm.init(this);
        realm = Realm.getDefaultInstance();

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // empty view shown when there are no conversations
        emptyView = (RelativeLayout) findViewById(R.id.empty_view);

        //START UI
        mRecyclerView = (RecyclerView) findViewById(R.id.mailbox_list);
        // adapter
        adapter = new MailBoxAdapter(this, realm.where(MailBoxRealmModel.class).findAllSorted("time", Sort.DESCENDING));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // Declares that item changes never resize the RecyclerView itself, so it can skip a full
        // relayout when items change.
        mRecyclerView.setHasFixedSize(true);

        adapter.registerAdapterDataObserver(adapterObserver);

        fab = (FloatingActionButton) findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent contactsIntent = new Intent(MailBoxActivity.this, ContactsActivity.class);
                // Request code 1 is matched in onActivityResult, which opens a conversation for
                // the picked contact.
                startActivityForResult(contactsIntent, 1);
            }
        });
    }


    /**
     * Shows the empty view when the adapter has no items and hides it otherwise. Only onChanged is
     * overridden, so it reacts to whole-data-set notifications such as the one onDestroyActionMode
     * sends.
     */
    RecyclerView.AdapterDataObserver adapterObserver =
            new RecyclerView.AdapterDataObserver() {
                public void onChanged() {
                    super.onChanged();
                    if (adapter.getItemCount() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            };

    /**
     * Drives the multi-select mode started by a long press. It recolours the status bar while the
     * mode is active and deletes the selected conversations from the remove action. When the mode
     * ends, it clears the selection and restores the primary dark status-bar colour.
     */
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            setStatusBarColor(R.color.mailbox_action_mode);
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.menu_mailbox, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed, so the menu inflated
            // in onCreateActionMode stays as it is.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // removing
            if (item.getItemId() == R.id.action_removeChats) {
                ProgressDialogHelper.show(MailBoxActivity.this, getString(R.string.deleting));

                // collect the selected positions and remove them
                ArrayList<Integer> selectedPositions = new ArrayList<>(adapter.selectedItems.size());
                // Copies the selection keys, which are adapter positions, into a plain list that
                // the delete transaction receives.
                for (int i = 0; i < adapter.selectedItems.size(); i++) {
                    selectedPositions.add(adapter.selectedItems.keyAt(i));
                }
                // executeTransaction runs the delete synchronously inside a Realm write
                // transaction on this thread. It commits when the delete returns and cancels if it
                // throws, so the progress dialog stays up for the whole delete.
                realm.executeTransaction(new DeleteMailBoxTransaction(adapter, selectedPositions));

                ProgressDialogHelper.hide(MailBoxActivity.this);

                // Finishing the mode runs onDestroyActionMode, which clears the selection and
                // notifies the adapter.
                actionMode.finish();


                // Applies the same visibility rule as the adapter observer straight after the
                // delete.
                if (adapter.getItemCount() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }

                return true;
            }

            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing first and then notifying makes every row rebind against an empty selection.
            adapter.selectedItems.clear();
            adapter.notifyDataSetChanged();
            actionMode.finish();
            // Resetting to null lets the next long press start a fresh action mode.
            actionMode = null;
            setStatusBarColor(R.color.colorPrimaryDark);
        }
    };

    @Override
    public void onItemClick(int position) {
        // In action mode a tap toggles that row's selection instead of opening it, and the title
        // shows the new count: with two rows selected it reads with "2". Deselecting the last row
        // ends the mode.
        if (actionMode != null) {
            adapter.toggleSelection(position);
            String title = getString(R.string.selected_count, "" + adapter.selectedItems.size());
            actionMode.setTitle(title);
            if (adapter.selectedItems.size() == 0) {
                actionMode.finish();
            }
            return;
        }

        // Outside action mode, the tapped conversation's mailbox id is passed as the
        // conversation-id extra; a null item shows an error message bar instead.
        MailBoxRealmModel item = adapter.items.get(position);

        if (item != null) {
            /** start new chat activity **/
             Intent chatIntent = new Intent(this, ConversationRealmActivity.class);
             chatIntent.putExtra("conversation-id", item.getMailboxId());
             this.startActivity(chatIntent);
             Toast.makeText(getApplicationContext(), "Content Not Ready", Toast.LENGTH_SHORT).show();
        } else {
            String title = getString(R.string.conversation_not_found);
            MessageBar messageBar = MessageBar.make(this);
            // Sets the bar's colours and text before it is shown; if its text view already exists,
            // the text is also pushed into it directly.
            messageBar.mTextColor = Color.parseColor("#ffffffff");
            messageBar.mColor = Color.parseColor("#ffb0111c");
            messageBar.mText = title;
            if (messageBar.textView != null) {
                messageBar.textView.setText(messageBar.mText);
            }
            MessageBarManager.show(messageBar, this);
        }
    }

    @Override
    public void onItemLongClick(int position) {
        AppLog.debug("onItemLongClick Notification");

        // Ignored while action mode is already running. Otherwise it starts the mode, selects the
        // pressed row as the first item and titles the mode with the selection size.
        if (actionMode != null) {
            return;
        }
        actionMode = startSupportActionMode(actionModeCallback);
        adapter.toggleSelection(position);
        String title = getString(R.string.selected_count, "" + adapter.selectedItems.size());
        actionMode.setTitle(title);
    }


    /**
     * Takes a colour resource id, not a colour value, and resolves it with ContextCompat; below
     * API 21 it does nothing. System bar backgrounds must be drawn and translucent status cleared
     * for setStatusBarColor to take effect.
     */
    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, color));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Only request code 1 with RESULT_OK is handled. The picked user's first phone
                    // entry becomes the conversation id, under the same extra key that onItemClick
                    // uses.
                    UserData userData = data.getParcelableExtra("user-data");
                    startActivity(new Intent(this, ConversationRealmActivity.class)
                            .putExtra("conversation-id", userData.phoneModels.get(0).phonenNbr));
                    break;
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
