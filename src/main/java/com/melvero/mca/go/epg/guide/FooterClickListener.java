/*
 * Opens the filter panel when the footer bar is clicked, animating from the bar.
 */
package com.melvero.mca.go.epg.guide;

import android.view.View;

final class FooterClickListener implements View.OnClickListener {
	final TvGuideFragment fragment;
	
	FooterClickListener(TvGuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.openFilter(fragment.footBar);
	}
}
