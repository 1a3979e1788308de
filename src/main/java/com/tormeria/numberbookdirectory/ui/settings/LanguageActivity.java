/*
 * Offers English, French and Arabic as list rows. When a row is tapped, it returns that row's code
 * to the caller in the "lang" extra with RESULT_OK and closes. The codes are 2 for English, 1 for
 * French and 3 for Arabic, matching those GeneralSettingActivity maps back to labels.
 */
package com.tormeria.numberbookdirectory.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.actionbarsherlock.app.SherlockListActivity;
import com.tormeria.numberbookdirectory.R;
import com.tormeria.numberbookdirectory.adapters.LanguageAdapter;
import com.tormeria.numberbookdirectory.models.Language;

import java.util.ArrayList;

public class LanguageActivity extends SherlockListActivity {

	Activity activity;
	ArrayList<Language> languages;
	private LanguageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_language);
		activity = this;
		languages = new ArrayList<Language>();
		// List order fixes the row positions: position 0 is English, 1 is French and 2 is Arabic.
		languages.add(new Language(2, getResources().getString(
				R.string.English)));
		languages.add(new Language(1, getResources().getString(
				R.string.French)));
		languages.add(new Language(3, getResources().getString(
				R.string.arabic)));
		adapter = new LanguageAdapter(activity, languages);

		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int lang = 0;
				// Ids 1, 2 and 3 pass through unchanged; -1 and any other id give 0.
				switch (languages.get(position).getId()) {
				case -1:
					lang = 0;
					break;
				case 2:
					lang = 2;
					break;
				case 1:
					lang = 1;
					break;
				case 3:
					lang = 3;
					break;
				}

				 // The result intent holds only the code; the caller updates its own label from
				 // it.
				 Intent returnIntent = new Intent();
				 returnIntent.putExtra("lang",lang);
				setResult(RESULT_OK,returnIntent);     
				finish();
			}
		});
		setListAdapter(adapter);

	}
}
