package com.tormeria.numberbookdirectory.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.utilities.AppUtils;
import com.tormeria.numberbookdirectory.utilities.FontUtils;

public class ServerUnderMaintenanceActivity extends AppCompatActivity {
	private TextView titleView;
	private TextView maintenanceTextView;
	Activity activity;
	Context context;
	int retryCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintenance);
		context = this;
		activity = this;
		this.getSupportActionBar().setDisplayShowCustomEnabled(true);
		this.getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);
		View customNav = getLayoutInflater().inflate(
				R.layout.action_bar_maintenance, null);
		titleView = (TextView) customNav.findViewById(R.id.actionBarTitle);
		this.getSupportActionBar().setCustomView(customNav);
		titleView.setTypeface(FontUtils.getTitleTypeface(ServerUnderMaintenanceActivity.this));
		titleView.setText(this.getResources().getString(R.string.warning));

		maintenanceTextView = (TextView) findViewById(R.id.maintenanceText);
		maintenanceTextView.setTypeface(FontUtils
				.getTextTypeface(ServerUnderMaintenanceActivity.this));

		findViewById(R.id.retryMaintenance).setOnClickListener(
				new RetryClickListener(this));


		retryCount = AppUtils.getIntPreference(context,
				"maintenance_retry_counter");

		retryCount = retryCount + 1;

		if (retryCount < 4) {
			findViewById(R.id.closeButton).setVisibility(View.GONE);
		} else {
			findViewById(R.id.closeButton).setVisibility(View.VISIBLE);
		}

		findViewById(R.id.closeButton).setOnClickListener(
				new CloseButtonListener(this));

		Bundle bundle = this.getIntent().getExtras();
		try {

			String isfromSplash = bundle.getString("FROMSPLASH");
			if (isfromSplash != null) {
				if (isfromSplash.equals("1")) {
					new MaintenanceCheckTask(this)
							.execute();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {

		if (retryCount >= 4) {
			super.onBackPressed();

		} else {
			Intent i = new Intent(this, ExitActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			finish();
		}
	}
}
