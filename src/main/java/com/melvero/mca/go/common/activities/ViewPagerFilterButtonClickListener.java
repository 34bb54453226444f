/*
 * Click handler on the filter button that calls the static openFilter with the activity and its
 * filterButton.
 */
package com.melvero.mca.go.common.activities;

import android.view.View;

final class ViewPagerFilterButtonClickListener implements View.OnClickListener {
	final ViewPagerActivity activity;
	ViewPagerFilterButtonClickListener(ViewPagerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		ViewPagerActivity.openFilter(activity, activity.filterButton);
	}
}
