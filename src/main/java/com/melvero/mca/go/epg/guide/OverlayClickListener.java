/*
 * Closes the filter panel when the overlay around it is clicked.
 */
package com.melvero.mca.go.epg.guide;

import android.view.View;

final class OverlayClickListener implements View.OnClickListener {
	final TvGuideFragment fragment;
	
	OverlayClickListener(TvGuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.closeFilter();
	}
}
