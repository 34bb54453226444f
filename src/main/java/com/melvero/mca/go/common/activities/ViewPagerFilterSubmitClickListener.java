package com.melvero.mca.go.common.activities;

import android.view.View;

/**
 * Next click; closes the filter form, then applies the filter only when it was changed.
 */
final class ViewPagerFilterSubmitClickListener implements View.OnClickListener {
	final ViewPagerActivity activity;
	ViewPagerFilterSubmitClickListener(ViewPagerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.closeFilter();
		// Checked after closeFilter, so that call sees filterChanged before it is
		// cleared.
		if (activity.filterChanged) {
			// An unchanged filter only closes the form, and nothing is applied.
			activity.applyFilter();
		}
	}
}
