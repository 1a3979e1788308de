/*
 * Lists favorite contacts from the ContactStore singleton in a sticky-header list, under a custom
 * action bar with a title, a back button and a search field. onCreate builds the views, wires
 * their listeners, then posts a LoadFavoritesTask to the main thread. reloadFavorites rebuilds the
 * adapter from the store and chooses which empty-state panel to show. A receiver for
 * "update_favorites" is registered in onResume and removed in onPause, so it listens only while
 * the screen is in front.
 */
package com.tormeria.numberbookdirectory.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.adapters.FavoritesAdapter;
import com.tormeria.numberbookdirectory.models.Contact;
import com.tormeria.numberbookdirectory.database.ContactStore;
import com.tormeria.numberbookdirectory.utilities.AppUtils;
import com.tormeria.numberbookdirectory.utilities.FontUtils;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@SuppressLint("NewApi")
public class FavoritesActivity extends SherlockActivity {

	private BroadcastReceiver updateReceiver = new FavoritesUpdateReceiver(this);
	private ContactStore contactStore;
	ArrayList<Contact> favorites;
	FavoritesAdapter favoritesAdapter;
	private StickyListHeadersListView favoritesList;

	/**
	 * Set to this in onCreate and used as the Context for fonts, the adapter and preference reads.
	 */
	Activity activity;
	private TextView actionBarTitle;
	private ImageButton backButton;
	private ImageButton searchButton;
	LinearLayout emptyLayout;
	private EditText searchEditText;
	private TextView emptyText;
	private RelativeLayout shareContactLayout;
	private TextView shareText;
	private TextView shareTitle;
	private TextView shareContactsButton;
	
	@Override
	protected void onPause() {
		// Balances the registration in onResume, so each pause/resume cycle registers the receiver
		// exactly once.
		super.onPause();
		unregisterReceiver(updateReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("update_favorites");
		registerReceiver(updateReceiver, intentFilter);
	}

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorites);
		activity = this;
		
		// Passing only DISPLAY_SHOW_CUSTOM clears every other display flag, hiding the default
		// title and home icon so the inflated bar set by setCustomView stands alone.
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	
		View actionBar = getLayoutInflater().inflate(R.layout.action_bar_favorites,null);
		this.actionBarTitle = (TextView) actionBar.findViewById(R.id.actionBarTitle);
		this.backButton = (ImageButton) actionBar.findViewById(R.id.backButton);
		// The empty-state and share views belong to activity_favorites, so they come from the
		// activity's findViewById, not from the bar view.
		this.emptyLayout = (LinearLayout) findViewById(R.id.NoFavoritesLayout);
		this.emptyText = (TextView) findViewById(R.id.empty_text);
		this.searchButton = (ImageButton) actionBar.findViewById(R.id.search);
		this.searchEditText = (EditText) actionBar.findViewById(R.id.editText);
		
		this.searchEditText.setTypeface(FontUtils.getTextTypeface(activity));
		this.searchEditText.addTextChangedListener(new SearchTextWatcher2(this));
		this.backButton.setOnClickListener(new BackClickListener(this));
		this.searchButton.setOnClickListener(new SearchClickListener(this));
		this.actionBarTitle.setTypeface(FontUtils.getTitleTypeface(this));
		this.actionBarTitle
				.setText(getResources().getString(R.string.Favorites));
		getSupportActionBar().setCustomView(actionBar);
		this.favoritesList = (StickyListHeadersListView) findViewById(R.id.list);
		
		shareContactLayout=(RelativeLayout) findViewById(R.id.shareContactLayout);
		
		shareText = (TextView) findViewById(R.id.share_text);
		 shareTitle=(TextView) findViewById(R.id.share_title);
		 shareContactsButton = (TextView) findViewById(R.id.btn_shareContacts);
		 shareText.setTypeface(FontUtils.getTextTypeface(activity));
		 shareTitle.setTypeface(FontUtils.getTextTypeface(activity),Typeface.BOLD);
		 shareContactsButton.setTypeface(FontUtils.getTextTypeface(activity));
		 shareContactsButton.setOnClickListener(new ShareClickListener(this));
		
		this.favoritesList.a( new StickyHeaderListener(this) );
		contactStore = ContactStore.getInstance();
		// Handler() binds to the main thread's looper here, so the task runs after onCreate
		// returns, not inside it.
		new Handler().post( new LoadFavoritesTask( this ) );
	}

	/**
	 * Fetches a fresh list and builds a new adapter on each call instead of updating the old one.
	 */
	public final void reloadFavorites() {
		favorites = contactStore.getFavorites();
		favoritesAdapter = new FavoritesAdapter(activity, favorites);
		favoritesList.c();
		favoritesList.b();
		favoritesList.setAdapter(favoritesAdapter);

		// For an empty list, the share panel shows unless KEY_CONTACT_TO_SHARE is "1", in which
		// case the no-favorites message replaces it. For example, an empty list with the key "0"
		// shows the share panel and hides the empty layout, while a non-empty list hides both.
		if (favorites.size() == 0) {
			emptyLayout.setVisibility(LinearLayout.VISIBLE);
			
			if (AppUtils.getString(activity, "KEY_CONTACT_TO_SHARE").equals("1"))
			{
				emptyLayout.setVisibility(LinearLayout.VISIBLE);
			
				shareContactLayout.setVisibility(View.GONE);
			
				emptyText.setText( getResources().getString(R.string.nofavoritesTextFrag));
			}
			else
			{
			shareContactLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(LinearLayout.GONE);
			
			}
			
		} else {
			emptyLayout.setVisibility(LinearLayout.GONE);
			 shareContactLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Clears any items but returns true, so the menu stays enabled and empty.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.clear();
		return true;
	}
	@Override
	public void onBackPressed() {
		 // The keyboard is dismissed using the search field's window token before the default back
		 // handling runs.
		 InputMethodManager imm = (InputMethodManager) getSystemService (Activity.INPUT_METHOD_SERVICE);
		 imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
		super.onBackPressed();
	}

	
}
