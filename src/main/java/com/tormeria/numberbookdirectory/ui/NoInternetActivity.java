package com.tormeria.numberbookdirectory.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.utilities.FontUtils;

public class NoInternetActivity extends AppCompatActivity {
	private ImageButton closeButton;
	private TextView titleView;
	private TextView noInternetTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_no_internet);
		this.getSupportActionBar().setDisplayShowCustomEnabled(true);
		this.getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);
		View customNav = getLayoutInflater().inflate(
				R.layout.action_bar_warning, null);
		titleView = (TextView) customNav.findViewById(R.id.actionBarTitle);
		closeButton = (ImageButton) customNav.findViewById(R.id.closeButton);
		this.getSupportActionBar().setCustomView(customNav);
		closeButton.setOnClickListener(new CloseClickListener(this));

		titleView.setTypeface(FontUtils.getTitleTypeface(NoInternetActivity.this));
		titleView.setText(this.getResources().getString(R.string.warning));

		noInternetTextView = (TextView) findViewById(R.id.noInternetText);
		noInternetTextView.setTypeface(FontUtils.getTextTypeface(NoInternetActivity.this));

	}
}
