/*
 * Follows the channel list's close animation: when it starts, the list is marked closing and no
 * longer open, and the closing flag is cleared when it ends.
 */
package com.melvero.mca.go.player.ui;

import android.view.animation.Animation;

final class ChannelListCloseAnimationListener implements Animation.AnimationListener {
	
	final ChannelListView owner;
	
	ChannelListCloseAnimationListener(ChannelListView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.closing = false;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationStart(Animation animation) {

		owner.closing = true;
		owner.setIsOpened(false);
	}
}
