/*
 * Acts as the launch screen. It copies stored server URLs into AppConstants, asks for push
 * registration when no push ID is saved, starts LocationService and reads the device IMSI. It then
 * either opens the maintenance screen or posts a delayed runnable. navigateByRegistrationStep and
 * proceedToMain compare saved preferences (registered IMSI, MO, KEY and the STEP_REG_* flags) to
 * choose the next registration screen or MainActivity, and they finish this activity when they
 * start one. navigateByRegistrationStep reads deviceImsi, which onCreate sets before any runnable
 * is posted.
 */
package com.tormeria.numberbookdirectory.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.service.LocationService;
import com.tormeria.numberbookdirectory.ui.main.MainActivity;
import com.tormeria.numberbookdirectory.ui.reg.CaptchaRegActivity;
import com.tormeria.numberbookdirectory.ui.reg.NabzEnterNumber;
import com.tormeria.numberbookdirectory.ui.reg.NoIMSIActivity;
import com.tormeria.numberbookdirectory.ui.reg.REGProfileActivity;
import com.tormeria.numberbookdirectory.ui.reg.ShareContact_activity;
import com.tormeria.numberbookdirectory.ui.reg.StartUp_Activity;
import com.tormeria.numberbookdirectory.utilities.AppUtils;

import java.util.Locale;

import net.hockeyapp.android.b_2;

@SuppressLint("NewApi")
public class SplashScreen extends Activity {

	/**
	 * Real IMSI, read only when the registered IMSI differs from deviceImsi, then compared with
	 * the saved realimsi preference.
	 */
	String currentImsi;
	/**
	 * Set in onCreate from AppUtils.getImsi; an empty value sends navigateByRegistrationStep to
	 * NoIMSIActivity.
	 */
	private String deviceImsi;
	SplashScreen activity;
	private String hockeyAppId = "YOUR_HOCKEYAPP_APP_ID";

