/*
 * Runs the general settings screen, where each switch starts from a string preference and the
 * language row opens a picker. onCreate loads every switch and the language label. hasChanges
 * compares the current switches and picked language with the stored values, so the back button
 * either closes straight away or asks through showSaveDialog. saveSettings turns the switches into
 * numeric codes and passes them to SaveSettingsTask when a network is present; otherwise it opens
 * NoInternetActivity. While the screen is resumed, an UPDATE_SETTINGS broadcast closes it.
 */
package com.tormeria.numberbookdirectory.ui.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.tasks.SaveSettingsTask;
import com.tormeria.numberbookdirectory.ui.NoInternetActivity;
import com.tormeria.numberbookdirectory.utilities.AppUtils;
import com.tormeria.numberbookdirectory.utilities.FontUtils;
import com.tormeria.numberbookdirectory.utilities.NetworkUtils;

import de.ankri.views.Switch;

import java.util.Locale;

@SuppressLint("NewApi")
public class GeneralSettingActivity extends SherlockActivity {
	private ImageView btnAccept;
	private ImageView btnBack;
	private RelativeLayout languageLayout;
	private TextView selectedLanguageText;
	private TextView actionBarTitle;
	private TextView reminderLabel;
	private TextView chatLabel;
	private Switch reminderSwitch;

