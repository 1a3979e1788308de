/*
 * Shows a privacy screen with one switch whose starting state comes from the PRIVACYMOSTATUS
 * preference. Toggling updates the privacyMoEnabled field in memory; that field starts from the
 * ISPRIVACYMOENABLED preference. Each tap also checks connectivity and opens NoInternetActivity
 * when there is none. The accept image is hidden and a text label showing the save string takes
 * its place; the back image closes the screen.
 */
package com.tormeria.numberbookdirectory.ui.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.ui.NoInternetActivity;
import com.tormeria.numberbookdirectory.utilities.AppUtils;
import com.tormeria.numberbookdirectory.utilities.FontUtils;
import com.tormeria.numberbookdirectory.utils.GetInternetConnectionStatus;


@SuppressLint("NewApi")
public class PrivacyNumberAcitivity extends AppCompatActivity {

	Activity activity;

	SwitchCompat privacySwitch;
	/**
	 * Holds "1" or "0" after a toggle. Before any toggle it holds whatever ISPRIVACYMOENABLED
	 * stored, which comes from a different key than the one that set the switch.
	 */
	String privacyMoEnabled;
	private TextView titleText;
	private TextView saveText;
	private ImageView btnBack;
	private ImageView btnAccept;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_number);
		activity = this;
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		View view = getLayoutInflater()
				.inflate(R.layout.action_bar_back_text, null);
		titleText = (TextView) view.findViewById(R.id.actionBarTitle);
		btnBack = (ImageView) view.findViewById(R.id.btnBack);
		btnAccept = (ImageView) view.findViewById(R.id.btnAccept);
		saveText = (TextView) view.findViewById(R.id.actionBarText);
		// The text label set below stands in for the hidden accept image.
		btnAccept.setVisibility(View.GONE);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		saveText.setText(getResources().getString(R.string.save));

		saveText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		getSupportActionBar().setCustomView(view);
		titleText.setTypeface(FontUtils.getTitleTypeface(this));
		titleText.setText(getResources().getString(R.string.Privacy));
		privacySwitch = (SwitchCompat) findViewById(R.id.reminderSwitch);


		privacyMoEnabled = AppUtils.getPreference(getBaseContext(), "ISPRIVACYMOENABLED");
		
		// Only "1" checks the switch; an empty or any other value leaves it off.
		if (AppUtils.getPreference(getBaseContext(), "PRIVACYMOSTATUS").equals("1")) {
			privacySwitch.setChecked(true);
		} else {
			privacySwitch.setChecked(false);
		}

		// Attached after the initial setChecked, so loading the stored state leaves
		// privacyMoEnabled as read from preferences.
		privacySwitch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked == true) {
							privacyMoEnabled = "1";
						} else {
							privacyMoEnabled = "0";
						}
					}
				});
		// A tap first toggles the switch and then runs this listener, so the switch already shows
		// its new state when the no-internet screen opens.
		privacySwitch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!GetInternetConnectionStatus.haveNetworkConnection(activity)){
					openNoInternetScreen();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * activity is set in onCreate, so the guard passes whenever the screen has been created.
	 */
	private void openNoInternetScreen() {
		if (activity != null) {
			startActivity(new Intent(activity, NoInternetActivity.class));
		}
	}

}
