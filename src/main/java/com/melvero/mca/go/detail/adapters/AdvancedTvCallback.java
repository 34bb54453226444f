/*
 * Relays the answer of an ADVANCED_TV service check to a ButtonAdapter, which rebuilds its
 * playback buttons for the schedule and recording flag captured here. A failed check counts as a
 * negative answer, so no restart button is offered.
 */
package com.melvero.mca.go.detail.adapters;

import com.melvero.mca.go.f.e.service.listener.ServiceCheckListener;
import com.melvero.mca.gvpclient.model.LiveSchedule;

final class AdvancedTvCallback implements ServiceCheckListener {
    final ButtonAdapter adapter;
    final LiveSchedule schedule;
    final boolean recordable;

    AdvancedTvCallback(ButtonAdapter adapter, LiveSchedule schedule, boolean recordable) {
        this.adapter = adapter;
        this.schedule = schedule;
        this.recordable = recordable;
    }

    @Override
    public final void onFailure() {
        adapter.setPlaybackButtons(this.schedule, this.recordable, false);
    }

    @Override
    public final void onResult(boolean enabled) {
        adapter.setPlaybackButtons(this.schedule, this.recordable, enabled);
    }
}
