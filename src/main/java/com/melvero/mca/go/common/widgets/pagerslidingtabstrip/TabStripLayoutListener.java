/*
 * Waits for the strip's next global layout, when tab positions are known, then scrolls the strip
 * so the pager's current tab shows.
 */
package com.melvero.mca.go.common.widgets.pagerslidingtabstrip;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

final class TabStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final DecoratorPagerSlidingTabStrip strip;

	TabStripLayoutListener(DecoratorPagerSlidingTabStrip ps) {
		this.strip = ps;
	}

	@SuppressLint("NewApi")
	@Override
	public final void onGlobalLayout() {
		// The listener removes itself first, so each registration from notifyDataSetChanged
		// scrolls only once.
		strip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		strip.scrollToTab(strip.pager.getCurrentItem());
	}
}
