/*
 * Click handler for one day cell that pages the day picker to that cell's date with animation.
 */
package com.melvero.mca.go.epg.dialogs.daypicker;

import android.view.View;

final class DayClickListener implements View.OnClickListener {
	
	final DayPagerAdapter dayPagerAdapter;
	final int position;
	
	DayClickListener(final DayPagerAdapter dayPagerAdapter, final int position) {
		this.dayPagerAdapter = dayPagerAdapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(final View v) {
		String tag = DayPagerAdapter.TAG;
		
		// ViewPager's current item is its leftmost page, so with one-third pages 3 - 1 = 2 puts
		// the tapped cell in the middle slot.
		dayPagerAdapter.viewPager.setCurrentItem(position - dayPagerAdapter.leadingPadding, true);
	} 
	
}
