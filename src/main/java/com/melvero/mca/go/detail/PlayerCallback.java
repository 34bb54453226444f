package com.melvero.mca.go.detail;

import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.go.common.pin.CheckPinResultListener;
import com.melvero.mca.go.player.support.PlayerDialogs;

/**
 * Starts playback of the stored item once the parental PIN check passes, and shows a connection
 * dialog when the check is skipped.
 */
final class PlayerCallback implements CheckPinResultListener {
	
	
	//region Constructors

	PlayerCallback(VodDetailFragment fragment, PlayableItem item) {
		this.fragment = fragment;
		this.source = item;
	}

	//endregion
	
	
	//region CheckPinResultListener

	@Override
	public final void onFinished() {
		fragment.playItem(source);
	}

	@Override
	public final void onPinSkipped() {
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
