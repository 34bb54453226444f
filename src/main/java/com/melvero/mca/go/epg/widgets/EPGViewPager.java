/*
 * Schedule pager for one channel row that slows page animations by swapping in a
 * ScrollDurationScroller through reflection, and whose paging can be turned off. During a touch, a
 * gesture detector decides whether the drag is horizontal. If it is, the pager asks its parent
 * list not to intercept the rest of the gesture, keeping vertical list scrolling apart from
 * horizontal paging. The page change listener and the gesture listener both act on the
 * EPGController set through setFilterListener.
 */
package com.melvero.mca.go.epg.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import com.melvero.mca.go.common.animations.ScrollDurationScroller;
import com.melvero.mca.go.epg.adapter.SchedulePagerAdapter;
import com.melvero.mca.go.epg.controller.EPGController;

import java.lang.reflect.Field;

import pe.movistar.go.R;

public class EPGViewPager extends ViewPager {
	
	private static final String TAG = "EPGViewPager";
	/**
	 * Passed to DecelerateInterpolator, where 1.0 gives its standard deceleration curve.
	 */
	private static float interpolatorFactor = 1.0f;

	EPGController filterListener;
	private GestureDetector gestureDetector;
	/**
	 * Stays true from the first detected horizontal scroll until ACTION_UP.
	 */
	private boolean intercepting = false;
	private boolean pagingEnabled;
	
	public EPGViewPager(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		
		this.gestureDetector = new GestureDetector(context, new EPGGestureListener(this, (byte) 0));
		this.pagingEnabled = true;
		
		TypedValue dValue = new TypedValue();
		// Reads a float dimension resource, following references.
		context.getResources().getValue(R.dimen.scroll_duration_factor, dValue, true);
		float scrollDurationFactor = dValue.getFloat();
		
		try {
			// Replace the pager's scroller to slow down page scrolling
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);

			DecelerateInterpolator sInterpolator = new DecelerateInterpolator(interpolatorFactor);
			ScrollDurationScroller m_myScroller = new ScrollDurationScroller(getContext(), sInterpolator);
			m_myScroller.scrollFactor = scrollDurationFactor;
			scroller.set(this, m_myScroller);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	public void setFilterListener(final EPGController listener) {
		this.filterListener = listener;
		// Each call installs a new page change listener, replacing the earlier one.
		setOnPageChangeListener(new EPGPageChangeListener(this, (byte) 0));
	}
	
	@Override
	public void setCurrentItem(final int item) {
		// The one-argument form never animates here; animated moves go through setCurrentItem(int,
		// boolean).
		super.setCurrentItem(item, false);
	}
	
	@Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // With paging disabled the pager neither intercepts nor handles touches.
        if (pagingEnabled) {
        	return super.onInterceptTouchEvent(ev);
        } else {
        	return false;
        }
    }
	
	@Override
	public boolean onTouchEvent(final MotionEvent ev) {
		if (pagingEnabled) {
			if (!intercepting) {
				intercepting = gestureDetector.onTouchEvent(ev);
			}
			// ACTION_UP resets the flag so the next gesture is classified again.
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				intercepting = false;
			}
			// Called on every event, so the parent may intercept again once intercepting is false.
			getParent().requestDisallowInterceptTouchEvent(intercepting);
			return super.onTouchEvent(ev);
		} else {
			return false;
		}
	}
	
	public void setCurrentTimestamp(final long timestamp, final boolean animate) {
		// -1 means no time and is ignored, as is a time for which the adapter finds no position.
		if (timestamp != -1) {
			final int position = ((SchedulePagerAdapter)getAdapter()).getPositionForTime(timestamp);
			if (position != -1) {
				setCurrentItem(position, animate);
			}
		}
	}
	
	public void setPagingEnabled(final boolean enabled) {
		pagingEnabled = enabled;
	}
	
}
