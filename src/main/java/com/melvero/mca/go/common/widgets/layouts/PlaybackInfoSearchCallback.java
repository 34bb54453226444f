/*
 * Handles a string picked from playback info by logging it to analytics together with the content
 * id given at construction, then posting an actor/director search event for it.
 */
package com.melvero.mca.go.common.widgets.layouts;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.eventbus.dispatchers.EventPoster;
import com.melvero.mca.go.f.listeners.StringCallback;

final class PlaybackInfoSearchCallback implements StringCallback {

    final PlaybackInfoLayout layout;
    final long               contentId;

    PlaybackInfoSearchCallback(PlaybackInfoLayout playbackInfoLayout, long contentId) {
        this.layout = playbackInfoLayout;
        this.contentId = contentId;
    }

    @Override
    public final void onValue(String str) {
        AnalyticsTracker.trackCastSearch(this.layout.getContext(), str, this.contentId);
        // The value is wrapped in double quotes before posting, so x is posted as "x".
        EventPoster.postActorDirectorSearch("\"" + str + "\"");
    }
}
