/*
 * Shows a legal screen with three rows, each opening a web page through an ACTION_VIEW intent so
 * the system picks an app to show it. The action bar reuses the back/submit layout with the submit
 * image hidden, and back simply closes the screen. The activity itself listens for clicks on the
 * three rows, and onClick tells them apart by view id.
 */
package com.tormeria.numberbookdirectory.ui.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.utilities.FontUtils;

@SuppressLint("NewApi")
public class  LegalActivity extends SherlockActivity implements
		View.OnClickListener {
	RelativeLayout faqLayout;
	RelativeLayout privacyPolicyLayout;
	RelativeLayout termsLayout;
	private Activity activity;
	private TextView titleText;
	private ImageView btnBack;
	private ImageView btnAccept;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_legal);
		activity = this;

		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		View view = getLayoutInflater().inflate(R.layout.action_bar_back_submit, null);
		titleText = (TextView) view.findViewById(R.id.actionBarTitle);
		btnBack = (ImageView) view.findViewById(R.id.btnBack);
		btnAccept = (ImageView) view.findViewById(R.id.btnAccept);
		// Nothing on this screen is submitted, so the accept image is hidden.
		btnAccept.setVisibility(View.GONE);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		getSupportActionBar().setCustomView(view);
		titleText.setTypeface(FontUtils.getTitleTypeface(activity));
		titleText.setText(getResources().getString(R.string.legal));
		
		
		faqLayout = (RelativeLayout) findViewById(R.id.FaqLayout);
		privacyPolicyLayout = (RelativeLayout) findViewById(R.id.privacyPolicyLayout);
		termsLayout = (RelativeLayout) findViewById(R.id.termsLayout);
		// All three rows share this activity as their listener; onClick dispatches on the clicked
		// view's id.
		faqLayout.setOnClickListener(this);
		privacyPolicyLayout.setOnClickListener(this);
		termsLayout.setOnClickListener(this);
		

	}

	@Override
	public void onClick(View v) {
		// Clicks from any other view fall through the switch and do nothing.
		switch (v.getId()) {
		case R.id.FaqLayout:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://www.contacts-app.example/support")));
			break;
		case R.id.privacyPolicyLayout:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://www.contacts-app.example/privacy")));
			break;
		case R.id.termsLayout:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://www.contacts-app.example/terms")));
			break;
		}
	}
}
