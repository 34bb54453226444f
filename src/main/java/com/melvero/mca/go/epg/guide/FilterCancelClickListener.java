/*
 * Closes the filter panel on a cancel click; unlike submit, it leaves the pending genre unapplied.
 */
package com.melvero.mca.go.epg.guide;

import android.view.View;

final class FilterCancelClickListener implements View.OnClickListener {
	final TvGuideFragment fragment;
	
	FilterCancelClickListener(TvGuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.closeFilter();
	}
}
