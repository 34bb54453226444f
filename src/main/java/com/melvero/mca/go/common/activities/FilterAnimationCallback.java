/*
 * Animation callback for closing the filter form. When the animation starts it swaps the close
 * icon's image for the animated close drawable, and when it ends it replays that drawable and
 * re-enables the form buttons.
 */
package com.melvero.mca.go.common.activities;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.res.ResourcesCompat;
import android.widget.ImageView;

import com.melvero.mca.go.common.animations.transitions.AnimationCallback;

import pe.movistar.go.R;

final class FilterAnimationCallback implements AnimationCallback {

    final ViewPagerActivity activity;
    ImageView closeIcon;
    final Drawable drawable;

    FilterAnimationCallback(final ViewPagerActivity activity) {
        this.activity = activity;
        drawable = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.icon_filter_close_animation, activity.getTheme());
        // The icon is chosen once, from the trigger that opened the form: the floating button
        // itself, or else the footbar's filter image.
        closeIcon = (activity.activeFilterTrigger instanceof FloatingActionButton ? activity.filterButton : (ImageView) activity.footBar.findViewById(R.id.image_filter));
    }

    @Override
    public final void onAnimationStart() {
        closeIcon.setImageDrawable(drawable);
    }

    @Override
    public final void onAnimationEnd() {
        AnimationDrawable animation = (AnimationDrawable) closeIcon.getDrawable();
        // Stopping first makes start replay from the first frame.
        animation.stop();
        animation.start();
        ViewPagerActivity.enableFilterButtons(activity);
    }
}
