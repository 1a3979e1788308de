/*
 * Runs the app's home screen. onCreate first checks the IMSI_REG and MO preferences. If either is
 * empty it sends the user to the splash screen. Otherwise it builds the favorites grid, the search
 * box with its country picker and a custom action bar, and starts background tasks that stored
 * preference flags select. Each onResume registers a receiver for app-wide actions, shows privacy,
 * update or empty-server dialogs driven by preference flags, and connects a location client whose
 * callback stores the last coordinates. The static instance and MainNavigator.currentScreen are
 * shared with other classes, and the screen number steers both back navigation and the action bar
 * title.
 */
package com.tormeria.numberbookdirectory.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.ActionBarSherlock.OnCreatePanelMenuListener;
import com.actionbarsherlock.app.ActionBar;
import com.facebook.Session;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks;
import com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.tormeria.numberbookdirectory.ApplicationContext;
import com.tormeria.numberbookdirectory.ApplicationContext.TrackerName;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.adapters.FavoritesAdapter2;
import com.tormeria.numberbookdirectory.models.Contact;
import com.tormeria.numberbookdirectory.db.ContactStore;
import com.tormeria.numberbookdirectory.chat.ChatActivity;
import com.tormeria.numberbookdirectory.conversation.ChatFragment;
import com.tormeria.numberbookdirectory.tasks.AdRewardTask;
import com.tormeria.numberbookdirectory.tasks.BlockedListTask;
import com.tormeria.numberbookdirectory.tasks.CallLogTask;
import com.tormeria.numberbookdirectory.tasks.CallManager;
import com.tormeria.numberbookdirectory.tasks.NameSearchTask;
import com.tormeria.numberbookdirectory.tasks.NumberSearchTask;
import com.tormeria.numberbookdirectory.tasks.ProfileSyncTask;
import com.tormeria.numberbookdirectory.tasks.PushIdTask;
import com.tormeria.numberbookdirectory.tasks.ReportUpdateTask;
import com.tormeria.numberbookdirectory.tasks.ServerConfigTask;
import com.tormeria.numberbookdirectory.service.Xmpp_service;
import com.tormeria.numberbookdirectory.ui.AppConstants;
import com.tormeria.numberbookdirectory.ui.NoInternetActivity;
import com.tormeria.numberbookdirectory.ui.SplashScreen;
import com.tormeria.numberbookdirectory.ui.result.SearchErrorActivity;
import com.tormeria.numberbookdirectory.utilities.AppUtils;
import com.tormeria.numberbookdirectory.utilities.FontUtils;
import com.tormeria.numberbookdirectory.utilities.NetworkUtils;
import com.tormeria.numberbookdirectory.widget.WidgetProvider;
import com.vungle.sdk.VunglePub;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;

import uk.co.senab.actionbarpulltorefresh.a.a.c;
import uk.co.senab.actionbarpulltorefresh.library.j;

