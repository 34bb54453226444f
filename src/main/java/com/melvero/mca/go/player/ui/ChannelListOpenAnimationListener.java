/*
 * Mirrors the close listener for the open animation. The opening flag is raised when the animation
 * starts, and only when it ends is the flag lowered and the list marked open.
 */
package com.melvero.mca.go.player.ui;

import android.view.animation.Animation;

final class ChannelListOpenAnimationListener implements Animation.AnimationListener {
	
	final ChannelListView owner;
	
	ChannelListOpenAnimationListener(ChannelListView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.opening = false;
		owner.setIsOpened(true);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationStart(Animation animation) {
		owner.opening = true;
	}
}
