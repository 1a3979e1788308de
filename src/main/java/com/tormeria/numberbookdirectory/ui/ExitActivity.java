package com.tormeria.numberbookdirectory.ui;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;

public class ExitActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}

}
