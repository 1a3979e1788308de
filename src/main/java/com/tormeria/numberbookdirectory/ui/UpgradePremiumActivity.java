/*
 * Shows the premium upgrade offer. onCreate logs analytics hits, styles the texts, decides from
 * sharing, video and premium preferences whether the free offer is shown, copies contact details
 * from the intent extras, and sets up Vungle and an interstitial ad. Clicks hand off to AppUtils
 * for free or paid premium. onActivityResult passes results first to the purchase helper and then
 * to the Facebook session. premiumReceiver is registered in onResume and unregistered in onPause.
 * startPremiumRequest runs a PremiumUpgradeTask built from the copied extras.
 */
package com.tormeria.numberbookdirectory.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.facebook.Session;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.tormeria.numberbookdirectory.ApplicationContext;
import com.tormeria.numberbookdirectory.ApplicationContext.TrackerName;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.tasks.PremiumUpgradeTask;
import com.tormeria.numberbookdirectory.utilities.AppUtils;
import com.tormeria.numberbookdirectory.utilities.FontUtils;
import com.tormeria.numberbookdirectory.utilities.NetworkUtils;
import com.vungle.sdk.VunglePub;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class UpgradePremiumActivity extends Activity implements View.OnClickListener {

	/**
	 * Filled from the intent extras in onCreate and left null when there are no extras; idServer,
	 * showFlag and isChat feed startPremiumRequest.
	 */
	private String name, mobileNo, imageUrl, status, xmppServer, country, code,
			isChat, idServer, redundancy;
	String showFlag;

	private TextView premiumFirstText, premiumSecondText, premiumBadge,
			noAdsText, freeRequestsText, supportText, freeOfferText,
			buyPremiumText;
	private PremiumUpgradeTask upgradeTask;
	private Activity activity;
	Tracker analyticsTracker;

	private Bundle extras;
	/**
	 * Created with the activity; it listens only between onResume and onPause.
	 */
	private BroadcastReceiver premiumReceiver = new PremiumEventReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		analyticsTracker = ((ApplicationContext) getApplication())
				.getTracker(TrackerName.APP_TRACKER);
		analyticsTracker.setScreenName(getLocalClassName());
		analyticsTracker.send(new HitBuilders.AppViewBuilder().build());
		// The event action carries the saved MO so that hits can be told apart per number.
		analyticsTracker.send(new HitBuilders.EventBuilder()
				.setCategory(getLocalClassName())
				.setAction(
						"upgradepremium ativity opened "
								+ AppUtils.getPreference(this, "MO")).build());

		setContentView(R.layout.activity_upgrade_premium);
		// Vungle is initialised here, before its event listener is set further down.
		VunglePub.init(this, AppConstants.vungleAppId);

		premiumFirstText = (TextView) findViewById(R.id.get_premium_first);
		premiumSecondText = (TextView) findViewById(R.id.get_premium_second);
		premiumBadge = (TextView) findViewById(R.id.premium_badge);
		noAdsText = (TextView) findViewById(R.id.no_ads);
		freeRequestsText = (TextView) findViewById(R.id.get_free_contact_requests);
		supportText = (TextView) findViewById(R.id.support_NumberBook);
		freeOfferText = (TextView) findViewById(R.id.get_for_free);
		buyPremiumText = (TextView) findViewById(R.id.buy_premium);

		premiumFirstText.setTypeface(FontUtils.getHeaderTypeface(this));
		premiumSecondText.setTypeface(FontUtils.getTextTypeface(this));
		premiumBadge.setTypeface(FontUtils.getItemTypeface(this));
		noAdsText.setTypeface(FontUtils.getItemTypeface(this));
		freeRequestsText.setTypeface(FontUtils.getItemTypeface(this));
		supportText.setTypeface(FontUtils.getItemTypeface(this));
		freeOfferText.setOnClickListener(this);
		buyPremiumText.setOnClickListener(this);
		activity = this;

		String sharefb = AppUtils.getPreference(getApplicationContext(),
				"SHAREFB");
		String sharetw = AppUtils.getPreference(getApplicationContext(),
				"SHARETWITTER");
		String watchvid = AppUtils.getPreference(getApplicationContext(),
				"WATCHVIDEO");

		// Since && binds tighter than ||, the block runs when all three share/video flags are "0"
		// or PREMIUM is "2". With PREMIUM "2", NBOFREQUEST "5" hides the offer, and "0" or "-1"
		// shows it; without PREMIUM "2" it is hidden. When the block is skipped, the layout's own
		// visibility stays.
		if (sharefb.equals("0") && sharetw.equals("0")
				&& watchvid.equals("0")
				|| AppUtils.getPreference(ApplicationContext.getAppContext(),
						"PREMIUM").equals("2")) {
			if (AppUtils.getPreference(
					ApplicationContext.getAppContext(),
					"PREMIUM").equals("2")) {
				if (!AppUtils.getPreference(ApplicationContext.getAppContext(),
						"NBOFREQUEST").equals("0")
						&& !AppUtils.getPreference(ApplicationContext.getAppContext(),
								"NBOFREQUEST").equals(
								"-1")) {

					freeOfferText.setVisibility(View.GONE);
				} else {
					freeOfferText.setVisibility(View.VISIBLE);
				}
			} else {
				freeOfferText.setVisibility(View.GONE);
			}

		}

		extras = getIntent().getExtras();
		if (extras != null) {
			name = extras.getString("NAME");
			mobileNo = extras.getString("MO");
			imageUrl = extras.getString("IMAGEURL");
			status = extras.getString("STATUS");
			xmppServer = extras.getString("XMPPSERVER");
			country = extras.getString("COUNTRY");
			code = extras.getString("CODE");
			isChat = extras.getString("ISCHAT");
			idServer = extras.getString("IDSERVER");
			redundancy = extras.getString("REDUNDANCY");
			showFlag = extras.getString("ISHOW");
		}

		VunglePub.setEventListener(new VungleEventListener(this));

		// Assigned before loadInterstitialAd, because that static method reads this static field.
		interstitialAd = new InterstitialAd(this);

		interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");

		interstitialAd.setAdListener(new InterstitialAdListener(this));

		loadInterstitialAd();
	}

	/**
	 * Static, so it is shared by all instances; each onCreate replaces it with a new ad.
	 */
	public static InterstitialAd interstitialAd;

	static void loadInterstitialAd() {

		AdRequest interstitialRequest = new AdRequest.Builder().addTestDevice(
				"YOUR_DEVICE_HASH").build();
		interstitialAd.loadAd(interstitialRequest);

	}

	@Override
	public void onClick(View v) {
		// Only the two views given this listener in onCreate are handled; other IDs fall through
		// the switch.
		switch (v.getId()) {
		case R.id.get_for_free:
			AppUtils.getPremiumForFree(this);
			break;

		case R.id.buy_premium:
			AppUtils.buyPremium(UpgradePremiumActivity.this);
			analyticsTracker.send(new HitBuilders.EventBuilder()
					.setCategory(getLocalClassName())
					.setAction(
							"upgradepremium section: buy premium clicked "
									+ AppUtils.getPreference(this, "MO")).build());
			break;
		}
	}

	/**
	 * @see android.app.Activity#onActivityResult(int, int,
	 *      android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// A false return means the purchase helper did not take the result, so the default
			// handling runs.
			if (!AppUtils.purchaseHelper.handleActivityResult(requestCode, resultCode, data)) {

				super.onActivityResult(requestCode, resultCode, data);
			}
		} catch (Exception ex) {

		}
		// Kept in a separate try, so an exception in the purchase step does not stop the Facebook
		// session step; exceptions in either step are dropped.
		try {
			Session.getActiveSession().onActivityResult(this, requestCode,
					resultCode, data);
		} catch (Exception ex) {

		}

	}

	@Override
	protected void onPause() {
		// Pairs with the registration in onResume, so the receiver is registered only while the
		// activity is in the foreground.
		unregisterReceiver(premiumReceiver);
		super.onPause();
	}

	/**
	 * This method will handle premium upgradation procedures.
	 */
	public final void startPremiumRequest() {
		if (NetworkUtils.isConnected(activity)) {
			// isChat "1" or "2" becomes "1" for the task and anything else "0"; isChat must be
			// non-null here, so the ISCHAT extra has to be supplied.
			boolean isChatEnabled = isChat.equals("1") || isChat.equals("2");
			String isXmppAllowed = isChatEnabled ? "1" : "0";
			AppUtils.getPreference(activity, "userId");
			upgradeTask = new PremiumUpgradeTask(activity, idServer, showFlag,
					true, isXmppAllowed);
			// From Honeycomb on, the task runs on the thread pool rather than the default serial
			// executor.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				upgradeTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR,
						new Void[0]);
			} else {
				upgradeTask.execute(new Void[0]);
			}
		} else {
			// Without a connection, no task is created and the no-internet screen opens.
			if (activity != null) {
				startActivity(new Intent(activity, NoInternetActivity.class));
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_SET_PREMIUM");
		filter.addAction("ACTION_FINISH_PREMIUM");
		registerReceiver(premiumReceiver, filter);
	}

}
