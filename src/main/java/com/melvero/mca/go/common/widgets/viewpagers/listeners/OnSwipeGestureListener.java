/*
 * Callbacks for a finished swipe, each returning the touch-handling result.
 */
package com.melvero.mca.go.common.widgets.viewpagers.listeners;

public interface OnSwipeGestureListener {
	boolean onHorizontalSwipe();
	boolean onSwipeUp();
	boolean onSwipeDown();
}
