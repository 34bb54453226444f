package com.melvero.mca.go.player.ui;

import com.melvero.mca.go.common.widgets.popup.menu.OnTrackItemClickListener;
import com.melvero.mca.go.common.widgets.popover.action.TrackItem;
import com.melvero.mca.go.player.events.PlayerEventDispatcher;

/**
 * Forwards the chosen audio or subtitle item as a track selection.
 */
final class AudioSubtitleItemListener implements OnTrackItemClickListener {

	final BottomPlaybackControlView owner;
	
	AudioSubtitleItemListener(BottomPlaybackControlView owner) { super(); this.owner = owner; }
	
	@Override
	public final void onItemClick(TrackItem item) {
		
		String msg = "[setListener.onItemClick] AUDIO-SUBTITLE: " + item.label + " selected" + item.id;
		
		PlayerEventDispatcher.postTrackSelected(item);
	}
}
