/*
 * Shows the result of a search by number. onCreate parses the JSON string passed as the
 * "datafromweb" extra, saves every entry under "NAMES" to ContactStore as a search result, and
 * fills the profile header and the tabbed ViewPager from the fields of the last entry. The pager's
 * adapter and the listeners read those fields, and the ISMORE count, back through the getters.
 * startChat stores the contact as a chat contact when needed and opens ChatActivity;
 * showOfflineDialog shows an informational dialog whose OK tap is handled by
 * OfflineDialogOkListener. A receiver for "EMPTY_FOF" is registered only between onResume and
 * onPause.
 */
package com.tormeria.numberbookdirectory.ui.result;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.tormeria.numberbookdirectory.ApplicationContext;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.chat.ChatActivity;
import com.tormeria.numberbookdirectory.database.ContactStore;
import com.tormeria.numberbookdirectory.ui.main.MainState;
import com.tormeria.numberbookdirectory.utilities.AppUtils;
import com.tormeria.numberbookdirectory.utilities.FontUtils;
import com.viewpagerindicator.TabPageIndicator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResByNumberActivity extends SherlockFragmentActivity {

	
	
	
	/**
	 * Overwritten for each entry of the NAMES array, so after parsing they hold the last entry's
	 * values; they stay null if parsing fails before the first entry.
	 */
	public String name,number, thumbUrl, status, isChat, xmppServer,appId,username;
	ImageView userImage;
	private String premium;
	String fofEnabled;
	boolean ready = true;
	private TextView statusView;
	private TextView numberText;
	private String searchCountry,countryCode;
	private ImageButton reportButton;
	public String imageUrl;
	private ImageView statusImage;
	com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	private ViewPager pager;
	TabPageIndicator tabIndicator;
	com.tormeria.numberbookdirectory.adapters.ResultPagerAdapter pagerAdapter;
	ContactStore database;
	private ImageView badge;
	Bundle extras;
	private String searchValue;
	private ImageButton backButton;
	private TextView actionBarTitle;
	
	//broadcast receiver for getting empty fof.
	private BroadcastReceiver receiver= new ResByNumberReceiver(ResByNumberActivity.this) ;
	Dialog dialog;
	private RelativeLayout fofLayout;
	private JSONArray fofArray;
	/**
	 * Read from "ISMORE" after all entries are parsed; it stays 0 if parsing fails first.
	 */
	private int moreCount;
	boolean dataLoaded = false;
	
	public final String getUsername() {
		return username;
	}
	public final String getAppId() {
		return appId;
	}
	@Override
	public void onPause(){
		// Pairs with the registration in onResume, which creates a new filter each time.
		unregisterReceiver(receiver);
		super.onPause();
	}
	
	@Override
	public void onResume(){
		IntentFilter intentFilter=new IntentFilter();  
		intentFilter.addAction("EMPTY_FOF");
		registerReceiver(receiver, intentFilter);
		super.onResume();
	}
					
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_res_by_number);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		LayoutInflater inflator = (LayoutInflater) this .getLayoutInflater();
	    View v = inflator.inflate(R.layout.action_bar_with_back, null);
	    backButton = (ImageButton)v.findViewById(R.id.backButton);
	    actionBarTitle = (TextView)v.findViewById(R.id.actionBarTitle);
	    actionBarTitle.setTypeface(FontUtils.getTitleTypeface(this));
	    actionBarTitle.setText(getResources().getString(R.string.Profile));
	    backButton.setOnClickListener(new ResByNumberBackListener(ResByNumberActivity.this));
	    getSupportActionBar().setCustomView(v);
		database = ContactStore.getInstance();
		statusView = (TextView) findViewById(R.id.status);
		numberText = (TextView) findViewById(R.id.number);
		reportButton = (ImageButton) findViewById(R.id.btn_report);
		statusImage = (ImageView) findViewById(R.id.user_status);
		userImage = (ImageView) findViewById(R.id.user_image);
        // A placeholder is set before parsing, so the header has an image even when the data is
        // bad or the entry has no photo.
        userImage.setBackgroundColor(getResources().getColor(R.color.image_bg_color));
        userImage.setImageResource(R.drawable.profile_default_main);
        
        userImage.setOnClickListener(new ResByNumberImageClickListener(ResByNumberActivity.this));
        fofLayout= (RelativeLayout)findViewById(R.id.fof_layout);
        badge = (ImageView)findViewById(R.id.badge);
        // Hidden from the start; this screen never makes it visible in onCreate.
        fofLayout.setVisibility(View.GONE);
	
		
		 // Gets the image loader
 		imageLoader=ApplicationContext.instance.getImageLoader();
 		
 		
	   	extras = getIntent().getExtras();
	   	
	   	// The search country from the extras is only a starting value; each parsed entry
	   	// overwrites it with its LOCATION.
	   	searchCountry = extras.getString("search_country");
	    countryCode = extras.getString("countrycode");
	    searchValue = extras.getString("searchvalue");
	    String data = extras.getString("datafromweb");
	   	
		
		//parsing the search result passed in the extras
		try {

			// Any exception while parsing, such as a missing key or null data, stops the loop at
			// that point and is only printed; fields keep what was already assigned, and FOF and
			// ISMORE are not read.
			JSONObject jObj = new JSONObject(data);
			JSONArray jArray = jObj.getJSONArray("NAMES");

				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = (JSONObject) jArray.get(i);
					name = jObject.get("NAME").toString();
					number = jObject.get("NUMBER").toString();
					imageUrl = jObject.getString("IMAGEURL").toString();
					// The number gets a "+" prefix before the lookup and storage, so "123" becomes
					// "+123".
					number = "+" + number;
					ContactStore.getInstance();
					// If any entry's number is already stored, the report button is hidden and
					// stays hidden for later entries.
					if(ContactStore.containsNumber(number))
					{
						reportButton.setVisibility(View.GONE);
					}
					
					status = jObject.get("STATUS").toString();
					isChat = jObject.get("ISCHAT").toString();
					xmppServer = jObject.get("XMPPSERVER").toString();
					premium = jObject.getString("PREMIUM");
					fofEnabled = jObject.getString("is_fof_enabled");
					premium=jObject.getString("PREMIUM");
					thumbUrl = jObject.getString("THUMBURL");
					appId = jObject.getString("APPID");
					username = jObject.getString("USERNAME");
					// User coordinates default to "0" when the LONGITUDE or LATITUDE preference is
					// empty.
					String userlong = "0", userlat = "0";
			    	// The thumbnail is shown first; after the loop, the full image is loaded into
			    	// the same view when one exists.
			    	if(thumbUrl != null){
			    		if(!thumbUrl.equals("0"))
			    		    imageLoader.displayImage(thumbUrl,userImage,ApplicationContext.instance.getDisplayOptions(),ApplicationContext.instance.getLoadingListener());
			    		else
			    		{
			    		    userImage.setBackgroundColor(getResources().getColor(R.color.image_bg_color));
			    		    userImage.setImageResource(R.drawable.profile_default_main);
			    		}
			        }
			    	
			    	if(!AppUtils.getPreference(getBaseContext(), "LONGITUDE").equals(""))
			    		userlong = AppUtils.getPreference(getBaseContext(), "LONGITUDE");
			    	if(!AppUtils.getPreference(getBaseContext(), "LATITUDE").equals(""))
			    		userlat = AppUtils.getPreference(getBaseContext(), "LATITUDE");
	
					searchCountry = jObject.getString("LOCATION");
	
					// Each entry is stored with the current time and the current main mode, so the
					// search history records every returned name, not just the displayed one.
					database.addSearchResult(name, number, imageUrl,
							thumbUrl, status, isChat, username, xmppServer,
							AppUtils.getCurrentTime(), countryCode, searchCountry, "0",
							premium, "0", userlong, userlat,appId, MainState.currentMode);
				}
				// Reached only when every entry was parsed without an exception.
				fofArray = jObj.getJSONArray("FOF");
				moreCount=jObj.getInt("ISMORE");
				
				
			

		} catch (Exception e) {
			e.printStackTrace();
		}
		if(name!=null)
		{
		    actionBarTitle.setText(name);
		}
		// status must be non-null here; "0" or empty shows the no-status text instead.
		if (status.equals("0") || status.equals("")) {

			statusView.setText(getResources().getString(R.string.nostatus));
		} else {

			statusView.setText(status);

		}

		numberText.setText(number);
		numberText.setTypeface(FontUtils.getNumberTypeface(this));
		statusView.setTypeface(FontUtils.getTitleTypeface(this));

		/**
		 * Sets the image of the user Uses ImageLoader to load the images
		 */
		if (imageUrl != null) {
			// "0" means no photo, so the placeholder replaces any thumbnail shown during parsing.
			if (!imageUrl.equals("0")) {				
					
					imageLoader.displayImage(imageUrl, userImage,
							ApplicationContext.instance.getDisplayOptions(), new ResByNumberImageListener(ResByNumberActivity.this));
			}
				 else {
					 userImage.setBackgroundColor(getResources().getColor(R.color.image_bg_color));
					 userImage.setImageResource(R.drawable.profile_default_main);
				}
			}

		if (isChat != null) {
			if (isChat.equals("0")) 
			{
				statusImage.setImageResource(R.drawable.user_not_registered);

			} 
			else if (isChat.equals("1")) {
				statusImage.setImageResource(R.drawable.user_available);

			} 
			else if (isChat.equals("2")) {
				statusImage.setImageResource(R.drawable.user_offline);
			}

		}
		// Only "1" shows the premium badge; premium must be non-null here.
		if(premium.equals("1"))
				badge.setVisibility(View.VISIBLE);
		else
		{
			badge.setVisibility(View.GONE);
		}
		

		
		// Locate the ViewPager in activity_res_by_number.xml
		pager = (ViewPager) findViewById(R.id.pager);
		tabIndicator=(TabPageIndicator)findViewById(R.id.indicator);
		
		// Set the ViewPagerAdapter into ViewPager
		pagerAdapter = new com.tormeria.numberbookdirectory.adapters.ResultPagerAdapter(getSupportFragmentManager(),ResByNumberActivity.this,isChat, fofEnabled);
		// The adapter receives the chat state and the fof flag of the displayed entry, and the
		// indicator opens on the adapter's initial position.
		pager.setAdapter(pagerAdapter);
		
		pager.setAnimationCacheEnabled(true);
		
		tabIndicator.setHorizontalScrollBarEnabled(false);
		tabIndicator.setViewPager(pager,com.tormeria.numberbookdirectory.adapters.ResultPagerAdapter.getInitialPosition());
		tabIndicator.a(new ResByNumberIndicatorListener(this));
		

		reportButton.setOnClickListener(new ResByNumberReportListener(ResByNumberActivity.this));

	}


	public final void startChat() {
		// Chat is skipped when there is no username, or when the username matches the signed-in
		// user's own id.
		if(username != null && !AppUtils.getPreference(getBaseContext(), "userId").equals(username))	
		{
			// The chat id is username@xmppServer, and the same form is used as the bundle's
			// contact id below.
			String jid = username + "@" + xmppServer;
			long time = System.currentTimeMillis();
			// A chat contact row is added only when none exists for this id, so repeated taps do
			// not duplicate it; the creation time is stored as a millisecond string.
			if(database.getChatContact((jid)).getCount() == 0){
				database.addChatContact(jid, name, "AndroiD",imageUrl,
						jid,"","" + time , "0", "chat_contact", "0",status, appId,
						number, searchCountry);
			}
			
			// The contact may be stored even when these fields are null, but ChatActivity opens
			// only when name, image URL and server are all present.
			if(name != null && imageUrl != null && xmppServer != null) {
				Bundle bundle = new Bundle();
				bundle.putString("BUNDLE_CONTACT_ID", username + "@" + xmppServer);
				bundle.putString("BUNDLE_CONTACT_NAME", name);
				bundle.putString("BUNDLE_CONTACT_THUMB_URL", thumbUrl);
				bundle.putString("BUNDLE_CONTACT_APPID", appId);
				bundle.putString("BUNDLE_CONTACT_MO", number);
				bundle.putString("BUNDLE_CONTACT_STATUS", status);
				bundle.putString("BUNDLE_FROM_NOTIFICATION", "0");
				bundle.putString("BUNDLE_CONTACT_LOCATION", searchCountry);
				Intent i = new Intent(ResByNumberActivity.this, ChatActivity.class);
				i.putExtras(bundle);
				startActivity(i);
			}
		}

	}

	public final String getStatus() {

		return status;
	}

	public final String getName() {

		return name;
	}

	public final String getNumber() {

		return number;
	}

	public final String getImageUrl() {

		return imageUrl;
	}

	public final String getCountryCode() {

		return countryCode;
	}

	public final String getXmppServer() {

		return xmppServer;
	}

	/**
	 * Used by the pager's content to decide whether more results exist.
	 */
	public final int getMoreCount() {
		
		return moreCount;
	}

	/**
	 * Shows the dialog informing that the user is offline
	 * 
	 */

	public final void showOfflineDialog() {

		// Kept in a field, outside this method, so the OK listener can reach it; the custom theme
		// and the missing title give an inform-style dialog.
		dialog = new Dialog(ResByNumberActivity.this, R.style.ThemeDialogCustom);
		LayoutInflater inflater=(LayoutInflater)getLayoutInflater();
		View dialogLayout=inflater.inflate(R.layout.custom_inform_dialog, null);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialogLayout);
		
		//----------------textview for title----------------
		TextView tvTitle=(TextView)dialogLayout.findViewById(R.id.dialogTitle);
		tvTitle.setText(getResources().getString(R.string.app_name));
		
		//----------------textview for text----------------
		TextView tvDialogText=(TextView)dialogLayout.findViewById(R.id.dialogText);
		tvDialogText.setText(getResources().getString(R.string.useroffline));
		
		//layout for buttons
		LinearLayout okLayout=(LinearLayout)dialogLayout.findViewById(R.id.okLayout);
		//text for ok
		TextView tvOk=(TextView)dialogLayout.findViewById(R.id.ok);
		tvOk.setText(getResources().getString(R.string.ok));
		
		tvTitle.setTypeface(FontUtils.getDialogTypeface(this));
		tvDialogText.setTypeface(FontUtils.getTitleTypeface(this));
		tvOk.setTypeface(FontUtils.getDialogTypeface(this));
		
		
		// The listener receives the activity so it can act on the stored dialog.
		okLayout.setOnClickListener(new OfflineDialogOkListener(this));

		dialog.show();
	}
}
