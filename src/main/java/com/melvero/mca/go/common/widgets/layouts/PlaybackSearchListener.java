/*
 * Receives a string, records it with trackCastSearch and the stored timestamp, then posts it in
 * double quotes through EventPoster.postActorDirectorSearch.
 */
package com.melvero.mca.go.common.widgets.layouts;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.f.listeners.StringCallback;
import com.melvero.mca.go.eventbus.dispatchers.EventPoster;

final class PlaybackSearchListener implements StringCallback {
    final PlaybackInfoLayout playbackInfoLayout;
    final long timestamp;

    PlaybackSearchListener(PlaybackInfoLayout playbackInfoLayout, long timestamp) {
        this.playbackInfoLayout = playbackInfoLayout;
        this.timestamp = timestamp;
    }

    @Override
    public final void onValue(String value) {
        AnalyticsTracker.trackCastSearch(playbackInfoLayout.getContext(), value, timestamp);
        // Wrapping in quotes turns a b into "a b". There is no null check, so a null value posts
        // the text "null" in quotes.
        EventPoster.postActorDirectorSearch("\"" + value + "\"");
    }
}
