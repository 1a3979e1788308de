/*
 * Shows a profile screen for one looked-up number. onCreate parses the JSON string passed in the
 * "datafromweb" extra, saves each entry of its NAMES array to ContactStore, and fills the views
 * from the last entry parsed. Which actions appear depends on that data: chat and block need
 * ISCHAT "1", the report button hides for a saved number, and the map action depends on the
 * HISTORY_TYPE extra. onClick sends each tapped view to an intent or a BlockContactTask, and a
 * BlockUpdateReceiver listens for "ACTION_UPDATE_BLOCK" broadcasts between onResume and onPause.
 */
package com.tormeria.numberbookdirectory.ui.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.tormeria.numberbookdirectory.ApplicationContext;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.data.ContactStore;
import com.tormeria.numberbookdirectory.chat.ChatActivity;
import com.tormeria.numberbookdirectory.tasks.BlockContactTask;
import com.tormeria.numberbookdirectory.ui.main.MainState;
import com.tormeria.numberbookdirectory.ui.result.ReportActivity;
import com.tormeria.numberbookdirectory.utilities.AppUtils;
import com.tormeria.numberbookdirectory.utilities.FontUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * NewApi lint is suppressed for the whole class, which covers calls such as executeOnExecutor that
 * the block action guards with an SDK check.
 */
