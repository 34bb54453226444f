package com.melvero.mca.go.common.animations;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A pager scroller whose page animations take scrollFactor times their normal duration.
 */
public class ScrollDurationScroller extends Scroller {

    /**
     * 1 keeps the normal duration; values above 1 slow page changes down.
     */
    public double scrollFactor = 1;

    public ScrollDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Only the duration is scaled: a factor of 2 turns a 250 ms scroll into 500 ms. The int
        // cast drops any fraction.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
    }
}
