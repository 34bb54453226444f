/*
 * Refreshes the visible part of an EpgFragment's grid each time the system's per-minute
 * ACTION_TIME_TICK broadcast arrives.
 */
package com.melvero.mca.go.epg.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Global guide time tick broadcast receiver.
 */
final class TimeTickReceiver extends BroadcastReceiver {
	final EpgFragment fragment;

	TimeTickReceiver(EpgFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Both positions come through as -1 when the grid is hidden.
		fragment.adapter.refreshTimeTick(fragment.getFirstVisiblePosition(), fragment.getLastVisiblePosition());
	}
}
