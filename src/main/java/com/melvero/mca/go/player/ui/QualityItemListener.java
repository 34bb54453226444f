/*
 * Forwards an entry picked from the quality menu to the player event dispatcher through
 * postTrackItem, a different call from the one used for audio and subtitle picks.
 */
package com.melvero.mca.go.player.ui;

import com.melvero.mca.go.common.widgets.popover.menu.ActionSelectListener;
import com.melvero.mca.go.common.widgets.popover.action.TrackItem;
import com.melvero.mca.go.player.events.PlayerEventDispatcher;

final class QualityItemListener implements ActionSelectListener {
	
	final BottomPlaybackControlView owner;
	
	QualityItemListener(BottomPlaybackControlView owner) { super(); this.owner = owner; }

	@Override
	public final void onActionSelected(TrackItem item) {
		
		String msg = "[ComponentListener.onItemClick] QUALITY: " + item.title + " selected" + item.key;
		
		PlayerEventDispatcher.postTrackItem(item);
	}
}
