package com.melvero.mca.go.common.activities;

import android.view.View;

/**
 * Close click; closes the filter form and ignores the clicked view.
 */
final class ViewPagerCloseClickListener implements View.OnClickListener {
	final ViewPagerActivity activity;
	ViewPagerCloseClickListener(ViewPagerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		activity.closeFilter();
	}
}
