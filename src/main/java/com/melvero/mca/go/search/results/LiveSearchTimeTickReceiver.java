package com.melvero.mca.go.search.results;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvero.mca.go.common.adapters.covers.LiveCoverAdapter;

/**
 * The type Time tick receiver.
 *
 */
final class LiveSearchTimeTickReceiver extends BroadcastReceiver {

	/**
	 * The visible range is read from the owner on every tick, so it follows scrolling without
	 * registering again.
	 */
	final LiveSearchFragment owner;
	
	final LiveCoverAdapter adapter;

	/**
	 * Instantiates a new Time tick receiver.
	 *
	 * @param owner
	 *            the owner
	 * @param coverAdapter
	 *            the cover adapter
	 */
	LiveSearchTimeTickReceiver(LiveSearchFragment owner, LiveCoverAdapter coverAdapter) {
		this.owner = owner;
		this.adapter = coverAdapter;
	}

	@Override
	public final void onReceive (Context c, Intent i) {
		// Called each minute by the system; only the visible range is refreshed. The adapter is
		// the one from registration time.
		adapter.refreshTimeTick(owner.firstVisiblePosition(), owner.lastVisiblePosition());
	}
}
