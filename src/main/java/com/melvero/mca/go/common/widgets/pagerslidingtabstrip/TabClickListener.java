package com.melvero.mca.go.common.widgets.pagerslidingtabstrip;

import android.view.View;

/**
 * Opens the page of a tapped tab, while the strip lets its tabs be selected.
 */
final class TabClickListener implements View.OnClickListener {
	final DecoratorPagerSlidingTabStrip strip;
	final int position;

	TabClickListener(DecoratorPagerSlidingTabStrip strip, int position) {
		this.strip = strip;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// While the strip has tab selection turned off, taps are ignored and the page stays as it
		// is.
		if (strip.tabSelectedListenerActive) {
			strip.pager.setCurrentItem(position);
		}
	}
}
