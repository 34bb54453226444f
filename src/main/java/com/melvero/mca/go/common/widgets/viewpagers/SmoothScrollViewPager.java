/*
 * Extends ViewPager with a switch that allows or blocks swiping, a slower animation for page
 * changes made in code, and an optional listener that turns a finished drag into a horizontal,
 * upward or downward swipe callback. At construction the pager's internal scroller is swapped by
 * reflection for a ScrollDurationScroller, and setCurrentItem raises its scrollFactor for the
 * length of the page change. The intercept and touch methods share the recorded down position.
 */
package com.melvero.mca.go.common.widgets.viewpagers;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import com.melvero.mca.go.common.animations.ScrollDurationScroller;
import com.melvero.mca.go.common.widgets.viewpagers.listeners.OnSwipeGestureListener;

import java.lang.reflect.Field;

/**
 * Custom {@link ViewPager} class to be able to have smooth scroll and disable paging
 */
public class SmoothScrollViewPager extends ViewPager {

    /**
     * Starts false, so a new pager ignores every touch until setPagingEnabled(true) is called.
     */
    private boolean pagingEnabled = false;
    private ScrollDurationScroller scroller = null;
    private OnSwipeGestureListener gestureListener;

    private float downX;
    private float downY;
    private float upX;
    private float upY;
    
    private static final String TAG = "SmoothScrollViewPager";

    public SmoothScrollViewPager(Context context) {
        super(context);

        initScroller();
    }

    public SmoothScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        initScroller();
    }
    
    /**
     * Replaces ViewPager's private scroller with a ScrollDurationScroller built on the pager's own
     * static interpolator, so page animations keep their curve. If any reflective step throws, the
     * exception is dropped, the stock scroller stays and scroller remains null.
     */
    private void initScroller() {
	    try {
		    Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
		    scrollerField.setAccessible(true);
		    Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
		    interpolatorField.setAccessible(true);

		    scroller = new ScrollDurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
		    scrollerField.set(this, scroller);
	    } catch (Exception e) {
	    }
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public void setCurrentItem(int page) {

        // The factor applies only while the superclass starts the page change, and is set back to
        // 1 afterwards, so later scrolls driven by touch run with factor 1.
        setScrollDurationFactor(3.5);

        super.setCurrentItem(page);

        setScrollDurationFactor(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (pagingEnabled) {
            if ((getCurrentItem() == 0) && (getChildCount() == 0)) {
                return false;
            }

            // The down position is kept here because a child may consume ACTION_DOWN, and
            // onTouchEvent then sees the gesture only from the point of interception.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
            }

            return super.onInterceptTouchEvent(ev);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pagingEnabled) {
            return false;
        }

        if ((getCurrentItem() == 0) && (getChildCount() == 0)) {
            return false;
        }

        if (gestureListener == null) {
            return super.onTouchEvent(ev);
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    upX = ev.getX();
                    upY = ev.getY();

                    float deltaY = downY - upY;
                    float deltaX = downX - upX;

                    
                    // Is horizontal?
                    if ((Math.abs(deltaX) > Math.abs(deltaY)) && (Math.abs(deltaX) > 75)) {
                        // Example: down (100, 200) and up (300, 230) give deltaX -200 and deltaY
                        // -30, so the drag is horizontal and over 75 pixels. The superclass
                        // handles ACTION_UP first to settle the page, then the listener's answer
                        // is returned.
                        super.onTouchEvent(ev);
                        return gestureListener.onHorizontalSwipe();
                    } else if (Math.abs(deltaY) > 75) {
                        // Top to bottom
                        if (deltaY < 0) {
                            // Example: down y 100 and up y 300 give deltaY -200, a downward swipe.
                            // The superclass never sees this ACTION_UP.
                            downY = 0f;
                            upY = 0f;

                            return gestureListener.onSwipeDown();
                        } else if (deltaY > 0) {
                            downY = 0f;
                            upY = 0f;

                            return gestureListener.onSwipeUp();
                        }
                    }
            }
        }

        // Reached for ACTION_DOWN, moves and other actions, and for an ACTION_UP whose drag stays
        // within 75 pixels on both axes.
        return super.onTouchEvent(ev);
    }

    /**
     * Set the factor by which the duration will change
     */
    public void setScrollDurationFactor(double scrollFactor) {
        scroller.scrollFactor = scrollFactor;
    }

    public void setViewPagerOnGestureListener(OnSwipeGestureListener listener) {
        gestureListener = listener;
    }

}
