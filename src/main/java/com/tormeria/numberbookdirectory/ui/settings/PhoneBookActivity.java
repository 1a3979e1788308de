/*
 * Shows phone book settings: an auto-update switch and a link to the advanced settings screen. The
 * switch reads and writes the "update_phonebook" preference directly, so a toggle takes effect at
 * once with no save step. Turning it off also resets two related sync preferences.
 */
package com.tormeria.numberbookdirectory.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.utilities.AppUtils;
import com.tormeria.numberbookdirectory.utilities.FontUtils;

public class PhoneBookActivity extends AppCompatActivity {

	Activity activity;
	private TextView updatePhoneBookText, autoUpdateText, advancedText,
			titleText;
	private SwitchCompat autoSwitch;
	private ImageButton backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_phonebook);
		activity = this;
		// customizing action bar
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		View view = getLayoutInflater().inflate(R.layout.action_bar_with_back,
				null);
		titleText = (TextView) view.findViewById(R.id.actionBarTitle);
		backButton = (ImageButton) view.findViewById(R.id.backButton);
		// Back only closes this screen, since every change is already stored.
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			finish();
			}
		});
		getSupportActionBar().setCustomView(view);
		titleText.setTypeface(FontUtils.getTitleTypeface(activity));
		titleText.setText(getResources().getString(R.string.Settings));
		updatePhoneBookText = (TextView) findViewById(R.id.updatePB);
		autoUpdateText = (TextView) findViewById(R.id.autoUpdate);
		advancedText = (TextView) findViewById(R.id.advanced);
		autoSwitch = (SwitchCompat) findViewById(R.id.auto_switch);
		autoUpdateText.setTypeface(FontUtils.getLabelTypeface(activity));
		advancedText.setTypeface(FontUtils.getLabelTypeface(activity));
		advancedText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, AdvancedActivity.class);
				startActivity(intent);
			}
		});

		// Only "1" checks the switch; an empty or any other value leaves it off.
		if (AppUtils.getPreference(activity, "update_phonebook")
				.equals("1")) {
			autoSwitch.setChecked(true);
		} else {
			autoSwitch.setChecked(false);
		}
		// Attached after the initial setChecked, so loading the stored state does not write it
		// back.
		autoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// savePreference takes the value before the key.
					AppUtils.savePreference(activity,
							"1", "update_phonebook");
				} else {
					// Turning off stores "0", blanks the last-updated time and sets the sync state
					// to "-1". Turning on again writes only "1" and leaves those reset values in
					// place.
					AppUtils.savePreference(activity,
							"0", "update_phonebook");
					AppUtils.savePreference(
							activity,
							"",
							AppUtils.KEY_LAST_UPDATED_DATE_TIME);
					AppUtils.savePreference(activity,
							"-1", AppUtils.KEY_LAST_SYNC_STATE);
				}

			}
		});
		// The section heading is upper-cased with the default locale.
		updatePhoneBookText.setText(getResources().getString(
				R.string.UpdatePhoneBook).toUpperCase());
	}
}
