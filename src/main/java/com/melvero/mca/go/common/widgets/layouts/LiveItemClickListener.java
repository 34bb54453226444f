/*
 * Click handler that hands a captured LiveSchedule, its position and a ContentType to
 * LiveScheduleHandler.onScheduleAction. A null handler makes the click a no-op.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.view.View;

import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.common.widgets.layouts.callbacks.LiveScheduleHandler;
import com.melvero.mca.gvpclient.model.LiveSchedule;

final class LiveItemClickListener implements View.OnClickListener {
    final LiveCoverLayout liveCoverLayout;
    /**
     * Must be non-null: onClick reads schedule.id before the handler check, so a null schedule
     * throws NullPointerException even when listener is null.
     */
    final LiveSchedule schedule;
    final LiveScheduleHandler listener;
    final int position;
    final ContentType callback;

    LiveItemClickListener(LiveCoverLayout liveCoverLayout, LiveSchedule schedule, LiveScheduleHandler listener,
            int position, ContentType callback) {
        this.liveCoverLayout = liveCoverLayout;
        this.schedule = schedule;
        this.listener = listener;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        String tag = LiveCoverLayout.TAG;
        String message = "[onClick] liveProgram.id - " + schedule.id;
        // Only the handler is checked; position and callback reach onScheduleAction unchanged.
        if (listener != null) {
            listener.onScheduleAction(schedule, position, callback);
        }
    }
}
