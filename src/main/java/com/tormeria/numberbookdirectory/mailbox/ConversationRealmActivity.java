/*
 * Chat screen for one conversation stored in Realm, chosen by the "conversation-id" intent extra.
 * onCreate opens the default Realm and closes the screen when the id is missing. It then looks up
 * the mailbox and the contact and calls loadMessages, which lists messages whose conversationId
 * equals contact.mo, oldest first. The send button and the Enter key both write a message in a
 * Realm transaction, creating the mailbox first when none exists. The Realm opened in onCreate is
 * closed in onDestroy, and dataObserver scrolls to new messages appended at the end.
 */
package com.tormeria.numberbookdirectory.mailbox;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.mailbox.realm.MailBoxRealmModel;
import com.tormeria.numberbookdirectory.mailbox.realm.MessageRealmModel;
import com.tormeria.numberbookdirectory.models.UserData;

import common.AddMessageTransaction;
import common.CreateMailBoxTransaction;
import common.MailBoxRealmQueries;
import common.MessageAdapter;
import common.MessagesView;
import common.SearchController;
import common.SearchInputView;
import common.SendButton;
import common.UserRepository;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public class ConversationRealmActivity extends AppCompatActivity {

	private Toolbar mToolbar;

	private RelativeLayout emptyView;

	String messageType = null;
	SearchController searchController;

	private View searchBar;
	SearchInputView searchInput;
	ImageView avatar;
	SendButton sendButton;

	Realm realm;

	MessageAdapter messageAdapter;
	/**
	 * Scrolls to an inserted message when no item is fully visible (position -1), or when the
	 * insert is at the end and the user was viewing the row just before it. With 10 items, an
	 * insert at 9 and last visible row 8, the list scrolls to 9; with last visible row 5 it stays
	 * put.
	 */
	RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			super.onItemRangeInserted(positionStart, itemCount);

			int count = messageAdapter.getItemCount();
			int lastVisiblePosition = messagesList.layoutManager.findLastCompletelyVisibleItemPosition();
			if (lastVisiblePosition == -1 ||
					(positionStart >= (count - 1) && lastVisiblePosition == (positionStart - 1))) {
				messagesList.recycler.scrollToPosition(positionStart);
			}
		}
	};

	private MessagesView messagesList;
	UserData contact;
	MailBoxRealmModel mailBox;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (realm != null) {
			// Releases the instance opened in onCreate; Realm instances are reference-counted and
			// must be closed by their owner.
			realm.close();
		}

		if (dataObserver != null && messageAdapter != null) {
			// Removes the observer from the adapter currently held in messageAdapter.
			messageAdapter.unregisterAdapterDataObserver(dataObserver);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conversation_realm);

		getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_chat));

		// Realm.init must run before getDefaultInstance.
		Realm.init(this);
		realm = Realm.getDefaultInstance();

		String conversationId = getIntent().getStringExtra("conversation-id");

		// Without an id the screen shows a toast and finishes; return stops the rest of setup, so
		// no views are bound.
		if (conversationId != null) {
			// May return no mailbox for a conversation that has no messages yet; one is created on
			// the first send.
			mailBox = MailBoxRealmQueries.findMailBox(realm, conversationId);
		} else {
			Toast.makeText(this, getString(R.string.wrong_contact), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		UserRepository.init();
        // The contact's mo value is later used both as the message query key and to find a newly
        // created mailbox.
        contact = UserRepository.getUser(conversationId);

		searchBar = findViewById(R.id.search_bar);

		avatar = (ImageView) findViewById(R.id.avatar);
		sendButton = (SendButton) findViewById(R.id.sendButton);
		searchInput = (SearchInputView) findViewById(R.id.searchInput);
		searchController = new SearchController(this, searchBar,
				searchInput,
				avatar);
		searchController.setup();

		searchInput.setOnKeyListener(keyListener);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// State 2 only means the field is not empty; whitespace-only text still reaches
				// here, and the trim check below keeps "   " from being sent.
				if (sendButton.state == 2) {
					String content = searchInput.getText().toString().trim();

					if (content.length() > 0) {
						// The mailbox is created in its own transaction and read back by
						// contact.mo, so AddMessageTransaction always receives a stored mailbox.
						if (mailBox == null) {
							realm.executeTransaction(new CreateMailBoxTransaction(contact, content));
							mailBox = MailBoxRealmQueries.findMailBox(realm, contact.mo);
						}

						realm.executeTransaction(new AddMessageTransaction(contact, content, mailBox));
						searchInput.setText("");

						// When the list already has items, loadMessages re-runs the query and
						// installs a fresh adapter before the notify.
						if (messageAdapter.getItemCount() > 0) {
							loadMessages();
						}

						messageAdapter.notifyDataSetChanged();
					}
				}
			}
		});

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
				int buttonState = message.length() == 0 ? 1 : 2;
				sendButton.setState(buttonState);
			}
		});

		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		emptyView = (RelativeLayout) findViewById(R.id.empty_view);

		messagesList = (MessagesView) findViewById(R.id.my_recycler_view);

		loadMessages();
	}

	private View.OnKeyListener keyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(final View view, int keyCode, KeyEvent event) {
			// Only Enter on key down sends; returning true consumes Enter even when the view is
			// not the input, and every other key passes through with false.
			if (event.getAction() == KeyEvent.ACTION_DOWN &&
					keyCode == KeyEvent.KEYCODE_ENTER) {

				if (view == searchInput) {
					String content = searchInput.getText().toString().trim();

					if (content.length() > 0) {
						if (mailBox == null) {
							realm.executeTransaction(new CreateMailBoxTransaction(contact, content));
							mailBox = MailBoxRealmQueries.findMailBox(realm, contact.mo);
						}

						// Same write sequence as the send button, but without the button-state
						// check.
						realm.executeTransaction(new AddMessageTransaction(contact, content, mailBox));
						searchInput.setText("");

						if (messageAdapter.getItemCount() > 0) {
							loadMessages();
						}

						messageAdapter.notifyDataSetChanged();
					}
				}
				return true;
			}

			return false;
		}
	};

	final void loadMessages() {
		// An exact, case-sensitive match on conversationId, sorted by messageTime ascending, puts
		// the oldest message first.
		RealmResults<MessageRealmModel> messages = realm.where(MessageRealmModel.class)
				.equalTo("conversationId", contact.mo, Case.SENSITIVE)
				.findAllSorted("messageTime", Sort.ASCENDING);
		// Each call builds a new adapter on the new results and registers dataObserver on it.
		messageAdapter = new MessageAdapter(this, messages);

		messagesList.setAdapter(messageAdapter);
		messageAdapter.registerAdapterDataObserver(dataObserver);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				super.onBackPressed();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
