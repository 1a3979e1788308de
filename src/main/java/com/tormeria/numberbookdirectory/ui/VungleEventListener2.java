package com.tormeria.numberbookdirectory.ui;

import com.vungle.sdk.VunglePub;

/** The free offer's video, seen to its end, closes the offer screen. */
public class VungleEventListener2 implements VunglePub.EventListener {
	private final OfferActivity activity;

	public VungleEventListener2(OfferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVungleAdEnd() {
		activity.finish();
	}
}
