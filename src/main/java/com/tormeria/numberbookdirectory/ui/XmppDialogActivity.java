/*
 * Fills the custom_inform_dialog layout with the app name as title, the XMPP authentication error
 * text and an Accept label, and applies the title and text typefaces. The title-bar feature is
 * removed before setContentView, which it has to precede.
 */
package com.tormeria.numberbookdirectory.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.utilities.FontUtils;

// Shows the XMPP authentication error dialog
public class XmppDialogActivity extends Activity {

	Activity dialogActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.custom_inform_dialog);
		dialogActivity = this;

		TextView dialogtitle = (TextView) findViewById(R.id.dialogTitle);
		dialogtitle.setText(getResources().getString(R.string.app_name));
		TextView dialogtext = (TextView) findViewById(R.id.dialogText);
		dialogtext.setText(getResources().getString(
				R.string.xmppAuthenticationError));

		// The click listener goes on the okLayout container rather than on the ok label itself.
		LinearLayout okButton = (LinearLayout) findViewById(R.id.okLayout);
		TextView ok = (TextView) findViewById(R.id.ok);
		ok.setText(getResources().getString(R.string.Accept));

		dialogtitle.setTypeface(FontUtils.getTitleTypeface(dialogActivity));
		dialogtext.setTypeface(FontUtils.getTextTypeface(dialogActivity));
		ok.setTypeface(FontUtils.getTitleTypeface(dialogActivity));

		// CloseClickListener receives this activity.
		okButton.setOnClickListener(new CloseClickListener(this));

	}

}
