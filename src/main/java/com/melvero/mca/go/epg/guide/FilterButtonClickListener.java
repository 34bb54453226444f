/*
 * Opens the filter panel when the floating action button is clicked, animating it out from that
 * button.
 */
package com.melvero.mca.go.epg.guide;

import android.view.View;

final class FilterButtonClickListener implements View.OnClickListener {
	final TvGuideFragment fragment;
	
	FilterButtonClickListener(TvGuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.openFilter(fragment.filterFab);
	}
}
