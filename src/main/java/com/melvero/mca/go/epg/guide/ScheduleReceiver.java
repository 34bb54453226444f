/*
 * Reacts to EPG sync broadcasts only once they report the END state. The schedules action
 * refreshes the guide for the reported time window; every other registered action reloads the
 * channel list.
 */
package com.melvero.mca.go.epg.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvero.mca.gvpclient.catalog.SyncState;

final class ScheduleReceiver extends BroadcastReceiver {
	final TvGuideFragment fragment;
	
	ScheduleReceiver(TvGuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action != null && intent.getExtras() != null) {
			// Extras that lack EPGEvent give null and are ignored; a value of any other type would
			// fail this cast.
			SyncState state = (SyncState) intent.getExtras().get("EPGEvent");
			if (state != null && state.equals(SyncState.END)) {
				if (!action.equals("com.melvero.mca.gvpclient.request.epg.schedules")) {
					// Update loaded channels
					fragment.epgController.loadChannels(true);
				}
				else {
					if (intent.getExtras().containsKey("epg.schedule.start_time")) {
						long startTime = intent.getExtras().getLong("epg.schedule.start_time");
						long endTime = intent.getExtras().getLong("epg.schedule.end_time");
						fragment.checkAndRefresh(true, startTime, endTime);
					} else {
						// Bounds of -1 make checkAndRefresh treat the update as overlapping any
						// loaded window.
						fragment.checkAndRefresh(true, -1, -1);
					}
				}
			}
		}
	}
}
