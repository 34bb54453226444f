/*
 * Forwards each broadcast it receives to refreshEpg; the fragment registers it for the minute
 * tick, so any deferred schedule reload runs within a minute.
 */
package com.melvero.mca.go.epg.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TvGuideTimeTickReceiver extends BroadcastReceiver {
	final TvGuideFragment fragment;
	
	TvGuideTimeTickReceiver(TvGuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		fragment.refreshEpg();
	}
}
