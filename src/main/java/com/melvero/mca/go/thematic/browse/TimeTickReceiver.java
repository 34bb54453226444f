/*
 * Passes each received broadcast to the cover adapter as a time tick over the fragment's current
 * visible positions. ThematicAreaFragment registers it for TIME_TICK in onResume and unregisters
 * it in onPause.
 */
package com.melvero.mca.go.thematic.browse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvero.mca.go.common.adapters.covers.CoverAdapter;

/**
 * Broadcast receiver for time ticks.
 */

final class TimeTickReceiver extends BroadcastReceiver {

    final ThematicAreaFragment fragment;
    final CoverAdapter adapter;

    TimeTickReceiver(final ThematicAreaFragment fragment, final CoverAdapter adapter) {
        super();
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Positions are read at every tick, so scrolling done since registration is included.
        adapter.updateTimeTick(fragment.firstVisiblePosition(), fragment.lastVisiblePosition());
    }
}
