/*
 * Turns a tap on the right control into a dismiss event, but only in the advanced live mode; any
 * other mode, or a null mode, does nothing.
 */
package com.melvero.mca.go.player.ui;

import android.view.View;

import com.melvero.mca.go.player.events.PlayerEventDispatcher;

final class RightButtonListener implements View.OnClickListener {
	
	final CenterPlaybackControlView owner;
	
	RightButtonListener(CenterPlaybackControlView owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		
		String msg = "[mRightButton.onClick]: " + owner.playerMode + " - " + owner.playbackLocation;
		
		if (owner.playerMode == null) {
			return;
		}
		
		switch (owner.playerMode) {
		
			case LIVE_ADVANCED_TV:
				
				PlayerEventDispatcher.postDismiss();
				break;
				
			default:
				break;
		}
	}
}
