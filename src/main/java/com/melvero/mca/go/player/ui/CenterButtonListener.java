/*
 * Turns a tap on the centre control into a player event chosen by the owner's current mode and
 * playback origin. On-demand modes unmute, live mode goes fullscreen only when playback is remote,
 * and the advanced live mode goes fullscreen when remote and unmutes otherwise.
 */
package com.melvero.mca.go.player.ui;

import android.view.View;

import com.melvero.mca.go.player.events.PlayerEventDispatcher;
import com.melvero.mca.go.player.ui.mode.PlaybackOrigin;

final class CenterButtonListener implements View.OnClickListener {

	final CenterPlaybackControlView owner;
	
	CenterButtonListener(CenterPlaybackControlView owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		
		String msg = "[mCenterButton.onClick]: " + owner.playerMode + " - " + owner.playbackLocation;
		
		// With no mode set yet, nothing is dispatched; switching on a null enum would throw a
		// NullPointerException.
		if (owner.playerMode == null) {
			return;
		}
		
		switch (owner.playerMode) {
		
			case VOD:
			case VOD_DTP:
				PlayerEventDispatcher.postUnmute();
				break;
				
			case LIVE:
				if (owner.playbackLocation == PlaybackOrigin.REMOTE) {
					PlayerEventDispatcher.postFullscreen();
				}
				break;
				
			case LIVE_ADVANCED_TV:
				if (owner.playbackLocation == PlaybackOrigin.REMOTE) {
					PlayerEventDispatcher.postFullscreen();
				} else {
					PlayerEventDispatcher.postUnmute();
				}
				break;
		}
	}
}
