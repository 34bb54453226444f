/*
 * Click handler that takes a channel schedule, a track id, a UX reference and an AnalyticsEvent2
 * when it is built. On each click it passes the channel's channelId and these values to
 * MediaEventPoster.postMediaEvent.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.view.View;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.eventbus.dispatchers.MediaEventPoster;
import com.melvero.mca.gvpclient.model.LiveSchedule;

final class ChannelPlaybackClickListener implements View.OnClickListener {
    final EPGCoverLayout epgCoverLayout;
    final LiveSchedule channel;
    final String trackId;
    final String uxReference;
    final AnalyticsEvent2 callback;

    /**
     * The references are fixed here, but channel.channelId is read at click time. A change to that
     * object after construction is therefore seen by later clicks.
     */
    ChannelPlaybackClickListener(EPGCoverLayout epgCoverLayout, LiveSchedule channel, String trackId,
            String uxReference, AnalyticsEvent2 callback) {
        this.epgCoverLayout = epgCoverLayout;
        this.channel = channel;
        this.trackId = trackId;
        this.uxReference = uxReference;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        String tag = EPGCoverLayout.TAG;
        String message = "[setChannelPlayback]: " +
                "channelId[" + channel.channelId + "] " +
                "trackId[" + trackId + "] " +
                "uxReference[" + uxReference + "]";
        // channel must be non-null, or reading channelId throws NullPointerException. A null
        // trackId, uxReference or callback is passed on unchecked.
        MediaEventPoster.postMediaEvent(channel.channelId, trackId, uxReference, callback);
    }
}
