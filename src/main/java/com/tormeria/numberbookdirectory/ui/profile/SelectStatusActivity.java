/*
 * Lets the user pick or type a status. onCreate lists recent statuses from ContactStore first,
 * tagged type 2, then six built-in localized statuses, tagged type 1, through a StatusListAdapter,
 * and attaches a StatusEditorActionListener to the text field. finishWithStatus returns the chosen
 * text and its type to the caller as the activity result.
 */
package com.tormeria.numberbookdirectory.ui.profile;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.model.StatusItem;
import com.tormeria.numberbookdirectory.data.ContactStore;
import com.tormeria.numberbookdirectory.utilities.FontUtils;

import java.util.ArrayList;

public class SelectStatusActivity extends ListActivity {

	StatusListAdapter adapter;
	EditText statusText;
	ArrayList<String> recentStatuses;
	ArrayList<String> defaultStatuses;
	ArrayList<StatusItem> statusItems;
	Activity activity;
	ContactStore blockManager;
	String selectedStatus;
	int statusType;
	private TextView statusLabel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select__status_);
		activity = this;

		statusText = (EditText) findViewById(R.id.status_text);
		statusLabel = (TextView) findViewById(R.id.status_label);
		statusLabel.setTypeface(FontUtils.getLightFont(activity));
		statusText.setTypeface(FontUtils.getInputFont(activity));

		defaultStatuses = new ArrayList<String>();
		statusItems = new ArrayList<StatusItem>();

		// The add order sets the list order, with the no-status text first among the defaults.
		defaultStatuses.add(getResources().getString(R.string.nostatus));
		defaultStatuses.add(getResources().getString(R.string.Available));
		defaultStatuses.add(getResources().getString(R.string.Busy));
		defaultStatuses.add(getResources().getString(R.string.AtWork));
		defaultStatuses
				.add(getResources().getString(R.string.batteryAbtToDie));
		defaultStatuses.add(getResources().getString(R.string.InaMeeting));

		blockManager = ContactStore.getInstance();

		recentStatuses = blockManager.getRecentStatuses();

		// Recent entries go in before the defaults, so they sit at the top, and type 2 keeps them
		// apart from the type 1 defaults.
		for (int i = 0; i < recentStatuses.size(); i++) {
			statusItems.add(new StatusItem(recentStatuses.get(i), 2));
		}

		for (int i = 0; i < defaultStatuses.size(); i++) {
			statusItems.add(new StatusItem(defaultStatuses.get(i), 1));
		}

		adapter = new StatusListAdapter(this, activity, statusItems);
		setListAdapter(adapter);
		statusText.setOnEditorActionListener(new StatusEditorActionListener(
				this));
	}

	/**
	 * Packs selectedStatus and statusType into a Bundle under the "DATA" extra with RESULT_OK;
	 * they are read as they stand, so they must be set first, and unset fields go back as null and
	 * 0.
	 */
	public final void finishWithStatus() {
		Intent data = new Intent();

		Bundle b = new Bundle();

		b.putString("STATUS", selectedStatus);
		b.putInt("STATUSTYPE", statusType);
		data.putExtra("DATA", b);

		setResult(RESULT_OK, data);
		activity.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
