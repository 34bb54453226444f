/*
 * Handles a click on one schedule page by posting the captured schedule as a live-detail browse
 * event through ContentEventPoster. It passes the schedule's track id, position -1 and an unknown
 * content type.
 */
package com.melvero.mca.go.epg.adapter;

import android.view.View;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.gvpclient.model.LiveSchedule;

final class ProgramClickListener implements View.OnClickListener {
    final SchedulePagerAdapter adapter;
    final LiveSchedule schedule;

    ProgramClickListener(SchedulePagerAdapter adapter, LiveSchedule schedule) {
        this.adapter = adapter;
        this.schedule = schedule;
    }

    @Override
    public final void onClick(View view) {
        String tag = SchedulePagerAdapter.TAG;
        String message = "[onClick] liveProgram.id - " + schedule.id;

        // The schedule was captured when the page was bound, so it can be an id -1 placeholder.
        ContentEventPoster.postLiveSchedule(schedule, schedule.getTrackID(), AnalyticsTracker.NULL_VALUE, AnalyticsEvent2.BROWSE_EPG_LIVE_DETAIL, -1, ContentType.UNKNOWN);
    }
}
