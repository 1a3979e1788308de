package com.tormeria.numberbookdirectory.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.Session;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.tormeria.numberbookdirectory.MainActivity;
import com.tormeria.numberbookdirectory.NumberBookApplication;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.utilities.AppUtils;
import com.vungle.sdk.VunglePub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class OfferActivity extends Activity implements View.OnClickListener {
	JSONArray ads;
	String adPackage;
	Tracker tracker;
	String adId = "";
	String description = "";
	String buttonDescription = "";
	TextView premiumTextView;
	TextView getForFreeButton;
	private BroadcastReceiver finishReceiver = new FinishPremiumReceiver(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(1);
		setContentView(R.layout.activity_offer);
		MainActivity.chooserState = "2";
		tracker = ((NumberBookApplication) getApplication()).getTracker();
		tracker.setScreenName(getLocalClassName());
		tracker.send(new HitBuilders.AppViewBuilder().build());
		tracker.send(new HitBuilders.EventBuilder()
				.setCategory(getLocalClassName())
				.setAction("OfferScreen Opened MO").build());
		premiumTextView = (TextView) findViewById(R.id.premium_string);
		VunglePub.setEventListener(new VungleEventListener2(this));
		getForFreeButton = (TextView) findViewById(R.id.get_for_free);
		getForFreeButton.setOnClickListener(new GetForFreeListener(this));

		String data = getIntent().getStringExtra("DATA");
		try {
			ads = (new JSONObject(data)).getJSONArray("ads");
			JSONObject ad = (JSONObject) ads.get(0);
			adId = ad.getString("ad_id");
			description = ad.getString("description");
			buttonDescription = ad.getString("button_description");
			adPackage = ad.getString("ad_package");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		premiumTextView.setText(description);
		getForFreeButton.setText(buttonDescription);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.get_for_free:
				AppUtils.showFreeOffer(OfferActivity.this);
				break;
			case R.id.buy_premium:
				AppUtils.buyPremium(OfferActivity.this);
				break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (!AppUtils.billingHelper.handleActivityResult(requestCode, resultCode, data)) {
				super.onActivityResult(requestCode, resultCode, data);
			}
		} catch (Exception e) {

		}
		try {
			Session.getActiveSession().onActivityResult(this, requestCode,
					resultCode, data);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onPause() {
		unregisterReceiver(finishReceiver);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_FINISH_PREMIUM");
		ContextCompat.registerReceiver(this, finishReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}
	
}
