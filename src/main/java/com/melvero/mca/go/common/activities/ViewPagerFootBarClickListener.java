/*
 * Click handler that matches the filter button handler, except that openFilter receives the
 * activity's footBar view.
 */
package com.melvero.mca.go.common.activities;

import android.view.View;

final class ViewPagerFootBarClickListener implements View.OnClickListener {
	final ViewPagerActivity activity;
	ViewPagerFootBarClickListener(ViewPagerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		ViewPagerActivity.openFilter(activity, activity.footBar);
	}
}
