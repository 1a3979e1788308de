package com.tormeria.numberbookdirectory.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.data.ContactStore;
import com.tormeria.numberbookdirectory.utilities.AppUtils;

import java.io.File;

public class ResetAppActivity extends AppCompatActivity {

	Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.splashscreen);

		activity = ResetAppActivity.this;

		// The number names the profile photo deleted below, so it is read before it is cleared.
		String number = AppUtils.getPreference(activity, "MO");
		AppUtils.savePreference(activity, "", "MO");
		AppUtils.savePreference(activity, "", AppConstants.REGISTRATION_KEY);
		AppUtils.savePreference(activity, "", "SEND_SMS_TEXT");
		AppUtils.savePreference(activity, "0",
				"STEP_REG_SHARE_CONTACTS");
		AppUtils.savePreference(activity, "0", "STEP_REG_PROFILE");
		AppUtils.savePreference(activity, "0", "step_reg_complete");
		AppUtils.savePreference(activity, "0", "STEP_REG_DISCLAIMER");
		AppUtils.savePreference(activity, "0", "UPDATE_PROFILE_DONE");
		AppUtils.savePreference(activity, "0", "step_reg_done");

		AppUtils.savePreference(activity, "", "BAN");
		AppUtils.savePreference(activity, "", "KEY");

		AppUtils.savePreference(activity, "", "FORCE");
		AppUtils.savePreference(activity, "", "KEY_FORCE_VERSION");

		AppUtils.savePreference(activity, "", "KEYUPDATE");
		AppUtils.savePreference(activity, "", "IMSI_REG");
		AppUtils.savePreference(activity, "", "realimsi");
		AppUtils.savePreference(activity, "", "proceedoredit");

		AppUtils.clearUserData(activity);

		File filePic = new File(Environment.getExternalStorageDirectory() + "/"
				+ AppConstants.APP_FOLDER + "profile_pic_"
				+ number + ".jpg");
		if (filePic.exists())
			filePic.delete();
		

		ContactStore.getInstance().clearAll();
		AppUtils.restartApp(ResetAppActivity.this);
	}
}
