/*
 * Turns a tap on the left control into a player event by mode. On-demand modes go fullscreen only
 * when playback is remote, the advanced live mode posts a volume change to 0, and other modes do
 * nothing.
 */
package com.melvero.mca.go.player.ui;

import android.view.View;

import com.melvero.mca.go.player.events.PlayerEventDispatcher;
import com.melvero.mca.go.player.ui.mode.PlaybackOrigin;

final class LeftButtonListener implements View.OnClickListener {
	
	final CenterPlaybackControlView owner;
	
	LeftButtonListener(CenterPlaybackControlView owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
			
		String msg = "[mLeftButton.onClick]: " + owner.playerMode + " - " + owner.playbackLocation;
		
		// A null mode returns early, because switching on a null enum throws.
		if (owner.playerMode == null) {
			return;
		}
		
		switch (owner.playerMode) {
		
			case VOD:
			case VOD_DTP:
				
				if (owner.playbackLocation == PlaybackOrigin.REMOTE) {
					PlayerEventDispatcher.postFullscreen();
				}
				break;
				
			case LIVE_ADVANCED_TV:
				PlayerEventDispatcher.postVolumeChange(0);
				break;
				
			default:
				break;
		}
	}
}
