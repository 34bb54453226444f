/*
 * Caches the frame and the month and day text views of one day page, looked up once at inflation
 * so recycled views skip the findViewById calls.
 */
package com.melvero.mca.go.epg.dialogs.daypicker;

import android.view.View;
import android.widget.FrameLayout;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import pe.movistar.go.R;

public final class DayViewHolder {
	
	/**
	 * The adapter that created this holder.
	 */
	final DayPagerAdapter owner;
	
	public FrameLayout container;
	public DecoratorTextView monthText;
	public DecoratorTextView dayText;
	
	public DayViewHolder(DayPagerAdapter owner, View view) {
		this.owner = owner;
		
		container = (FrameLayout) view.findViewById(R.id.framelayout_day_list);
		monthText = (DecoratorTextView) view.findViewById(R.id.text_month_day_list);
		dayText = (DecoratorTextView) view.findViewById(R.id.text_day_day_list);
	}
	
}
