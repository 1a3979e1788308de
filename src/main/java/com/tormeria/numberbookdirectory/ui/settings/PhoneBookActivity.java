package com.tormeria.numberbookdirectory.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.utilities.AppUtils;
import com.tormeria.numberbookdirectory.utilities.FontUtils;

import de.ankri.views.Switch;

/**
 * Phone book settings. The auto-update switch is saved the moment it changes; there is no separate
 * save step.
 */
public class PhoneBookActivity extends SherlockActivity {

	Activity activity;
	private TextView updatePhoneBookText, autoUpdateText, advancedText,
			titleText;
	private Switch autoSwitch;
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
		autoSwitch = (Switch) findViewById(R.id.auto_switch);
		autoUpdateText.setTypeface(FontUtils.getLabelTypeface(activity));
		advancedText.setTypeface(FontUtils.getLabelTypeface(activity));
		advancedText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, AdvancedActivity.class);
				startActivity(intent);
			}
		});

		// Only a stored "1" turns auto-update on; empty or any other value shows it off.
		if (AppUtils.getPreference(activity, "update_phonebook")
				.equals("1")) {
			autoSwitch.setChecked(true);
		} else {
			autoSwitch.setChecked(false);
		}
		// The listener is attached after the initial setChecked so that loading the stored state
		// does not write it back.
		autoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					AppUtils.setPreference(activity,
							"update_phonebook", "1");
				} else {
					// Turning auto-update off also clears the last-updated time and sets the sync
					// state to "-1". Turning it back on only writes "1" and leaves those two
					// values as they are.
					AppUtils.setPreference(activity,
							"update_phonebook", "0");
					AppUtils.setPreference(
							activity,
							AppUtils.KEY_LAST_UPDATED_DATE_TIME,
							"");
					AppUtils.setPreference(activity,
							AppUtils.KEY_LAST_SYNC_STATE, "-1");
				}

			}
		});
		updatePhoneBookText.setText(getResources().getString(
				R.string.UpdatePhoneBook).toUpperCase());
	}
}
