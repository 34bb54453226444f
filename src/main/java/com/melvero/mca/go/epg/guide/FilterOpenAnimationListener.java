/*
 * When the panel's open animation starts, replays the back icon's frame animation from its first
 * frame by stopping it and then starting it; the end of the animation does nothing.
 */
package com.melvero.mca.go.epg.guide;

import android.graphics.drawable.AnimationDrawable;

import com.melvero.mca.go.common.animations.transitions.AnimationCallback;

final class FilterOpenAnimationListener implements AnimationCallback {
	final TvGuideFragment fragment;
	
	FilterOpenAnimationListener(TvGuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAnimationStart() {
		//Restart the back icon animation
		AnimationDrawable anim = (AnimationDrawable) fragment.filterBack.getDrawable();
		anim.stop();
		anim.start();
	}

	@Override
	public final void onAnimationEnd() {
	}
}
