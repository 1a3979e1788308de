package com.tormeria.numberbookdirectory.ui;

import android.view.View;

import com.tormeria.numberbookdirectory.utilities.AppUtils;

/** OfferActivity's "get for free": shows the free offer's video. */
public class GetForFreeListener implements View.OnClickListener {
	private final OfferActivity activity;

	public GetForFreeListener(OfferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppUtils.showFreeOffer(activity);
	}
}
