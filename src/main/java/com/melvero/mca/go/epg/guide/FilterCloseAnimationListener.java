/*
 * Drives the filter icon while the panel closes. At the start it swaps the closing animation
 * drawable onto whichever icon opened the panel, and at the end it replays that drawable's frames
 * from the beginning.
 */
package com.melvero.mca.go.epg.guide;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.res.ResourcesCompat;
import android.widget.ImageView;

import com.melvero.mca.go.common.animations.transitions.AnimationCallback;

import pe.movistar.go.R;

final class FilterCloseAnimationListener implements AnimationCallback {
	final TvGuideFragment fragment;
	
	final Drawable closedIcon;
	ImageView filterIcon;
	
	FilterCloseAnimationListener(TvGuideFragment fragment) {
		this.fragment = fragment;
		// The drawable is resolved with the activity theme, so the fragment must be attached when
		// this listener is built.
		closedIcon = ResourcesCompat.getDrawable(fragment.getResources(), R.drawable.icon_filter_close_animation, fragment.getActivity().getTheme());

	    // The icon is chosen once, at construction, from lastClickedView: the FAB itself if the
	    // FAB opened the panel, otherwise the footer bar's filter image.
	    filterIcon = (fragment.lastClickedView instanceof FloatingActionButton)
	        ? (ImageView) fragment.filterFab
	        : (ImageView) fragment.footBar.findViewById(R.id.image_filter);
	}

	@Override
	public final void onAnimationStart() {
		filterIcon.setImageDrawable(closedIcon);
	}

	@Override
	public final void onAnimationEnd() {
	    // Restart the filter icon animation
	    AnimationDrawable anim = (AnimationDrawable) filterIcon.getDrawable();
	    // Stopping first makes start replay from the first frame, because an AnimationDrawable
	    // that is already running ignores start.
	    anim.stop();
	    anim.start();
	}
}