	private TextView generalLabel;
	private TextView languageLabel;
	private TextView contactListText;
	private TextView callerIdLabel;
	private TextView callerIdLabel2;
	private TextView callerSpeakLabel;
	private TextView callerImageLabel;
	private Switch callerSwitch;
	Switch chatSwitch;
	private Switch showFofSwitch;
	private Switch imageSwitch;
	private Switch speakSwitch;
	Switch contactSwitch;
	private Switch disableCopySwitch;
	Activity activity;
	private SaveSettingsTask saveTask;
	/**
	 * Raw SELECTED_LANGUAGE string read in onCreate and passed unchanged to SaveSettingsTask;
	 * onActivityResult does not update it.
	 */
	String selectedLanguage = "";
	Dialog saveDialog;
	/**
	 * Finishes the screen when an UPDATE_SETTINGS broadcast arrives, but only while it is
	 * registered between onResume and onPause.
	 */
	private BroadcastReceiver settingsReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};
	/**
	 * Codes filled by saveSettings just before it builds the task: 1 for on and 0 for off, except
	 * chatValue, which uses 2 for off.
	 */
	int callerIdValue;
	int showFofValue;
	int reminderValue;
	int chatValue;
	/**
	 * language holds the code read from SELECTED_LANGUAGE at start (1 French, 2 English, 3 Arabic,
	 * 0 when none is stored). savedLanguage starts equal to it and is replaced by the picker's
	 * result, so the two differ once another language is picked.
	 */
	int language = 0;
	int savedLanguage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_general);
		activity = this;

		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);
		View view = getLayoutInflater().inflate(
				R.layout.action_bar_back_submit, null);
		actionBarTitle = (TextView) view.findViewById(R.id.actionBarTitle);
		btnBack = (ImageView) view.findViewById(R.id.btnBack);
		btnAccept = (ImageView) view.findViewById(R.id.btnAccept);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With unsaved differences, ask whether to save; otherwise close at once.
				if(hasChanges()){
				showSaveDialog();
				}else{
				
				finish();
				}
			}
		});
		// Saves without asking; this handler does not close the screen.
		btnAccept.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveSettings();
			}
		});

		getSupportActionBar().setCustomView(view);
		actionBarTitle.setTypeface(FontUtils.getTitleTypeface(activity));
		actionBarTitle.setText(getResources().getString(R.string.Settings));
		languageLayout = (RelativeLayout) findViewById(R.id.languageLayout);
		reminderSwitch = (Switch) findViewById(R.id.reminderSwitch);
		showFofSwitch = (Switch) findViewById(R.id.showFofSwitch);
		chatSwitch = (Switch) findViewById(R.id.chatSwitch);
		callerSwitch = (Switch) findViewById(R.id.callerSwitch);
		speakSwitch = (Switch) findViewById(R.id.speakSwitch);
		disableCopySwitch = (Switch) findViewById(R.id.disablecopySwitch);
		imageSwitch = (Switch) findViewById(R.id.ImageSwitch);
		contactSwitch = (Switch) findViewById(R.id.contactSwitch);
		selectedLanguageText = (TextView) findViewById(R.id.selected_language);
		generalLabel = (TextView) findViewById(R.id.general);
		languageLabel = (TextView) findViewById(R.id.Language);
		reminderLabel = (TextView) findViewById(R.id.Reminder);
		chatLabel = (TextView) findViewById(R.id.chat);
		callerIdLabel = (TextView) findViewById(R.id.callerID);
		callerIdLabel2 = (TextView) findViewById(R.id.callerID);
		callerSpeakLabel = (TextView) findViewById(R.id.callerSpeak);
		contactListText = (TextView) findViewById(R.id.ContactList);
		generalLabel.setTypeface(FontUtils.getLabelTypeface(activity));
		languageLabel.setTypeface(FontUtils.getLabelTypeface(activity));
		reminderLabel.setTypeface(FontUtils.getLabelTypeface(activity));
		chatLabel.setTypeface(FontUtils.getLabelTypeface(activity));
		callerIdLabel.setTypeface(FontUtils.getLabelTypeface(activity));
		callerIdLabel2.setTypeface(FontUtils.getLabelTypeface(activity));
		generalLabel.setText(getResources().getString(R.string.General)
				.toUpperCase());
		callerSpeakLabel.setTypeface(FontUtils.getLabelTypeface(activity));
		contactListText.setTypeface(FontUtils.getLabelTypeface(activity));

		// Only "1" turns contact sharing on; an empty or any other value leaves it off, unlike
		// most keys below, where an empty value means on.
		if(AppUtils.getPreference(activity, "KEY_CONTACT_TO_SHARE").equals("1")){
			contactSwitch.setChecked(true);
		}
		else{
			contactSwitch.setChecked(false);
		}
		contactSwitch
		.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(
					CompoundButton buttonView, boolean isChecked) {
			}
		});
		
		// This listener is attached before the stored ISCHAT value is applied further down, so
		// loading a stored "1" fires it too; that block also checks the contact switch directly.
		chatSwitch
		.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(
					CompoundButton buttonView, boolean isChecked) {
				// enabling chat also shares the contact list
				if (isChecked == true) {
					contactSwitch.setChecked(true);
				}
			}
		});
		
		callerImageLabel = (TextView) findViewById(R.id.callerImage);
		callerImageLabel.setTypeface(FontUtils.getLabelTypeface(activity));

		languageLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Intent languageIntent = new Intent(activity,
						LanguageActivity.class);
				// The request code is 0; onActivityResult checks neither it nor the result code.
				startActivityForResult(languageIntent,0);
			}
		});
		// For this key and the later ones except ISCHAT, an empty (never saved) value counts as
		// on, "1" as on and "0" as off; any other value leaves the switch as the layout set it.
		if (AppUtils.getPreference(activity, "ISAUTOSEARCH").equals(""))
			disableCopySwitch.setChecked(true);
		else if (AppUtils.getPreference(activity, "ISAUTOSEARCH").equals("1"))
			disableCopySwitch.setChecked(true);
		else if (AppUtils.getPreference(activity, "ISAUTOSEARCH").equals("0"))
			disableCopySwitch.setChecked(false);
		
		if (AppUtils.getPreference(activity, "NOTIFICATION").equals(""))
			reminderSwitch.setChecked(true);
		else if (AppUtils.getPreference(activity, "NOTIFICATION").equals("1"))
			reminderSwitch.setChecked(true);
		else if (AppUtils.getPreference(activity, "NOTIFICATION").equals("0"))
			reminderSwitch.setChecked(false);

		// Chat shows on only for "1"; a stored "0", "2" or empty value all show off. Turning it on
		// here also checks contact sharing, matching the listener.
		if (AppUtils.getPreference(activity, "ISCHAT")
				.equals("1")) {
			chatSwitch.setChecked(true);
			contactSwitch.setChecked(true);
		} else 
			chatSwitch.setChecked(false);

		if (AppUtils.getPreference(activity, "ALLOWFOF").equals(""))
			showFofSwitch.setChecked(true);
		else if (AppUtils.getPreference(activity, "ALLOWFOF").equals("1")) {
			showFofSwitch.setChecked(true);
		} else if (AppUtils.getPreference(activity, "ALLOWFOF").equals("0")) {
			showFofSwitch.setChecked(false);
		}
		if (AppUtils.getPreference(activity, "ALLOWCALLERID").equals(""))
			callerSwitch.setChecked(true);
		else if (AppUtils.getPreference(activity, "ALLOWCALLERID").equals(
				"1"))
			callerSwitch.setChecked(true);
		else if (AppUtils.getPreference(activity, "ALLOWCALLERID").equals(
				"0"))
			callerSwitch.setChecked(false);

		if (AppUtils.getPreference(activity, "Show_image").equals(""))
			imageSwitch.setChecked(true);
		else if (AppUtils.getPreference(activity, "Show_image").equals("1")) {
			imageSwitch.setChecked(true);
		} else if (AppUtils.getPreference(activity, "Show_image").equals("0")) {
			imageSwitch.setChecked(false);
		}

		if (AppUtils.getPreference(activity, "SPEACH").equals(""))
			speakSwitch.setChecked(true);
		else if (AppUtils.getPreference(activity, "SPEACH").equals("1"))
			speakSwitch.setChecked(true);
		else if (AppUtils.getPreference(activity, "SPEACH").equals("0"))
			speakSwitch.setChecked(false);
		
		selectedLanguage = AppUtils.getPreference(this,
				"SELECTED_LANGUAGE");
		
		try{
			// An empty value or "-1" means no language is stored; both codes then stay 0 and the
			// label follows the device locale.
			if(!AppUtils.getPreference(activity, "SELECTED_LANGUAGE").equals("") && !AppUtils.getPreference(activity, "SELECTED_LANGUAGE").equals("-1")){
				 // A non-numeric value makes parseInt throw; the catch below swallows it, leaving
				 // both codes at 0 and the label as laid out.
				 language = Integer
						.parseInt(AppUtils.getPreference(this,
								"SELECTED_LANGUAGE"));
				 savedLanguage = language;
			// Codes other than 1, 2 and 3 leave the label unchanged.
			switch (language) {
			case 1:
				selectedLanguageText.setText(getResources().getString(R.string.French));
				break;
			case 2:
				selectedLanguageText.setText(getResources().getString(R.string.English));
				break;
			case 3:
				selectedLanguageText.setText(getResources().getString(R.string.arabic));
				break;
			}
			}
			else{
				// Compared case-insensitively: a locale language of "fr" gives French, "ar" gives
				// Arabic, and anything else gives English.
				String lang =	Locale.getDefault().getLanguage();
				if(lang.equalsIgnoreCase("FR")){
					selectedLanguageText.setText(getResources().getString(R.string.French));	
				}
				else if(lang.equalsIgnoreCase("AR")){
					selectedLanguageText.setText(getResources().getString(R.string.arabic));
				}
				else{
					selectedLanguageText.setText(getResources().getString(R.string.English));
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("UPDATE_SETTINGS");
		// Registering here and unregistering in onPause keeps the calls paired; unregistering a
		// receiver that is not registered throws IllegalArgumentException.
		registerReceiver(settingsReceiver, intentFilter);
	}

	@Override
	protected void onPause() {
		unregisterReceiver(settingsReceiver);
		super.onPause();
	}
	
	// true unless every switch and the language match the stored values
	public final boolean hasChanges(){
		
	// Each local holds the switch's current checked state, not a change flag.
	boolean isNotificationChanged = reminderSwitch.isChecked();
	boolean isAllowChatChaged = chatSwitch.isChecked();
	boolean isAllowCallerIdChanged = callerSwitch.isChecked();
	boolean isAllowFofChanged = showFofSwitch.isChecked();
	boolean isShowImageChanged = imageSwitch.isChecked();
	boolean isSpeechChaged = speakSwitch.isChecked();
	boolean isAutoSearchChanged = disableCopySwitch.isChecked(); 
	boolean isPrivacyOnContacts = contactSwitch.isChecked();
	
		// Returns false only when every clause matches. For example, a stored NOTIFICATION of ""
		// with the reminder switch checked matches, but a stored "0" with it checked fails and
		// yields true. ISCHAT accepts "2", "0" or "" as off, covering the 2 that saveSettings
		// writes. Any stored value outside the listed strings fails its clause and reports a
		// change. The language clause holds only while savedLanguage still equals the code read at
		// start.
		if(language == savedLanguage &&
	(((AppUtils.getPreference(activity, "ISAUTOSEARCH").equals("1") || AppUtils.getPreference(activity, "ISAUTOSEARCH").equals(""))  && isAutoSearchChanged==true) ||
	(AppUtils.getPreference(activity, "ISAUTOSEARCH").equals("0") && isAutoSearchChanged==false)) &&
	(((AppUtils.getPreference(activity, "NOTIFICATION").equals("1") || AppUtils.getPreference(activity, "NOTIFICATION").equals("")) && isNotificationChanged==true) ||
	(AppUtils.getPreference(activity, "NOTIFICATION").equals("0") && isNotificationChanged==false)) &&
	((AppUtils.getPreference(activity, "ISCHAT").equals("1") && isAllowChatChaged==true) ||
	(AppUtils.getPreference(activity, "ISCHAT").equals("2") && isAllowChatChaged==false) ||
	((AppUtils.getPreference(activity, "ISCHAT").equals("0") || AppUtils.getPreference(activity, "ISCHAT").equals("")) && isAllowChatChaged==false)) &&
	(((AppUtils.getPreference(activity, "ALLOWFOF").equals("1") || AppUtils.getPreference(activity, "ALLOWFOF").equals("")) && isAllowFofChanged==true) ||
	(AppUtils.getPreference(activity, "ALLOWFOF").equals("0") && isAllowFofChanged==false)) &&
	(((AppUtils.getPreference(activity, "ALLOWCALLERID").equals("1") || AppUtils.getPreference(activity, "ALLOWCALLERID").equals("")) && isAllowCallerIdChanged==true) ||
	(AppUtils.getPreference(activity, "ALLOWCALLERID").equals("0") && isAllowCallerIdChanged==false)) &&
	(((AppUtils.getPreference(activity, "Show_image").equals("1") || AppUtils.getPreference(activity, "Show_image").equals("")) && isShowImageChanged==true) ||
	(AppUtils.getPreference(activity, "Show_image").equals("0") && isShowImageChanged==false)) &&
	(((AppUtils.getPreference(activity, "SPEACH").equals("1") || AppUtils.getPreference(activity, "SPEACH").equals("")) && isSpeechChaged==true) ||
	(AppUtils.getPreference(activity, "SPEACH").equals("0") && isSpeechChaged==false)) &&
	((AppUtils.getPreference(activity, "KEY_CONTACT_TO_SHARE").equals("1") && isPrivacyOnContacts==true) ||
	((AppUtils.getPreference(activity, "KEY_CONTACT_TO_SHARE").equals("0") || AppUtils.getPreference(activity, "KEY_CONTACT_TO_SHARE").equals("")) && isPrivacyOnContacts==false))){
		
		return false;
	}else{
	return true;
	}}
	
	
	public final void showSaveDialog() {
		// A new dialog is built on each call and kept in saveDialog so the button handlers can
		// dismiss it.
		saveDialog = new Dialog(activity,
				R.style.ThemeDialogCustom);
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.custom_dialog_with_title, null);
		saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		saveDialog.setContentView(view);
		TextView title = (TextView) view.findViewById(R.id.dialogTitle);
		TextView text = (TextView) view.findViewById(R.id.dialogText);
		TextView yes = (TextView) view.findViewById(R.id.yes);
		TextView no = (TextView) view.findViewById(R.id.no);
		yes.setText(getResources().getString(R.string.save));
		// Any failure here is swallowed, and the button keeps its layout text.
		try{
		no.setText(getResources().getString(R.string.Back));
		}catch(Exception e){
			
		}
		// Discards the edits and closes the screen.
		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveDialog.dismiss();
				finish();

			}
		});
		// Does the same as the accept button, so the screen stays open after saving starts.
		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveDialog.dismiss();
				saveSettings();

			}
		});
	
		title.setText(getResources().getString(R.string.title_saved_data));
		text.setText(getResources().getString(R.string.text_saved_data));
		saveDialog.show();
	}
	
	public final void saveSettings(){
		int isPrivacyOnContact;
		int autoSearchOption;
		// 1 when checked, 0 when unchecked.
		autoSearchOption = disableCopySwitch.isChecked() == true ? 1 : 0;
		isPrivacyOnContact = contactSwitch.isChecked() == true ? 1 : 0;
		if (reminderSwitch.isChecked()) {
			reminderValue = 1;

		} else {
			reminderValue = 0;
		}

		// Chat on forces the contact value to 1 even if the contact switch is off; chat off is
		// written as 2 rather than 0.
		if (chatSwitch.isChecked()) {
			chatValue = 1;
			isPrivacyOnContact = 1;
		} else {
			chatValue = 2;
		}
		
		if (showFofSwitch.isChecked()) {
			showFofValue = 1;
		} else {
			showFofValue = 0;
		}
		

		if (callerSwitch.isChecked()) {
			callerIdValue = 1;
		} else {
			callerIdValue = 0;
		}
		int isSpeechOn;
		
		if (speakSwitch.isChecked()) {
			isSpeechOn = 1;
		} else {
			isSpeechOn = 0;
		}
		int isShowImages;
		
		if (imageSwitch.isChecked()) {
			isShowImages = 1;
		} else {
			isShowImages = 0;
		}
		
		// savedLanguage carries the picker's code, or the stored code if the picker was not used,
		// while selectedLanguage is the raw string read at start.
		saveTask = new SaveSettingsTask(activity, reminderValue,
				savedLanguage, chatValue, callerIdValue,isSpeechOn,isShowImages,isPrivacyOnContact, selectedLanguage,showFofValue,autoSearchOption);
		// From Honeycomb on, plain execute() runs AsyncTasks one at a time on a shared thread;
		// THREAD_POOL_EXECUTOR lets this task run alongside others.
		if (NetworkUtils.isConnected(activity)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				saveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			else
				saveTask.execute();

		} else {
			// Without a network nothing is saved; the user is sent to NoInternetActivity instead.
			if (activity != null) {
				Intent intent = new Intent(activity, NoInternetActivity.class);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		try{
		// If the picker is closed without a choice, data is null; the exception is caught by the
		// empty catch, and savedLanguage and the label keep their values.
		Bundle extras = data.getExtras();
		// getInt returns 0 when "lang" is absent. A code of 0 changes savedLanguage but leaves the
		// label as it was.
		savedLanguage = extras.getInt("lang");
		switch (savedLanguage) {
		case 1:
			selectedLanguageText.setText(getResources().getString(R.string.French));
			break;
		case 2:
			selectedLanguageText.setText(getResources().getString(R.string.English));
			break;
		case 3:
			selectedLanguageText.setText(getResources().getString(R.string.arabic));
			break;
		}
		}catch(Exception e){
			
		}
	}

}
