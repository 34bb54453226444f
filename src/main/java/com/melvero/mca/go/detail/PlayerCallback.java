package com.melvero.mca.go.detail;

import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.go.common.pin.listener.PlayerListener;
import com.melvero.mca.go.player.support.PlayerDialogs;

/**
 * Starts playback of the stored item once data is ready, and shows a connection dialog if playback
 * stops.
 */
final class PlayerCallback implements PlayerListener {
	
	
	//region Constructors

	PlayerCallback(VodDetailFragment fragment, PlayableItem item) {
		this.fragment = fragment;
		this.source = item;
	}

	//endregion
	
	
	//region PlayerListener

	@Override
	public final void onDataReady() {
		fragment.startPlayback(source);
	}

	@Override
	public final void onPlaybackStopped() {
		// The fragment may already be detached, and a dialog needs an activity.
		if (null != fragment.getActivity()) {
			PlayerDialogs.showNoConnectionDialog(fragment.getActivity());
		}
	}

	//endregion
	
	

	
	/** Main fragment access. */
	final VodDetailFragment fragment;
	/** Playable item. */
	final PlayableItem source;
}