	/**
	 * Shown when the SIM no longer matches the registration; the Change and Keep listeners receive
	 * this activity.
	 */
	Dialog numberChangeDialog;
	/**
	 * Scales both splash delays: with 1, a saved number waits 500 ms and the other path waits 1000
	 * ms.
	 */
	int splashDelayFactor = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.splashscreen);

		b_2.a(this, hockeyAppId,
				new HockeyAuthListener(this));

		// A non-empty stored value replaces the AppConstants default; an empty string leaves the
		// default in place.
		if (!AppUtils.getPreference(this, "Http_Link").equals("")) {
			AppConstants.httpLink = AppUtils.getPreference(this, "Http_Link");
		}

		if (!AppUtils.getPreference(this, "Http_Link_callerid").equals("")) {
			AppConstants.callerIdLink = AppUtils.getPreference(this, "Http_Link_callerid");
		}

		if (!AppUtils.getPreference(this, "KEY_MAINTENANCEURL").equals("")) {
			AppConstants.maintenanceUrl = AppUtils.getPreference(this, "KEY_MAINTENANCEURL");
		}

		// push ID
		if (AppUtils.getPreference(activity, "pushId").equals("")) {
			// Runs only while no pushId is stored, so each launch retries until an ID has been
			// saved; both sender IDs go in one comma-joined string.
			Intent registrationIntent = new Intent(
					"com.google.android.c2dm.intent.REGISTER");
			registrationIntent.setPackage("com.tormeria.numberbookdirectory");
			registrationIntent.putExtra("app", PendingIntent.getBroadcast(this,
					0, new Intent(), 0));
			String sender = AppConstants.senderId + "," + AppConstants.secondSenderId;
			registrationIntent.putExtra("sender", sender);
			startService(registrationIntent);
			// GCMRegistrar is given the same comma-joined sender list as the intent.
			GCMRegistrar.register(getBaseContext(), sender);
		}

		// The location service is started on every launch, before any navigation decision.
		startService(new Intent(this, LocationService.class));

		// Must be read before any runnable is posted, because navigateByRegistrationStep uses it.
		deviceImsi = AppUtils.getImsi(this);

		// With the maintenance flag at "1", a retry counter of 4 or more resets both preferences
		// to "0" and startup goes on; a lower count opens the maintenance screen instead.
		if (AppUtils.getPreference(activity, "is_in_maintenance").equals("1")) {
			if (AppUtils.getIntPreference(activity, "maintenance_retry_counter") >= 4) {
				AppUtils.savePreference(activity, "0", "is_in_maintenance");
				AppUtils.savePreference(activity, "0", "maintenance_retry_counter");

				if (!AppUtils.getPreference(activity, "MO").equals("")) {

					new Handler().postDelayed(
							new MaintenanceLaunchRunnable(SplashScreen.this),
							500 * splashDelayFactor);
				} else {
					delayedNavigate();
				}

			} else {
				// server_undermaintenance
				Bundle extras = new Bundle();
				// FROMSPLASH tells the maintenance screen it was opened from the splash.
				extras.putString("FROMSPLASH", "1");
				activity.startActivity(new Intent(SplashScreen.this,
						ServerUnderMaintenanceActivity.class).putExtras(extras));
				activity.finish();
			}
		} else {

			// A saved MO means a number was entered earlier, so the shorter 500 ms wait is used.
			if (!AppUtils.getPreference(activity, "MO").equals("")) {
				new Handler().postDelayed(
						new LaunchRunnable2(SplashScreen.this),
						500 * splashDelayFactor);
			} else {
				delayedNavigate();

			}
		}

	}

	/**
	 * Used when no MO is saved; waits 1000 ms times splashDelayFactor.
	 */
	private void delayedNavigate() {

		new Handler().postDelayed(new DelayedNavigateRunnable(SplashScreen.this),
				1000 * splashDelayFactor);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * This method will check the user's registration step to decide the next
	 * activity to show.
	 */
	public final void navigateByRegistrationStep(Activity activity) {

		// if no language was selected, use the default locale
		if (AppUtils.getPreference(activity, "SELECTED_LANGUAGE").equals("")
				|| AppUtils.getPreference(activity, "SELECTED_LANGUAGE").equals("-1")) {
			Locale locale = Locale.getDefault();
			String defaultlang = locale.getLanguage();
			// With no stored choice (empty or "-1"), the device language picks a code: "fr" stores
			// "1", "ar" stores "3", anything else stores "2"; an English device gets "2".
			if (defaultlang.equalsIgnoreCase("FR")) {
				AppUtils.savePreference(activity, "1", "SELECTED_LANGUAGE");
			} else if (defaultlang.equalsIgnoreCase("AR")) {
				AppUtils.savePreference(activity, "3", "SELECTED_LANGUAGE");
			} else {
				AppUtils.savePreference(activity, "2", "SELECTED_LANGUAGE");
			}
		}

		// An empty IMSI skips every registration check.
		if (deviceImsi.equals("")) {
			startActivity(new Intent(SplashScreen.this, NoIMSIActivity.class));
			finish();
		} else {
			// A non-empty IMSI_REG means a registration was saved earlier.
			if (!AppUtils.getPreference(this, "IMSI_REG").equals("")) {
				if (!AppUtils.getPreference(this, "IMSI_REG").equals(deviceImsi)) {
					// The device IMSI differs from the registered one, so the real IMSI decides
					// whether the number really changed.
					currentImsi = AppUtils.getRealImsi(SplashScreen.this);

					// The dialog appears only when the saved realimsi differs from the current
					// one; otherwise the saved proceedoredit choice is used.
					if (!AppUtils.getPreference(this, "realimsi").equals(currentImsi)) {
						numberChangeDialog = new Dialog(this.activity,
								R.style.ThemeDialogCustom);
						View v = this.activity.getLayoutInflater().inflate(
								R.layout.custom_number_verification, null);
						numberChangeDialog
								.requestWindowFeature(Window.FEATURE_NO_TITLE);
						numberChangeDialog.setContentView(v);
						TextView dialogtitle = (TextView) v
								.findViewById(R.id.dialogTitle);
						dialogtitle.setText(getString(R.string.ChangeNumberTitle));
						TextView dialogtext = (TextView) v
								.findViewById(R.id.dialogText);
						dialogtext.setVisibility(View.GONE);
						TextView dialogmsg = (TextView) v
								.findViewById(R.id.yourNumber);
						dialogmsg.setText(getString(R.string.NumberChanged));
						TextView keepNumber = (TextView) v.findViewById(R.id.yes);
						TextView changeNumber = (TextView) v.findViewById(R.id.no);
						changeNumber.setText(getString(R.string.Change));
						keepNumber.setText(getString(R.string.Keep));
						changeNumber
								.setOnClickListener(new ChangeNumberClickListener(
										SplashScreen.this));

						keepNumber
								.setOnClickListener(new KeepNumberClickListener(
										SplashScreen.this));

						numberChangeDialog.show();

					} else {
						// Only the exact value "proceed" continues to proceedToMain; any other
						// value restarts at StartUp_Activity.
						if (AppUtils.getPreference(this, "proceedoredit").equals("proceed")) {
							proceedToMain();
						} else {
							startActivity(new Intent(SplashScreen.this,
									StartUp_Activity.class));
							finish();
						}
					}

				} else {
					// The SIM matches the registration, so any pending number-change state is
					// cleared first.
					AppUtils.savePreference(SplashScreen.this, "", "realimsi");
					AppUtils.savePreference(SplashScreen.this, "", "proceedoredit");

					proceedToMain();
				}

			} else {
				// Without a registration, the checks run in this order: disclaimer, then phone
				// number (MO), then contact sharing.
				if (!AppUtils.getPreference(SplashScreen.this, "STEP_REG_DISCLAIMER")
						.equals("1")) {

					startActivity(new Intent(SplashScreen.this,
							StartUp_Activity.class));
					finish();
				} else if (AppUtils.getPreference(SplashScreen.this, "MO").equals("")) {

					startActivity(new Intent(SplashScreen.this,
							NabzEnterNumber.class));
					finish();
				} else {
					if (!AppUtils.getPreference(SplashScreen.this, "STEP_REG_SHARE_CONTACTS")
							.equals("1")) {
						startActivity(new Intent(SplashScreen.this,
								ShareContact_activity.class));
						finish();

					}

				}
			}
		}

	}

	/**
	 * Opens the main screen, or the registration step that is still pending.
	 */
	public final void proceedToMain() {
		if (AppUtils.getPreference(this.getBaseContext(), "step_reg_done")
				.equals("1")) {
			// Passes on the DATA bundle that this activity was started with.
			Intent intenty = new Intent(SplashScreen.this, MainActivity.class);
			intenty.putExtra("DATA", getIntent().getBundleExtra("DATA"));
			startActivity(intenty);
			finish();
		} else if (!AppUtils.getPreference(SplashScreen.this, "STEP_REG_DISCLAIMER").equals(
				"1")) {

			// The disclaimer step comes before every other check except full completion.
			startActivity(new Intent(SplashScreen.this, StartUp_Activity.class));
			finish();
		} else if (!AppUtils.getPreference(SplashScreen.this, "MO").equals("")
				&& !AppUtils.getPreference(SplashScreen.this, "KEY").equals("")) {

			// With both MO and KEY saved, the pending steps are checked in order: contact sharing,
			// captcha, profile.
			if (!AppUtils.getPreference(SplashScreen.this, "STEP_REG_SHARE_CONTACTS").equals(
					"1")) {

				startActivity(new Intent(SplashScreen.this,
						ShareContact_activity.class));
				finish();
			} else if (!AppUtils.getPreference(SplashScreen.this, "STEP_REG_CAPTCHA").equals(
					"1")) {

				startActivity(new Intent(SplashScreen.this,
						CaptchaRegActivity.class));
				finish();
			}

			else {
				if (!AppUtils.getPreference(activity, "STEP_REG_PROFILE").equals("1")) {

					startActivity(new Intent(SplashScreen.this,
							REGProfileActivity.class));
					finish();

				}

			}

		} else {

			// A missing MO or KEY sends the user back to number entry.
			startActivity(new Intent(SplashScreen.this, NabzEnterNumber.class));
			finish();
		}

	}

}
