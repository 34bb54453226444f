/*
 * Animation callback for opening the filter form. It replays the filterBack animation at the
 * start, and at the end it makes the trigger clickable again and re-enables the form buttons that
 * openFilter disabled.
 */
package com.melvero.mca.go.common.activities;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.melvero.mca.go.common.animations.transitions.AnimationCallback;

final class FilterOpenAnimationCallback implements AnimationCallback {

    final ViewPagerActivity activity;
    final View view;

    FilterOpenAnimationCallback(final ViewPagerActivity activity, final View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onAnimationStart() {
        AnimationDrawable animation = (AnimationDrawable) activity.filterBack.getDrawable();
        // Stopping first makes start replay from the first frame.
        animation.stop();
        animation.start();
    }

    @Override
    public final void onAnimationEnd() {
        view.setClickable(true);
        ViewPagerActivity.enableFilterButtons(activity);
    }
}
