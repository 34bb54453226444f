package com.melvero.mca.go.common.activities;

import android.view.View;

/**
 * Back click; closes the filter form and ignores the clicked view.
 */
final class ViewPagerFilterOverlayClickListener implements View.OnClickListener {
	final ViewPagerActivity activity;
	ViewPagerFilterOverlayClickListener(ViewPagerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		// Tapping the overlay closes like cancel; changes are not applied.
		activity.closeFilter();
	}
}