@SuppressLint("NewApi")
public class ResultNofofActivity extends SherlockActivity implements
		View.OnClickListener {

	/**
	 * Its label switches to R.string.unblockchat when the number is already blocked.
	 */
	TextView blockButton;

	@Override
	public void onResume() {
		// Registered here and unregistered in onPause, so block updates arrive only while the
		// screen is in the foreground; the pairing matters because unregisterReceiver throws for a
		// receiver that is not registered.
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_UPDATE_BLOCK");
		registerReceiver(blockReceiver, filter);

		super.onResume();
	}

	private TextView titleView;
	private ImageButton backButton;
	private Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_profile);

		activity = this;

		getSupportActionBar().setDisplayShowCustomEnabled(true);

		getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);

		// Inflated without a parent and only attached once setCustomView installs it as the action
		// bar's custom view below.
		View view = getLayoutInflater()
				.inflate(R.layout.action_bar_with_back, null);
		backButton = (ImageButton) view.findViewById(R.id.backButton);
		titleView = (TextView) view.findViewById(R.id.actionBarTitle);
		titleView.setTypeface(FontUtils.getRegularFont(activity));
		titleView.setText(getResources().getString(R.string.Profile));

		backButton.setOnClickListener(new BackClickListener(this));

		getSupportActionBar().setCustomView(view);

		statusView = (TextView) findViewById(R.id.status);
		numberView = (TextView) findViewById(R.id.number);

		userImageView = (ImageView) findViewById(R.id.user_image);
		userThumbView = (ImageView) findViewById(R.id.user_thumb);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		countryView = (TextView) findViewById(R.id.country);
		reportButton = (ImageButton) findViewById(R.id.btn_report);
		callButton = (TextView) findViewById(R.id.call);
		chatButton = (TextView) findViewById(R.id.chat);
		smsButton = (TextView) findViewById(R.id.sendSms);
		favoriteButton = (TextView) findViewById(R.id.addFavorties);
		shareButton = (TextView) findViewById(R.id.Share);
		blockButton = (TextView) findViewById(R.id.block);
		mapButton = (TextView) findViewById(R.id.ShowOnMap);

		// The extras are dereferenced without a null check, so this screen expects to be started
		// with them.
		extras = getIntent().getExtras();

		String dataFromWeb = extras.getString("datafromweb");

		JSONObject resultJsonObj = null;
		try {
			resultJsonObj = (JSONObject) new JSONObject(dataFromWeb);

			JSONArray name_arr_obj = resultJsonObj.getJSONArray("NAMES");

			// Each entry overwrites the same fields, so after the loop they hold the last entry of
			// NAMES; with an empty array they stay null.
			for (int i = 0; i < name_arr_obj.length(); i++) {
				JSONObject job;
				job = (JSONObject) name_arr_obj.get(i);

				name = job.get("NAME").toString();
				number = job.get("NUMBER").toString();
				imageUrl = job.getString("IMAGEURL").toString();
				// A leading "+" is added, so "123" becomes "+123" before the saved-contact check,
				// storage and display.
				number = "+" + number;
				if (ContactStore.getInstance().isContactSaved(number)) {

					reportButton.setVisibility(View.GONE);
				}
				status = job.get("STATUS").toString();
				isChat = job.get("ISCHAT").toString();
				xmppServer = job.get("XMPPSERVER").toString();
				premium = job.getString("PREMIUM");
				thumbUrl = job.getString("THUMBURL");
				appId = job.getString("APPID");
				username = job.getString("USERNAME");
				// Coordinates default to "0" and take the stored LONGITUDE and LATITUDE
				// preferences only when those are non-empty; they go to updateContact, not to the
				// map action.
				String longi = "0";
				String latti = "0";

				if (!AppUtils.getPreference(getBaseContext(), "LONGITUDE")
						.equals(""))
					longi = AppUtils.getPreference(getBaseContext(), "LONGITUDE");

				if (!AppUtils.getPreference(getBaseContext(), "LATITUDE")
						.equals(""))
					latti = AppUtils.getPreference(getBaseContext(), "LATITUDE");

				location = job.getString("LOCATION");

				// Store the looked-up contact locally
				ContactStore.getInstance()
						.updateContact(name, number, imageUrl, thumbUrl,
								status, isChat, username, xmppServer,
								AppUtils.getUserId(), extra, location, "0",
								premium, "0", longi, latti, appId,MainState.contactSource);

			}

		} catch (Exception e) {
			// Any parse or missing-key error ends the loop at that point and is only printed,
			// leaving fields set by earlier steps in place.
			e.printStackTrace();
		}
		
		
		// These come from the intent extras, apart from the JSON; a missing HISTORY_TYPE makes
		// getString return null, so the equals call throws and the catch leaves the map button as
		// the layout set it.
		try {
			historyType = extras.getString("HISTORY_TYPE");
			longitude = extras.getString("LONGITUDE");
			latitude = extras.getString("LATITUDE");

			// The map button shows for any history type other than "0" or the text "null".
			if (!historyType.equals("null") && !historyType.equals("0")) {
				mapButton.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		blockManager = ContactStore.getInstance();

		if (ContactStore.getInstance().isContactSaved(number)) {

			reportButton.setVisibility(View.GONE);
		}

		// Kept in a field because the block action passes it to BlockContactTask.
		blocked = blockManager.isBlocked(number);

		if (blocked)
			blockButton.setText(R.string.unblockchat);

		// ISCHAT "1" shows chat and keeps block; any other value, null included, hides both, and
		// "1".equals needs no null check.
		if (!"1".equals(isChat)) {
			blockButton.setVisibility(View.GONE);
		}

		if ("1".equals(isChat)) {
			chatButton.setVisibility(View.VISIBLE);
		} else {
			chatButton.setVisibility(View.GONE);
		}

		// A LOCATION of "0" shows as an empty country line.
		if ("0".equals(location))
			countryView.setText("");
		else
			countryView.setText(location);

		callButton.setOnClickListener(this);
		chatButton.setOnClickListener(this);
		smsButton.setOnClickListener(this);
		userImageView.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		reportButton.setOnClickListener(this);
		blockButton.setOnClickListener(this);

		userThumbView.setOnClickListener(this);
		mapButton.setOnClickListener(this);
		titleView.setText(name);
		// A status of "0" or empty falls back to the localized no-status text.
		if (status.equals("0") || status.equals("")) {
			status = getResources().getString(R.string.nostatus);
		}
		statusView.setText(status);

		numberView.setText(number);

		numberView.setTypeface(FontUtils.getBoldFont(this));
		statusView.setTypeface(FontUtils.getRegularFont(this));

		imageLoader = ApplicationContext.instance.getImageLoader();

		// IMAGEURL "0" means no picture: both loads are skipped and the main image gets the
		// default drawable on the image background colour; otherwise thumbnail and full image load
		// through the shared ImageLoader with their own listeners.
		if (!imageUrl.equals("0")) {

			if (thumbUrl != null) {
				imageLoader.displayImage(thumbUrl, userThumbView,
						new ThumbLoadListener(this));
			}

			if (imageUrl != null) {
				imageLoader
						.displayImage(imageUrl, userImageView, ApplicationContext.instance.defaultOptions,
								new ImageLoadListener(this));
			}
		} else {
			userImageView.setBackgroundColor(getResources().getColor(
					R.color.image_bg_color));
			userImageView.setImageResource(R.drawable.profile_default_main);
		}

		// A non-empty name from AppUtils.getContactName for this number hides the add-to-contacts
		// button.
		if (!AppUtils.getContactName(number, getApplicationContext()).equals(
				"")) {
			favoriteButton.setVisibility(View.GONE);
		}

	}

	private String name;
	private String number;
	private String status;
	String imageUrl;
	String thumbUrl;
	private String location;
	boolean blocked = false;

	private TextView callButton;
	private TextView chatButton;
	private TextView smsButton;
	private TextView favoriteButton;
	private TextView shareButton;
	private TextView mapButton;
	private ImageButton reportButton;
	private TextView statusView;
	private TextView numberView;
	private ProgressBar progressBar;
	private TextView countryView;
	ImageView userImageView;
	ImageView userThumbView;
	private ImageLoader imageLoader;
	String premium = null;
	private String isChat;
	private String username;

	private String historyType = "";
	private String latitude;
	private String longitude;


	private String xmppServer;
	private String appId;

	Bundle extras;
	private String extra;

	@Override
	protected void onPause() {
		unregisterReceiver(blockReceiver);
		super.onPause();
	}


	private ContactStore blockManager;

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Created once with this activity, so the same receiver instance is registered and
	 * unregistered on every resume and pause.
	 */
	private BroadcastReceiver blockReceiver = new BlockUpdateReceiver(this);


	@Override

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.chat:

			Bundle bundle = new Bundle();

			// The chat target joins username and XMPP server with "@", so "u1" and "s1" give
			// "u1@s1"; the other extras carry display data for ChatActivity.
			bundle.putString("BUNDLE_CONTACT_ID", username + "@"
					+ xmppServer);

			bundle.putString("BUNDLE_CONTACT_NAME", name);

			bundle.putString("BUNDLE_CONTACT_THUMB_URL", thumbUrl);

			bundle.putString("BUNDLE_CONTACT_APPID", appId);

			bundle.putString("BUNDLE_CONTACT_MO", number);

			bundle.putString("BUNDLE_CONTACT_LOCATION", location);

			startActivity(new Intent(this, ChatActivity.class)
					.putExtras(bundle));

			break;

		case R.id.user_image:

			// Opens ImageActivity only for a real URL: null, "0" and empty are skipped, so taps on
			// the default picture do nothing.
			if (imageUrl != null && !imageUrl.equals("0")
					&& !imageUrl.equals("")) {
				Intent intent = new Intent(getApplication(),
						ImageActivity.class);

				Bundle bun = new Bundle();

				bun.putString("IMAGEURL", imageUrl);

				intent.putExtras(bun);

				startActivity(intent);
			}
			break;

		case R.id.call:
			// ACTION_CALL dials at once instead of opening the dialer, which on Android requires
			// the CALL_PHONE permission.
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ number)));
			break;

		case R.id.user_thumb:

			if (thumbUrl != null && !thumbUrl.equals("0")
					&& !thumbUrl.equals("")) {
				Intent intent = new Intent(getApplication(),
						ImageActivity.class);

				Bundle bun = new Bundle();

				bun.putString("IMAGEURL", thumbUrl);

				intent.putExtras(bun);

				startActivity(intent);
			}
			break;
		case R.id.btn_report:

			// These keys travel as one nested Bundle under the "DATA" extra, so ReportActivity
			// finds them inside that Bundle, not as top-level extras.
			Bundle bu = new Bundle();
			bu.putString("IMAGEURL", imageUrl);
			bu.putString("THUMBURL", thumbUrl);
			bu.putString("MO", number);
			bu.putString("NAME", name);
			bu.putString("ISCHAT", isChat);
			bu.putString("APPID", appId);

			Intent in = new Intent(activity, ReportActivity.class);
			in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			in.putExtra("DATA", bu);
			activity.startActivity(in);

			break;

		case R.id.sendSms:

			Intent sms = new Intent(Intent.ACTION_VIEW);

			// The mms-sms MIME type targets the messaging app; an invite text is prefilled only
			// when ISCHAT is exactly "0".
			sms.setType("vnd.android-dir/mms-sms");

			sms.putExtra("address", number);
			if ("0".equals(isChat)) {
				sms.putExtra(
						"sms_body",
						"Check out Caller Directory from your App Store and download it today for Free! www.callerdirectory.example");
			}

			startActivity(sms);
			break;

		case R.id.addFavorties:

			// Opens the system insert-contact screen with name and number prefilled; nothing is
			// stored until the user confirms there.
			Intent intent1 = new Intent(Intent.ACTION_INSERT,
					ContactsContract.Contacts.CONTENT_URI);
			intent1.putExtra(ContactsContract.Intents.Insert.NAME, name);
			intent1.putExtra(ContactsContract.Intents.Insert.PHONE, number);
			startActivity(intent1);

			break;

		case R.id.block:

			BlockContactTask blockTask = new BlockContactTask(this, number,
					name, status, imageUrl, blocked, 0, appId);

			// From API 11 on, plain execute runs tasks one at a time on a shared worker, so the
			// thread-pool executor lets this task run alongside others; older versions use
			// execute.
			if (Build.VERSION.SDK_INT >= 11) {
				blockTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				blockTask.execute();
			}

			break;

		case R.id.Share:

			// Write the contact as a vCard into the cache and share it
			String displayName = name;
			String mobileNumber = number;
			// mkdirs returns false when the folder already exists, and the result is ignored, so
			// repeated shares reuse the same folder.
			File file = new File(getExternalCacheDir() + "/contact");
			file.mkdirs();
			// Spaces become "+" and getName drops anything up to the last slash, so "Ann Lee"
			// gives "Ann+Lee.vcf" and "a/b c" gives "b+c.vcf".
			File vcfFile = new File(file, new File(displayName.replace(' ', '+')
					+ ".vcf").getName());
			FileWriter fw;
			try {
				fw = new FileWriter(vcfFile);
				// vCard 3.0 lines end in CRLF; an IOException is only printed, and the share
				// intent below still fires with the file URI.
				fw.write("BEGIN:VCARD\r\n");
				fw.write("VERSION:3.0\r\n");
				fw.write("FN:" + displayName + "\r\n");
				fw.write("TEL;PREF;WORK;VOICE;ENCODING=QUOTED-PRINTABLE:"
						+ mobileNumber + "\r\n");
				fw.write("END:VCARD\r\n");
				fw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/vcard");
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(vcfFile));
			startActivity(shareIntent);

			break;

		case R.id.ShowOnMap:

			// With latitude "1.5" and longitude "2.5" this builds "geo:1.5,2.5?q=1.5,2.5?z=15";
			// the values come from the intent extras, not the stored preferences.
			String uri = "geo:"
					+ latitude
					+ ","
					+ longitude
					+ "?q="
					+ latitude
					+ ","
					+ longitude
					+ "?z=15";
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri
					.trim()));

			// Started from the application context, which is not an Activity, so
			// FLAG_ACTIVITY_NEW_TASK is required.
			ApplicationContext.getContext().startActivity(
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

			break;

		default:
			break;
		}
	}

}
