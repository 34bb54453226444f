package com.melvero.mca.go.player.ui;

import com.melvero.mca.go.common.widgets.popup.menu.OnTrackItemClickListener;
import com.melvero.mca.go.common.widgets.popover.action.TrackItem;
import com.melvero.mca.go.player.events.PlayerEventDispatcher;

/**
 * Forwards a chosen quality item to the player event dispatcher.
 */
final class QualityItemListener implements OnTrackItemClickListener {
	
	final BottomPlaybackControlView owner;
	
	QualityItemListener(BottomPlaybackControlView owner) { super(); this.owner = owner; }

	@Override
	public final void onItemClick(TrackItem item) {
		
		String msg = "[ComponentListener.onItemClick] QUALITY: " + item.label + " selected" + item.id;
		
		PlayerEventDispatcher.postEvent(item);
	}
}
