/*
 * Refreshes the time-dependent covers of the search results grid on each ACTION_TIME_TICK
 * broadcast, which SearchResultsFragment registers in onResume and unregisters in onPause.
 */
package com.melvero.mca.go.search.results;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvero.mca.go.common.adapters.covers.CoverAdapter;

final class TimeTickReceiver extends BroadcastReceiver {
    final SearchResultsFragment fragment;
    final CoverAdapter adapter;

    /**
     * Constructor.
     */
    TimeTickReceiver(final SearchResultsFragment fragment, final CoverAdapter coverAdapter) {
        this.fragment = fragment;
        this.adapter = coverAdapter;
    }

    @Override
    public final void onReceive(Context ctx, Intent intent) {
        // Positions are read at every tick, so only the covers visible at that moment are updated.
        adapter.updateTimeTick(fragment.firstVisiblePosition(), fragment.lastVisiblePosition());
    }
}
