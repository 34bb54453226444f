package com.melvero.mca.go.common.activities;

import android.view.View;

/**
 * Close click; closes the filter form and ignores the clicked view.
 */
final class ViewPagerFilterCancelClickListener implements View.OnClickListener {
	final ViewPagerActivity activity;
	ViewPagerFilterCancelClickListener(ViewPagerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		// Closes without applying, even when the filter was changed.
		activity.closeFilter();
	}
}
