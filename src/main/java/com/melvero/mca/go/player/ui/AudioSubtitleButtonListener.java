/*
 * Opens the shared audio-and-subtitle menu at the tapped view, but only when the owner's menu
 * helper exists and holds at least one entry.
 */
package com.melvero.mca.go.player.ui;

import android.view.View;

final class AudioSubtitleButtonListener implements View.OnClickListener {

	final BottomPlaybackControlView owner;
	
	AudioSubtitleButtonListener(BottomPlaybackControlView owner) { super(); this.owner = owner; }
	
	@Override
	public final void onClick(View v) {

		if (owner.subtitlesHelper != null && owner.subtitlesHelper.count() > 0) {			
			owner.subtitlesHelper.showAt(v);
		}
	}
}