@SuppressLint({"InlinedApi","NewApi"})
@SuppressWarnings("deprecation")
public class MainActivity extends BaseActivity implements OnCreatePanelMenuListener, ConnectionCallbacks, OnConnectionFailedListener,
		j {
	// Set in onCreate to the most recently created activity. It is null until the first onCreate,
	// and getInstance returns it as is.
	public static MainActivity instance;
	static String[] permissionList;
	// Filled by showUpdateDialog from the UPDATELINK preference, with a store-page default when
	// the preference is null or empty.
	String updateLink;
	Dialog privacyDialog;
	int retryCount;
	// Created in onCreate by c.a(this) and attached to the grid with this activity as listener.
	// refreshList and onResume guard it against null, but c_() calls d() on it directly, so c_()
	// relies on onCreate having reached the home-screen branch.
	c pullToRefreshAttacher;
	JSONArray jsonResults;
	private ImageButton contactsButton;
	// Static, so it outlives one activity instance. showOfferChooser dismisses a showing dialog
	// before building a new one, and on the first call the null dialog throws inside the catch,
	// which absorbs it.
	static Dialog chooserDialog;
	private ProfileSyncTask profileSyncTask;
	// Read from the launching intent's DATA extra in onCreate. openChat commits its fragment
	// transaction only when this is non-null.
	private Bundle dataBundle;
	private Bundle requestBundle;
	NumberSearchTask numberSearchTask;
	NameSearchTask nameSearchTask;
	int len1 = 0;
	// Static and created in onCreate, and loadAd reads it, so loadAd needs an onCreate to have run
	// first.
	public static InterstitialAd interstitialAd;
	int pendingCount;
	Dialog imageUploadDialog;
	JSONArray jsonList;
	Bundle resultBundle;
	public EditText searchText;
	WindowManager windowManager;
	View adView;
	LayoutInflater layoutInflater;
	Button adButton;
	ImageView adImage;
	ImageView adCloseImage;
	boolean needsRefresh = false;
	// Passed as the last activateSubscription argument for the offer and normal subscriptions,
	// while the fixed-term plans pass "0". It is public and static, so other classes can change it
	// before onCreate reads it.
	public static String offerCode = "2";
	// showOfferChooser sets this to "2" each time it builds the chooser.
	public static String chooserState = "0";
	// Counts overlay ads placed by showVideoAd on this instance. Once it reaches 2, further calls
	// do nothing.
	int adShowCount = 0;
	Boolean initialized = true;
	// showUpdateDialog sets this to true. onResume checks it before showing either the update
	// dialog or the empty-server dialog.
	Boolean dialogShown = false;
	// Request code that onActivityResult matches to treat the returned data as speech recognition
	// results.
	int voiceRequestCode = 9;
	// Request code passed to startActivityForResult when the overlay permission settings screen is
	// opened from onCreate.
	public static int overlayRequestCode = 1234;
	// Broadcast Receiver Class
	private BroadcastReceiver updateReceiver = new UpdateReceiver(this);
	// Static, so at most one sync task is tracked across activity instances. c_() starts a new
	// task only when this is null or the previous task is no longer RUNNING, and loadFavorites
	// nulls it in the shared-contacts branch.
	static CallManager contactSyncTask;
	// Set together with countryName from the country picker result (request 90). performSearch
	// refuses to search while it equals "0".
	String countryCode = "";
	String countryName = "";
	private ImageView actionBarTitle;
	private TextView actionBarText;
	// Returns the static instance as is, with no check, so callers can receive null or a finished
	// activity.
	public static MainActivity getInstance() {
		return instance;
	}
	
	private TextView favoritesText;
	FavoritesAdapter2 favoritesAdapter;
	GridView gridView;
	TextView noFavoritesText;
	// Replaced by loadFavorites with the store's list. onCreate assigns the initial empty list
	// after posting LoadFavoritesRunnable, but the post runs only after onCreate returns, so the
	// list exists by then.
	ArrayList<Contact> favoriteContacts;
	ContactStore contactStore;
	String phoneNumber;
	public MainActivity() {
		super(R.string.app_name);
	}
	private TextView mainText;
	private ImageButton searchButton;
	// Self-reference set at the start of onCreate and used as the Context for preferences, fonts
	// and tasks throughout.
	Activity activity;

	// Calls d() on the attacher when one exists, then posts RefreshRunnable to run after the
	// current message. new Handler() binds to the calling thread's looper, so this must be called
	// from a thread with a looper, normally the main thread.
	public final void refreshList() {
		if (pullToRefreshAttacher != null) {
			pullToRefreshAttacher.d();
		}
		new Handler().post(new RefreshRunnable(this));
	}

	// The country picker (request 90) and speech input both need RESULT_OK. Every result is then
	// offered to AppUtils.activityResultHandler, and the Facebook SDK session receives it when the
	// handler reports it was not consumed or when no handler is set. Any exception in this block,
	// such as null data or no active session, is swallowed.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == RESULT_OK) {
				if (requestCode == 90) {
					// A null data intent throws here. The outer catch then also skips the handler
					// dispatch below.
					resultBundle = data.getBundleExtra("DATA");
					countryCode = resultBundle.getString("CODE");
					countryName = resultBundle.getString("NAME");
					searchText.requestFocus();
					// For example, name "France" with code "33" shows "France (33)". Focus moves
					// to the search box first, so the user can type at once.
					countryText.setText(countryName + " (" + countryCode + ")");

				} else if (requestCode == voiceRequestCode) {
					try {
						ArrayList<String> textMatchList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
						// Each spoken match becomes one row of the chooser dialog. A missing extra
						// or any failure is silently ignored.
						showOfferChooser(textMatchList);
					} catch (Exception ex) {

					}

				}
			}

			// handleActivityResult returns true when it consumed the result. Only a false return,
			// or a missing handler, passes the result to the session here.
			if (AppUtils.activityResultHandler != null) {
				if (!AppUtils.activityResultHandler.handleActivityResult(requestCode, resultCode, data)) {
					Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
				}
			} else {
				Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
			}
		} catch (Exception e) {
		}
		// Runs in its own try, so the session receives the result even when the first block threw
		// before reaching it.
		try {
			Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
		} catch (Exception e) {

		}

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		// Unregister Receiver
		try {
			// Throws IllegalArgumentException when the receiver was never registered, for example
			// if the activity finished before onResume. The exception is caught and printed so
			// that super.onDestroy still runs.
			unregisterReceiver(updateReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();

	}

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {

		// move back
		if (searchFragment != null) {
			getSupportFragmentManager().beginTransaction()
					.setCustomAnimations(R.anim.slide_up_dialog, R.anim.slide_down_more).remove(searchFragment).commit();

			// Clearing the reference lets the next back press fall through to navigation, and
			// updateActionBar rebuilds the bar for the current screen.
			searchFragment = null;
			updateActionBar();
		} else if (MainNavigator.currentScreen != 0) {
			MainNavigator.getInstance().navigateBack(false);
		} else {
			finish();
		}
	}

	// Rebuilds the grid adapter from ContactStore's favorites. With an empty list it shows either
	// the share-contacts prompt, when KEY_CONTACT_TO_SHARE is not "1", or the no-favorites text
	// with a refresh. Any exception is printed and leaves the screen as it was.
	public final void loadFavorites() {
		try {
			// Empties the list the previous adapter was built on before the field is pointed at
			// the new list from the store.
			favoriteContacts.clear();

			favoriteContacts = contactStore.getFavoriteContacts();

			MainActivity.this.favoritesAdapter = new FavoritesAdapter2(activity, this.favoriteContacts);
			gridView.setAdapter(this.favoritesAdapter);


			if (favoriteContacts.size() == 0) {
				// Without contact sharing enabled, the grid is hidden and the share button is
				// offered in its place.
				if(!AppUtils.getPreference(activity, "KEY_CONTACT_TO_SHARE").equals("1")) {
					noFavoritesText.setText(getResources().getString(R.string.share_contacts_str));
					shareContactsButton.setVisibility(View.VISIBLE);
					gridView.setVisibility(View.GONE);
				} 
				else {
					noFavoritesText.setText(getResources().getString(R.string.nofavoritesText));
					shareContactsButton.setVisibility(View.GONE);
					footerText.setVisibility(View.GONE);
					refreshList();
					// Dropping the static task makes the next c_() create a fresh CallManager
					// instead of checking the old one's status.
					contactSyncTask = null;
					new Handler().post(new ShowNoFavoritesRunnable(this));	
				}
				noFavoritesText.setVisibility(View.VISIBLE);

			} else {
				noFavoritesText.setVisibility(View.GONE);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		// The flag is consumed before AdRewardTask starts, so one flag set produces at most one
		// reward task.
		if (this.needsRefresh) {
			this.needsRefresh = false;

			AdRewardTask adRewardTask = new AdRewardTask(this, phoneNumber);
			adRewardTask.execute();
		}
		try {
			// The same receiver handles every action listed here, so a new action needs to be
			// added both here and in UpdateReceiver.
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("update_favorites");
			intentFilter.addAction("FINISH");
			intentFilter.addAction("update_toogle");
			intentFilter.addAction("open_captcha");
			intentFilter.addAction("DISMISS_REFRESH");
			intentFilter.addAction("go_main");
			intentFilter.addAction("updata_actionbar");
			intentFilter.addAction("MOVE_BACK");
			intentFilter.addAction("OPEN_CONVERSATION_LIST");
			intentFilter.addAction("CLOSE_SEARCH");
			intentFilter.addAction("UPDATE_DIALOG");
			// AppUtils.setPreference takes the value before the key, so this clears KEY_LAST_ID_
			// on every resume.
			AppUtils.setPreference(getApplicationContext(), "", "KEY_LAST_ID_");

			// Register Receiver, once: a registration from an earlier resume goes first
			try {
				unregisterReceiver(updateReceiver);
			} catch (IllegalArgumentException e) {
			}
			registerReceiver(updateReceiver, intentFilter);

			// When a sync task exists but is no longer running, d() is called on the attacher. A
			// null task leaves it alone.
			if (contactSyncTask == null)
				;
			else if (contactSyncTask.getStatus() != AsyncTask.Status.RUNNING) {
				if (pullToRefreshAttacher != null) {
					pullToRefreshAttacher.d();
				}
			}

			new Handler().post(new ResumeRunnable(this));

			// Caches the stored user id in AppConstants on every resume, so other classes read the
			// current value.
			AppConstants.userId = AppUtils.getPreference(activity, "userId");

			String keyupdate = AppUtils.getPreference(activity, "KEYUPDATE");
			String ban = AppUtils.getPreference(activity, "BAN");
			String force = AppUtils.getPreference(activity, "FORCE");
			String forceVersion = AppUtils.getPreference(activity, "KEY_FORCE_VERSION");

			// Shown only when ISPRIVACYDIALOG is "1" and the user is neither banned nor forced to
			// update. The flag is cleared right after show(), so the dialog appears once whatever
			// the user chooses.
			if (AppUtils.getPreference(activity, "ISPRIVACYDIALOG").equals("1") && !ban.equals("1") && !force.equals("1")) {
				privacyDialog = new Dialog(this, R.style.ThemeDialogCustom);
				LayoutInflater inflater = getLayoutInflater();

				View layout = inflater.inflate(R.layout.custom_dialog_with_title, null);

				privacyDialog.setCancelable(true);
				privacyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				privacyDialog.setContentView(layout);
				TextView titre = (TextView) layout.findViewById(R.id.dialogTitle);
				titre.setText(getResources().getString(R.string.app_name));
				TextView text = (TextView) layout.findViewById(R.id.dialogText);
				text.setText(activity.getResources().getString(R.string.privacy_dialog_text));
				LinearLayout okLayout = (LinearLayout) layout.findViewById(R.id.okLayout);
				TextView okText2 = (TextView) layout.findViewById(R.id.yes);
				okText2.setText(getResources().getString(R.string.ok));
				TextView okText3 = (TextView) layout.findViewById(R.id.no);
				titre.setTypeface(FontUtils.getBoldFont(activity));
				okText3.setTypeface(FontUtils.getBoldFont(activity));
				text.setTypeface(FontUtils.getRegularFont(activity));
				okText2.setTypeface(FontUtils.getBoldFont(activity));
				okText3.setText(activity.getResources().getString(R.string.Allow));
				okText3.setOnClickListener(new PrivacyDeniedListener(this));
				okLayout.setOnClickListener(new PrivacyOkListener(this));
				privacyDialog.setOnCancelListener(new PrivacyCancelListener(this));
				privacyDialog.show();
				AppUtils.setPreference(activity, "", "ISPRIVACYDIALOG");
			}
			// If KEYUPDATE or BAN is "1" and FORCE is not "1", the update dialog opens when none
			// has been shown. With FORCE "1", the dialog opens only if KEY_FORCE_VERSION equals
			// the running app version. A different version clears all four flags without a dialog.
			if (keyupdate.equals("1") || ban.equals("1") || force.equals("1")) {
				if (force.equals("1") == false) {
					if (!dialogShown) {
						showUpdateDialog();
					}
				} else {
					if (forceVersion.equals(AppUtils.getAppVersion(activity))) {
						if (!dialogShown) {
							showUpdateDialog();
						}
					} else {
						AppUtils.setPreference(activity, "", "FORCE");
						AppUtils.setPreference(activity, "", "KEYUPDATE");
						AppUtils.setPreference(activity, "", "KEY_FORCE_VERSION");
						AppUtils.setPreference(activity, "", "BAN");
					}
				}
			} else {
				// With no update flags set, a Server preference that is empty or "0" triggers the
				// empty-server dialog, unless KEY_XMPP_SERVER_EMPTY is already "1".
				String server = AppUtils.getPreference(getApplicationContext(), "Server");
				if ((server.equals("") || server.equals("0")) && AppUtils.getPreference(activity, "KEY_XMPP_SERVER_EMPTY").equals("1") == false) {
					if (!dialogShown) {
						showEmptyServerDialog();
					}
				}
			}

			// Broadcast app-wide on each resume, so listeners recompute the unread chat count.
			Intent updateChat = new Intent("UPDATE_CHAT_COUNT");
			ApplicationContext.getAppContext().sendBroadcast(updateChat);

			// Without Play services, the server config is fetched and the method returns before
			// any location work. With them but offline, it also returns, so only online devices
			// with services reach the location client.
			int playServicesStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
			if (playServicesStatus != ConnectionResult.SUCCESS) {

				if (Build.VERSION.SDK_INT >= 11) {
					new ServerConfigTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {

					new ServerConfigTask().execute();

				}
				return;
			} else {
				if (!NetworkUtils.isOnline(activity)) {
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure in the steps above also returns early, so a thrown exception skips the
			// location client.
			return;
		}

		try {
			// A new client is made on each resume with this activity as both callback listener.
			// The outcome of connect arrives later in onConnected or onConnectionFailed.
			locationClient = new LocationClient(activity, this, this);
			locationClient.connect();
		} catch (Exception e) {
		}

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The menu key calls c() and then still passes the event to the default key handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			c();

		}

		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;

		// Set before anything else, so getInstance works for code reached during the rest of
		// onCreate.
		instance = this;

		// The ad must be created and given its unit id before loadAd, which reads this static
		// field.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitialAd.setAdListener(new InterstitialAdListener(this));

		

		loadAd();
		
		VunglePub.init(this, AppConstants.vungleAppId);
		
		AppUtils.mainActivity = MainActivity.this;
		AppUtils.init(this);
		
		// When adshouldwatchvideo is "1" and a video is available, the stored ad texts are shown
		// as an overlay. The stored adname goes into showVideoAd's type parameter, which selects
		// the image: "1" picks the video image, "2" the premium image, and any other value none.
		if(AppUtils.getPreference(this, "adshouldwatchvideo").equals("1")) {
			
			 String adtitle = AppUtils.getPreference(this, "adtitle");
			 String addescription = AppUtils.getPreference(this, "addescription");
			 String adbutton_description = AppUtils.getPreference(this, "adbutton_description");
			 String adname = AppUtils.getPreference(this, "adname");
			if(VunglePub.isVideoAvailable()) {
				
				showVideoAd(adname,adtitle,addescription,adbutton_description,"0",true);
			}
		}
		
		// Sends a screen view and an "Opened application" event whose action string ends with the
		// stored MO value.
		tracker = ((ApplicationContext) getApplication()).getTracker(TrackerName.APP_TRACKER);
		tracker.setScreenName(this.getLocalClassName());
		tracker.send(new HitBuilders.AppViewBuilder().build());
		tracker.send(new HitBuilders.EventBuilder()
									.setCategory(this.getLocalClassName()).setAction("Opened application "+AppUtils.getPreference(this, "MO"))
									.build());

		VunglePub.setEventListener(new VungleEventListener(this));
		
		// The call log task runs on each launch until CALL_LOG_DONE reads "1".
		if(!AppUtils.getPreference(this,"CALL_LOG_DONE").equals("1")) {
			new CallLogTask(activity).execute();
		}
		
		// The layout must be set before any findViewById below. It is set even on the splash path,
		// which finishes right away.
		setContentView(R.layout.activity_main_new);
		// Both IMSI_REG and MO must be non-empty to build the home screen. Otherwise the user is
		// sent to the splash screen in a new, cleared task. The overlay-permission check after
		// this block runs in both cases.
		if (!AppUtils.getPreference(this, "IMSI_REG").equals("")
				&& !AppUtils.getPreference(this, "MO").equals("")) {
			
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				Intent intent = new Intent(this,
						WidgetProvider.class);
				intent.setAction("ACTION_RESTART_SERVICE");
				sendBroadcast(intent);
			}
			// Each stored flag equal to "1" triggers one activateSubscription call, with 90 days
			// for 3m, 30 for 1m, 180 for 6m and 365 for 1y. The offer and normal flags pass 30
			// days with offerCode. Several flags set means several calls, all with the same
			// orderId.
			String m3=AppUtils.getPreference(activity, "3m");
			String m1=AppUtils.getPreference(activity, "1m");
			String m6=AppUtils.getPreference(activity, "6m");
			String y1=AppUtils.getPreference(activity, "1y");
			String normalSubscription=AppUtils.getPreference(activity, "normalsubscription");
			String offerSubscription=AppUtils.getPreference(activity, "offersubscription");
			String orderId = AppUtils.getPreference(activity, "orderid");
			if(offerSubscription.equals("1")) {
				AppUtils.activateSubscription(activity, "30", "2", orderId, "0", offerCode);
			}
			if(normalSubscription.equals("1")) {
				AppUtils.activateSubscription(activity, "30", "2", orderId, "0", offerCode);
			}
			if(m3.equals("1")) {
				AppUtils.activateSubscription(activity, "90", "2", orderId, "0", "0");
			}
			if(m1.equals("1")) {
				AppUtils.activateSubscription(activity, "30", "2", orderId, "0", "0");
			}
			if(m6.equals("1")) {
				AppUtils.activateSubscription(activity, "180", "2", orderId, "0", "0");
			}
			if(y1.equals("1")) {
				AppUtils.activateSubscription(activity, "365", "2", orderId, "0", "0");
			}
			// Each blocked list is fetched only while its preference is empty, type 0 for
			// KEY_BLOCKED and type 1 for KEY_BLOCKED_CALLS. From API 11, plain execute() runs
			// tasks one at a time on a shared serial executor, so the thread pool is used to let
			// them run alongside other tasks.
			if(AppUtils.getPreference(activity,"KEY_BLOCKED").equals("")) {
				BlockedListTask blockedListTask =  new BlockedListTask(this, 0);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					blockedListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					blockedListTask.execute();
				}
			}
			if(AppUtils.getPreference(activity,"KEY_BLOCKED_CALLS").equals("")) {
				BlockedListTask blockedListTask =  new BlockedListTask(this, 1);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					blockedListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					blockedListTask.execute();
				}
			}

			// SELECTED_LANGUAGE "1" selects French, "2" Locale("en_US") and "3" Arabic. Any other
			// value leaves the locale unchanged. This happens before setupActionBar and the string
			// lookups below, so those read the chosen language.
			String language = AppUtils
					.getPreference(
							getApplicationContext(),
							"SELECTED_LANGUAGE");
			if (language.equals("2")) {
				Locale locale = new Locale("en_US");
				Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale;
				getApplicationContext().getResources().updateConfiguration(config, null);

			}
			if (language.equals("1")) {
				Locale locale = new Locale("fr");
				Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale;
				getApplicationContext().getResources().updateConfiguration(config, null);
			}
			if (language.equals("3")) {
				Locale locale = new Locale("ar");
				Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale;
				getApplicationContext().getResources().updateConfiguration(config, null);
			}

			setupActionBar();

			// The chat service starts and step_reg_done is stored as "1" every time the home
			// screen is built.
			startService(new Intent(this, Xmpp_service.class));
			AppUtils.setPreference(activity, "1", "step_reg_done");
			AppUtils.refreshSettings();
			this.favoritesText = ((TextView) findViewById(R.id.favoritesText));
			
			ImageView mic = (ImageView)findViewById(R.id.mic);
			mic.setOnClickListener(new MicClickListener(this));
			this.noFavoritesText = ((TextView) findViewById(R.id.no_favorites_text));
			shareContactsButton = (TextView)findViewById(R.id.btn_shareContacts);
			noFavoritesText.setTypeface(FontUtils.getLightFont(activity));
			contactsButton = (ImageButton) findViewById(R.id.btn_contacts);
			mainText = (TextView) findViewById(R.id.mainText);
			contactsButton.setOnClickListener(new contactsClickListener(this));
			shareContactsButton.setOnClickListener(new ShareContactsClickListener(this));
			ImageButton mainSearchButton = (ImageButton) findViewById(R.id.search_Button);
			mainSearchButton.setOnClickListener(new SearchButtonListener(this));

			gridView = (GridView) findViewById(R.id.grid_view);

			footerLayout = (RelativeLayout) findViewById(R.id.footer);
			footerText = (TextView) findViewById(R.id.footerText);
			footerText.setTypeface(FontUtils.getRegularFont(activity));
			footerText.setOnClickListener(new FooterClickListener(this));
			
			// The posted runnable runs only after onCreate returns, so favoriteContacts and
			// contactStore, assigned later in this method, are set by then.
			new Handler().post(new LoadFavoritesRunnable(this));
			
			favoriteContacts = new ArrayList<Contact>();

			// The grid is registered with this activity as listener, which is how c_() below
			// becomes reachable.
			pullToRefreshAttacher = c.a(this);
			pullToRefreshAttacher.a(gridView, this);
			contactStore = ContactStore.getInstance();
			favoritesText.setTypeface(FontUtils.getLightFont(activity));
			favoritesText.setText(getResources().getString(R.string.Favorites));
			mainText.setTypeface(FontUtils.getLightFont(activity));
			mainText.setText(getResources().getString(R.string.textMainSearch));
			footerText.setText(getResources().getString(R.string.inviteContacts));
			
			gridView.setOnItemClickListener(new GridItemClickListener(this));
			this.searchText = ((EditText) findViewById(R.id.search_textt));
			searchText.setTypeface(FontUtils.getRegularFont(activity));
			searchText.setHint(getResources().getString(R.string.searchNew));
			searchText.setOnEditorActionListener(new SearchEditorActionListener(this));
			countryText = (TextView) findViewById(R.id.country_textt);
			countryText.setOnClickListener(new CountryClickListener(this));
			countryText.setTypeface(FontUtils.getRegularFont(activity));
			// Loads the country asynchronously. The thread pool is used from API 11 for the same
			// reason as the blocked-list tasks.
			if (Build.VERSION.SDK_INT >= 11) {
				new CountryLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {

				new CountryLoadTask(this).execute();

			}

			// The flag is cleared before the dialog is shown, so the image-upload error appears
			// only once.
			if (AppUtils.getPreference(activity, "IMAGE_UPLOAD_REG").equals("1")) {
				AppUtils.setPreference(activity, "", "IMAGE_UPLOAD_REG");
				imageUploadDialog = new Dialog(activity, R.style.ThemeDialogCustom);
				LayoutInflater inflater = activity.getLayoutInflater();

				View layout = inflater.inflate(R.layout.custom_inform_dialog, null);
				imageUploadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				imageUploadDialog.setContentView(layout);
				TextView titre = (TextView) layout.findViewById(R.id.dialogTitle);
				titre.setText(activity.getResources().getString(R.string.ErrorLabel));
				TextView text = (TextView) layout.findViewById(R.id.dialogText);
				text.setText(activity.getResources().getString(R.string.error_upload_image_reg));
				LinearLayout okLayout = (LinearLayout) layout.findViewById(R.id.okLayout);
				TextView okText2 = (TextView) layout.findViewById(R.id.ok);
				okText2.setText(activity.getResources().getString(R.string.ok));
				titre.setTypeface(FontUtils.getBoldFont(activity));
				text.setTypeface(FontUtils.getRegularFont(activity));
				okText2.setTypeface(FontUtils.getBoldFont(activity));
				okLayout.setOnClickListener(new ImageUploadOkListener(this));
				imageUploadDialog.show();
			}
			
			// The outer check already requires MO to be non-empty, so the else branch is reached
			// only when MO is "0".
			String numberstring = AppUtils.getPreference(activity,"MO");

			if (!numberstring.equals("") && !numberstring.equals("0")) {
				

				profileSyncTask = new ProfileSyncTask(this);
				

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					profileSyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					profileSyncTask.execute();
				}

				if (AppUtils.getPreference(activity, "PUSH_ID_BOOL").equals("")
						&& !AppUtils.getPreference(activity, "pushId").equals("")) {
					PushIdTask pushIdTask = new PushIdTask(activity);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						pushIdTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						pushIdTask.execute();
					}

					
				}
				// DelayedStartRunnable runs 3.5 seconds after this point, on the main thread.
				new Handler().postDelayed(new DelayedStartRunnable(this), 3500L);
				if (AppUtils.getPreference(activity, "REPORT_UPDATED").equals("")) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						new ReportUpdateTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						new ReportUpdateTask(activity).execute();
					}
				
				}
				
				dataBundle = getIntent().getBundleExtra("DATA");
				requestBundle = getIntent().getBundleExtra("request");
				if (requestBundle != null) {
					String isRequest = requestBundle.getString("isRequest");
					// The request bundle's isRequest string is handed to RequestTask, which runs
					// via plain execute().
					new RequestTask(this,isRequest).execute();
				}
				if (dataBundle != null) {

					int count = dataBundle.getInt("COUNT");
					String friendId = dataBundle.getString("USER_J_ID");
					String name = dataBundle.getString("USERNAME");
					String appIdStr = dataBundle.getString("BUNDLE_CONTACT_APPID");
					String moStr = dataBundle.getString("BUNDLE_CONTACT_MO");
					// A COUNT above 1 opens the chat list fragment. A COUNT of 0 or 1 opens
					// ChatActivity directly with the sender's id, name, app id and number. A
					// missing COUNT reads as 0 from getInt, so it also opens the single chat.
					if (count > 1) {
						openChat();

					} else {
						Bundle bundle = new Bundle();
						bundle.putString("BUNDLE_CONTACT_ID", friendId);
						bundle.putString("BUNDLE_CONTACT_NAME", name);
						bundle.putString("BUNDLE_CONTACT_THUMB_URL", "");
						bundle.putString("BUNDLE_FROM_NOTIFICATION","1");
						bundle.putString("BUNDLE_CONTACT_APPID", appIdStr);
						bundle.putString("BUNDLE_CONTACT_MO", moStr);
						Intent i = new Intent(this, ChatActivity.class).putExtras(bundle);
						startActivity(i);

					}
				}
				// With ISAUTOSEARCH "1", clipboard text opens the search overlay when it is only
				// digits, with an optional leading minus, and is a possible number for the SIM's
				// region. The region is found by mapping the SIM country to its calling code and
				// back. An empty SIM country maps to code 0 and region "ZZ". Text like "+33 6 12"
				// fails the digit pattern because of the plus and spaces.
				if(AppUtils.getPreference(this, "ISAUTOSEARCH").equals("1")) {
					ClipboardManager clipboard = (ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE);
					if(clipboard.getText()!=null) {
						String clipboardStr = clipboard.getText().toString();
						PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
						TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
						String deviceCountry = tm.getSimCountryIso().toUpperCase(Locale.ENGLISH);
						
						// Open the search screen when the clipboard holds a phone number
						if(phoneUtil.isPossibleNumber(clipboardStr, phoneUtil.getRegionCodeForCountryCode(phoneUtil.getCountryCodeForRegion(deviceCountry))) && Pattern.matches("-?[0-9]+", clipboardStr)) {
							// The close button replaces the menu button while the overlay is open,
							// matching what onBackPressed undoes.
							closeButton.setVisibility(View.VISIBLE);
							menuButton.setVisibility(View.GONE);
							// A freshly created fragment is not yet added, so the transaction
							// below runs each time this branch is reached.
							searchFragment = new SearchFragment();
							if (!searchFragment.isAdded()) {
								getSupportFragmentManager().beginTransaction()
										.setCustomAnimations(R.anim.slide_up_dialog, R.anim.slide_down_more)
										.add(android.R.id.content, searchFragment, "SEARCH").attach(searchFragment).commit();
								
							}
						}
					}
					
				}
			}
			else {
				AppUtils.handleMissingNumber(activity);
			}
		} else {

			Intent intent = new Intent(activity, SplashScreen.class);
			// CLEAR_TASK together with NEW_TASK removes this activity's task, so back from the
			// splash screen does not return here.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
		}
		int currentApiVersion = android.os.Build.VERSION.SDK_INT;
		if (currentApiVersion >= android.os.Build.VERSION_CODES.M) {

			// On API 23 and up, a missing overlay permission brings up a dialog that cannot be
			// dismissed by touching outside it. OK opens this package's overlay settings screen
			// with overlayRequestCode, and Cancel does nothing.
			if (!android.provider.Settings.canDrawOverlays(this)) {

			// Ask for the permission to draw over other apps
			final int resultr = overlayRequestCode;
			AlertDialog.Builder alertdialog = new AlertDialog.Builder(this);
			alertdialog.setMessage(R.string.AllowCallerId1);
			final int result2 = resultr;
			alertdialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
					startActivityForResult(myIntent, result2);
				}
			});

			alertdialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});

			alertdialog.setCancelable(false);
			alertdialog.show();
			}
		}
		// DelayedPermissionRunnable runs one second later, on both the home and the splash path.
		new Handler().postDelayed(new DelayedPermissionRunnable(this), 1000);

		
	}

	// Replaces any overlay that is showing with a newly inflated ad view, added straight to the
	// window manager. It uses window type 32, is not focusable, is centred and sits 100 pixels
	// below the centre. If any step throws, the half-built view is removed so no partial overlay
	// remains.
	public final void showAd(String adTitle,String adDescription,String adButtonText,String adName,String adCode) {
		try {

			if (adView != null) {
				if (adView.isShown()) {
					WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
					// The removal uses the application context's window manager, while the add
					// below uses the activity's. Both are fetched fresh.
					windowManager.removeView(adView);
				}
			}

			layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			adView = layoutInflater.inflate(R.layout.activity_ad, null);
			adView.setFocusable(true);
			windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			adCloseImage = (ImageView) adView.findViewById(R.id.closeimage);
			adCloseImage.setOnClickListener(new AdCloseClickListener(this));
			adButton = (Button) adView.findViewById(R.id.button);
			adButton.setOnClickListener(new AdButtonClickListener(this, adName, adCode));
			adImage = (ImageView) adView.findViewById(R.id.imageview);
			adImage.setBackground(getResources().getDrawable(R.drawable.premium_offer));

			TextView textTitle = ((TextView) adView.findViewById(R.id.offer));
			TextView textDescripion = (TextView) adView.findViewById(R.id.textview);

			textDescripion.setText(adDescription);
			textTitle.setText(adTitle);

			adButton.setText(adButtonText);

			WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
					32, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);

			params.gravity = Gravity.CENTER;

			params.x = 0;
			params.y = 100;
			windowManager.addView(adView, params);
		} catch (Exception ex) {
			ex.printStackTrace();
			try {
				WindowManager manager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
				manager.removeView(adView);
			} catch (Exception e) {

			}
		}
	}
	
	// Works like showAd, but is capped by adShowCount, so the third and later calls on one
	// instance do nothing. The close listener receives type and shouldWatchVideo, and the button
	// listener receives type and adName.
	public final void showVideoAd(String type,String adTitle,String adDescription,String adButtonText,String adName,boolean shouldWatchVideo) {
		try {
			if(adShowCount == 2)
				;
			else {
				// The count goes up before the view is built, so a failed attempt still uses up
				// one of the two shows.
				adShowCount++;
				if (adView != null) {
					if (adView.isShown()) {
						WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
						windowManager.removeView(adView);
					}
				}

				layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				adView = layoutInflater.inflate(R.layout.activity_ad, null);
				adView.setFocusable(true);
				windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				adCloseImage = (ImageView) adView.findViewById(R.id.closeimage);
				adCloseImage.setOnClickListener(new VideoAdCloseClickListener(this,type,shouldWatchVideo));
				adButton = (Button) adView.findViewById(R.id.button);
				adButton.setOnClickListener(new VideoAdButtonClickListener(this,type, adName));
				adImage = (ImageView) adView.findViewById(R.id.imageview);
				// Type "1" uses the video image and "2" the premium image. Any other type leaves
				// the image without a background.
				if(type.equals("1"))
				adImage.setBackground(getResources().getDrawable(R.drawable.video_offer));
				if(type.equals("2"))
					adImage.setBackground(getResources().getDrawable(R.drawable.premium_offer));

				TextView textTitle = ((TextView) adView.findViewById(R.id.offer));
				TextView textDescripion = (TextView) adView.findViewById(R.id.textview);

				textDescripion.setText(adDescription);
				textTitle.setText(adTitle);

				adButton.setText(adButtonText);

				WindowManager.LayoutParams params = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
						32, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
						PixelFormat.TRANSLUCENT);

				params.gravity = Gravity.CENTER;

				params.x = 0;
				params.y = 100;
				windowManager.addView(adView, params);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			try {
				WindowManager manager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
				manager.removeView(adView);
			} catch (Exception e) {

			}
		}
	}
	
	 
	 TextView shareContactsButton;
	 Tracker tracker;

	    

	 Dialog infoDialog;
	 TextView footerText;
	 @Override
	 @SuppressLint("NewApi")
	public final void c_() {
		 if(AppUtils.getPreference(activity, "KEY_CONTACT_TO_SHARE").equals("1")) {
		 if (NetworkUtils.isOnline(activity)) {
			 if(contactSyncTask == null) {
				 contactSyncTask = new CallManager(activity, false , false);
				 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						contactSyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						contactSyncTask.execute();
					}
			 }
			 else if (contactSyncTask.getStatus() != AsyncTask.Status.RUNNING) {
				contactSyncTask = null;
				contactSyncTask = new CallManager(activity, false , false);
				 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						contactSyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						contactSyncTask.execute();
					}
			}
	 		else {
				Toast.makeText(activity, activity.getResources().getString(R.string.SyncIsRunning), Toast.LENGTH_SHORT).show();
	 		}
		} else {
			pullToRefreshAttacher.d();
			showNoInternet();
	}
		 }
		 else {
			 pullToRefreshAttacher.d();
		 }
	 }

	// Inflates the custom action bar in its home-screen state: logo shown, text and chat button
	// hidden, search button invisible. It wires the ActionBar* listeners. Any Exception or Error
	// is swallowed, so a failure leaves the previous bar in place.
	public final void setupActionBar() {
		try {
			getSupportActionBar().setDisplayShowCustomEnabled(true);
			getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			LayoutInflater inflator = getLayoutInflater();
			View v = inflator.inflate(R.layout.action_bar_main, null);
			searchButton = (ImageButton) v.findViewById(R.id.search);
			menuButton = (ImageButton)v.findViewById(R.id.menuButton);
			closeButton = (ImageButton)v.findViewById(R.id.closeButton);
			actionBarText = (TextView)v.findViewById(R.id.text);
			actionBarTitle = (ImageView)v.findViewById(R.id.actionBarTitle);
			ImageView chatButton = (ImageView)v.findViewById(R.id.chat);
			chatButton.setVisibility(View.GONE);
			actionBarTitle.setVisibility(View.VISIBLE);
			actionBarText.setVisibility(View.GONE);
			searchButton.setVisibility(View.INVISIBLE);
			closeButton.setOnClickListener(new ActionBarCloseClickListener(this));
			searchButton.setOnClickListener(new ActionBarSearchClickListener(this));
			menuButton.setOnClickListener(new ActionBarMenuClickListener(this));
			
			getSupportActionBar().setCustomView(v);
		} catch (Exception ex) {

		} catch (Error er) {

		}

	}
	
	ImageButton closeButton;
	SearchFragment searchFragment;

	// Rebuilds the bar for MainNavigator.currentScreen. Screen 0 shows the logo and hides search,
	// while 2, 4, 5, 6, 7, 8 and 9 show chat, history, notifications, report, premium, settings
	// and people titles. Any other value shows the logo. Unlike setupActionBar, it wires the Nav*
	// listeners and does not touch the chat button.
	public final void updateActionBar() {
		try {
			getSupportActionBar().setDisplayShowCustomEnabled(true);
			getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			LayoutInflater inflator = getLayoutInflater();
			View v = inflator.inflate(R.layout.action_bar_main, null);
			searchButton = (ImageButton) v.findViewById(R.id.search);
			menuButton = (ImageButton)v.findViewById(R.id.menuButton);
			closeButton = (ImageButton)v.findViewById(R.id.closeButton);
			actionBarText = (TextView)v.findViewById(R.id.text);
			actionBarTitle = (ImageView)v.findViewById(R.id.actionBarTitle);

			if (MainNavigator.currentScreen == 0) {
				
				actionBarTitle.setVisibility(View.VISIBLE);
				actionBarText.setVisibility(View.GONE);
				searchButton.setVisibility(View.INVISIBLE);
			} else if (MainNavigator.currentScreen == 2) {
				actionBarTitle.setVisibility(View.GONE);
				actionBarText.setVisibility(View.VISIBLE);
				actionBarText.setText(getResources().getString(R.string.chat));
				actionBarText.setTypeface(FontUtils.getRegularFont(activity));
			} else if (MainNavigator.currentScreen == 4) {
				actionBarTitle.setVisibility(View.GONE);
				actionBarText.setVisibility(View.VISIBLE);
				actionBarText.setText(getResources().getString(R.string.History));
				actionBarText.setTypeface(FontUtils.getRegularFont(activity));
			} 
			else if (MainNavigator.currentScreen == 5) {
				actionBarTitle.setVisibility(View.GONE);
				actionBarText.setVisibility(View.VISIBLE);
				actionBarText.setText(getResources().getString(R.string.notifications));
				actionBarText.setTypeface(FontUtils.getRegularFont(activity));
			} 
			else if (MainNavigator.currentScreen == 6) {
				actionBarTitle.setVisibility(View.GONE);
				actionBarText.setVisibility(View.VISIBLE);
				actionBarText.setText(getResources().getString(R.string.Report));
				actionBarText.setTypeface(FontUtils.getRegularFont(activity));
			} 
			else if (MainNavigator.currentScreen == 8) {
				actionBarTitle.setVisibility(View.GONE);
				actionBarText.setVisibility(View.VISIBLE);
				actionBarText.setText(getResources().getString(R.string.Settings));
				actionBarText.setTypeface(FontUtils.getRegularFont(activity));
			} 
			else if (MainNavigator.currentScreen == 7) {
				actionBarTitle.setVisibility(View.GONE);
				actionBarText.setVisibility(View.VISIBLE);
				actionBarText.setText(getResources().getString(R.string.Premium));
				actionBarText.setTypeface(FontUtils.getRegularFont(activity));
			} 
			else if (MainNavigator.currentScreen == 9) {
				actionBarTitle.setVisibility(View.GONE);
				actionBarText.setVisibility(View.VISIBLE);
				actionBarText.setText(getResources().getString(R.string.peopleYouMayKnow));
				actionBarText.setTypeface(FontUtils.getRegularFont(activity));
			} 
			else {
				actionBarTitle.setVisibility(View.VISIBLE);
				actionBarText.setVisibility(View.GONE);
			}
			closeButton.setOnClickListener(new NavCloseClickListener(this));
			searchButton.setOnClickListener(new NavSearchClickListener(this));
			menuButton.setOnClickListener(new NavMenuClickListener(this));
			getSupportActionBar().setCustomView(v);
		} catch (Exception ex) {

		} catch (Error er) {

		}
	}

	// Does nothing when activity is null, which is the case before onCreate has run.
	final void showNoInternet() {
		if (activity != null) {
			Intent intent = new Intent(activity, NoInternetActivity.class);
			activity.startActivity(intent);
		}
	}

	ImageButton menuButton;

	// Reuses an existing CHAT_MAIN fragment or creates one, replacing the content view and adding
	// to the back stack. The transaction commits, allowing state loss, only when dataBundle is
	// non-null. currentScreen becomes 2 afterwards either way.
	public final void openChat() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

		ChatFragment chatFragment = ((ChatFragment) getSupportFragmentManager().findFragmentByTag(
				"CHAT_MAIN"));
		if (chatFragment == null) {
			fragmentTransaction.replace(android.R.id.content, new ChatFragment(),
					"CHAT_MAIN");
			fragmentTransaction.addToBackStack(null);
			if(dataBundle!=null)
			fragmentTransaction.commitAllowingStateLoss();
			getSupportFragmentManager().executePendingTransactions();

		} else {
			fragmentTransaction.replace(android.R.id.content, chatFragment,
					"CHAT_MAIN");
			fragmentTransaction.addToBackStack(null);
			if(dataBundle!=null)
			fragmentTransaction.commitAllowingStateLoss();
			getSupportFragmentManager().executePendingTransactions();

		}

		MainNavigator.getInstance();
		MainNavigator.currentScreen = 2;

	}
	
	// Stores the new fragment on the navigator and sets currentScreen to 5 before the replace is
	// committed onto the back stack.
	public final void openNotifications() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

		NotificationsFragment notificationsFragment = new NotificationsFragment();
		MainNavigator.getInstance().notificationsFragment = notificationsFragment;

		MainNavigator.getInstance();
		MainNavigator.currentScreen = 5;
			fragmentTransaction.replace(android.R.id.content, notificationsFragment,
					"NOTIFICATIONS");
			fragmentTransaction.addToBackStack(null);

			fragmentTransaction.commit();
			getFragmentManager().executePendingTransactions();
		

		

	}
	
	// Sets currentScreen to 6, stores the new report fragment on the navigator, then replaces the
	// content onto the back stack.
	public final void openReport() {
		 MainNavigator.currentScreen = 6;
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

		ReportFragment reportFragment = new ReportFragment();
		MainNavigator.getInstance().reportFragment = reportFragment;
		
			fragmentTransaction.replace(android.R.id.content, reportFragment,
					"REPORT");
			fragmentTransaction.addToBackStack(null);

			fragmentTransaction.commit();
			getFragmentManager().executePendingTransactions();
		

		

	}
	
	// Sets currentScreen to 3 and shows a HistoryFragment built with 0, under the tag "REPORT",
	// adding it to the back stack.
	public final void openHistory() {
		 MainNavigator.currentScreen = 3;
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

		HistoryFragment historyFragment = new HistoryFragment(0);
		MainNavigator.getInstance().historyFragment = historyFragment;
		
			fragmentTransaction.replace(android.R.id.content, historyFragment,
					"REPORT");
			fragmentTransaction.addToBackStack(null);

			fragmentTransaction.commit();
			getFragmentManager().executePendingTransactions();
		

		

	}

	final c getPullToRefreshAttacher() {
		return pullToRefreshAttacher;
	}
	TextView countryText;

	// Shows the cancelable empty-server notice with an Accept button. It shares the infoDialog
	// field with the update dialog, so whichever was shown last is the one referenced.
	public final void showEmptyServerDialog() {
		infoDialog = new Dialog(this, R.style.ThemeDialogCustom);
		LayoutInflater inflater = getLayoutInflater();

		View layout = inflater.inflate(R.layout.custom_inform_dialog, null);

		infoDialog.setCancelable(true);
		infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		infoDialog.setContentView(layout);
		TextView titre = (TextView) layout.findViewById(R.id.dialogTitle);
		titre.setText(getResources().getString(R.string.app_name));
		TextView text = (TextView) layout.findViewById(R.id.dialogText);
		text.setText(getResources().getString(R.string.emptyServer));
		LinearLayout okLayout = (LinearLayout) layout.findViewById(R.id.okLayout);
		TextView okText2 = (TextView) layout.findViewById(R.id.ok);
		okText2.setText(getResources().getString(R.string.Accept));
		titre.setTypeface(FontUtils.getBoldFont(activity));
		text.setTypeface(FontUtils.getRegularFont(activity));
		okText2.setTypeface(FontUtils.getBoldFont(activity));
		okLayout.setOnClickListener(new EmptyServerOkListener(this));
		infoDialog.setOnCancelListener(new EmptyServerCancelListener(this));
		infoDialog.show();
	}

	// Reads KEYUPDATE, BAN and FORCE when shown and passes them to both listeners, so they act on
	// the flags as they were at display time. The body text comes from UPDATETEXT. Setting
	// dialogShown stops onResume from opening another dialog on this instance.
	public final void showUpdateDialog() {

		infoDialog = new Dialog(this, R.style.ThemeDialogCustom);
		LayoutInflater inflater = getLayoutInflater();

		View layout = inflater.inflate(R.layout.custom_inform_dialog, null);

		String keyupdate = AppUtils.getPreference(activity, "KEYUPDATE");
		String ban = AppUtils.getPreference(activity, "BAN");
		String force = AppUtils.getPreference(activity, "FORCE");
		infoDialog.setCancelable(true);
		infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		infoDialog.setContentView(layout);
		TextView titre = (TextView) layout.findViewById(R.id.dialogTitle);
		titre.setText(getResources().getString(R.string.app_name));
		TextView text = (TextView) layout.findViewById(R.id.dialogText);
		String updateText = AppUtils.getPreference(activity, "UPDATETEXT");
		updateLink = AppUtils.getPreference(activity, "UPDATELINK");
		if(updateLink == null) {
			updateLink = "https://play.google.com/store/apps/details?id=com.tormeria.numberbookdirectory";
		}
		else if(updateLink.equals("")) {
			updateLink = "https://play.google.com/store/apps/details?id=com.tormeria.numberbookdirectory";
		}
		text.setText(updateText);
		LinearLayout okLayout = (LinearLayout) layout.findViewById(R.id.okLayout);
		TextView okText2 = (TextView) layout.findViewById(R.id.ok);
		okText2.setText(getResources().getString(R.string.Accept));
		titre.setTypeface(FontUtils.getBoldFont(activity));
		text.setTypeface(FontUtils.getRegularFont(activity));
		okText2.setTypeface(FontUtils.getBoldFont(activity));
		okLayout.setOnClickListener(new UpdateOkListener(this, keyupdate,ban,force));
		infoDialog.setOnCancelListener(new UpdateCancelListener(this,keyupdate,ban,force));
		infoDialog.show();
		dialogShown = true;
	}

	// Static, and reads the static interstitialAd, so calling it before onCreate has created the
	// ad throws a NullPointerException.
	static void loadAd() {
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_DEVICE_HASH").build();
		interstitialAd.loadAd(adRequest);
	}

	RelativeLayout footerLayout;

	@Override
	public void onAttachedToWindow() {
		// These flags let the window show over the lock screen, turn the screen on, keep it on and
		// dismiss the keyguard.
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
	}

	private LocationClient locationClient = null;
	// Offline, it opens the search error screen with the raw text, MORE 0 and the chosen country.
	// Online, a country code of "0" gives a toast, and empty trimmed text does nothing. Otherwise
	// a cleaned copy picks between a number search and a name search.
	public final void performSearch() {
		if (!NetworkUtils.isOnline(activity)) {

			if (activity != null) {
				Bundle bundle = new Bundle();
				bundle.putString("SEARCH_TEXT", this.searchText.getText().toString());
				bundle.putInt("MORE", 0);
				bundle.putString("COUNTRY", countryName);
				bundle.putString("CODE", countryCode);
				Intent intent = new Intent(activity, SearchErrorActivity.class);
				intent.putExtra("DATA", bundle);
				startActivity(intent);
			}
			return;
		}

		String searchValue = this.searchText.getText().toString().trim();
		if (countryCode.equals("0")) {
			Toast.makeText(activity, activity.getResources().getString(R.string.please_select_country), Toast.LENGTH_SHORT).show();
		} else if (!(searchValue.equals(""))) {

			// Strip formatting characters to decide between a number and a name search
			String cleanedText = searchText.getText().toString().replace(" ", "").replace("-", "").replace("(", "").replace(")", "");
			// Removes spaces, "-", "(", ")", a backslash, "/" and ".". For example, "(06)
			// 12-34.56" becomes "06123456".
			cleanedText = cleanedText.replace("\\", "").replace("/", "").replace(".", "");
			// A valid number is searched in its cleaned form. The name search below receives the
			// raw, untrimmed text instead.
			if (AppUtils.isValidNumber(cleanedText.trim())) {
				numberSearchTask = new NumberSearchTask(activity, cleanedText, countryCode,
						0, "", countryName, "");

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					numberSearchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					numberSearchTask.execute();

				}
			} else {
				nameSearchTask = new NameSearchTask(activity, searchText.getText().toString(), countryCode,
						0, "", countryName, "");

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					nameSearchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					nameSearchTask.execute();

				}
			}
		}

	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// When the location client fails to connect, the server config is fetched instead, the
		// same fallback onResume uses without Play services.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new ServerConfigTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {

			new ServerConfigTask().execute();

		}
		
	}
	
	@Override
	public void onConnected(Bundle arg0) {
		try {
							// getLastLocation can return null, and the resulting exception is
							// caught and printed, leaving the stored coordinates unchanged.
							Location location = locationClient.getLastLocation();
							LatLng locations = new LatLng(location.getLatitude(),
									location.getLongitude());
							double latitude = locations.latitude;
							double longitude = locations.longitude;
							// String.valueOf keeps the double's default form, so a latitude of
							// 33.5 is stored as "33.5" under LATITUDE.
							String latitudeStr = String.valueOf(latitude);
							String longiduteStr = String.valueOf(longitude);
							AppUtils.setPreference(ApplicationContext.getAppContext(),
									longiduteStr + "", "LONGITUDE");
							AppUtils.setPreference(ApplicationContext.getAppContext(),
									latitudeStr + "", "LATITUDE");

						} catch (Exception ex) {
							ex.printStackTrace();
						}
	}

	@Override
	public void onDisconnected() {

	}
	
	// Builds a dialog listing each speech match as an OfferItem2 whose five fields all hold the
	// same string. Clicking a row goes to OfferChooserItemClickListener with the full list. A null
	// match list or any other failure is swallowed, and no dialog appears.
	private void showOfferChooser(ArrayList<String> textMatchList) {
		try {
			if(chooserDialog.isShowing()) {
				chooserDialog.dismiss();
			}
		}
		catch (Exception ex) {
			
		}
		chooserState = "2";
		try {
			
			chooserDialog = new Dialog(this, R.style.ThemeDialogCustom);
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.offer_chooser_dialog, null);
			TextView titleText = (TextView)layout.findViewById(R.id.dialogtitle);
			titleText.setText(getResources().getText(R.string.texthints));
			chooserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			chooserDialog.setContentView(layout);
			ListView list = (ListView)layout.findViewById(R.id.listview);
	        
	        ArrayList<OfferItem2> items = new ArrayList<OfferItem2>();
	        for(int i =0;i<textMatchList.size();i++) {
	        	String string = textMatchList.get(i);
	        	OfferItem2 offerItem = new OfferItem2(this,string,string,string,string,string);
	        	items.add(offerItem);
	        }
		        
	        OfferAdapter2 adapter = new OfferAdapter2(this,this,items);
	        
	        list.setAdapter(adapter);
	        list.setOnItemClickListener(new OfferChooserItemClickListener(this,items));
	        chooserDialog.show();
		} catch (Exception er) {

		}
	}
}
