/*
 * Forwards an entry picked from the audio-and-subtitle menu to the player event dispatcher as a
 * track selection, passing the item on unchanged.
 */
package com.melvero.mca.go.player.ui;

import com.melvero.mca.go.common.widgets.popover.menu.ActionSelectListener;
import com.melvero.mca.go.common.widgets.popover.action.TrackItem;
import com.melvero.mca.go.player.events.PlayerEventDispatcher;

final class AudioSubtitleItemListener implements ActionSelectListener {

	final BottomPlaybackControlView owner;
	
	AudioSubtitleItemListener(BottomPlaybackControlView owner) { super(); this.owner = owner; }
	
	@Override
	public final void onActionSelected(TrackItem item) {
		
		String msg = "[setListener.onItemClick] AUDIO-SUBTITLE: " + item.title + " selected" + item.key;
		
		PlayerEventDispatcher.postTrackSelected(item);
	}
}
