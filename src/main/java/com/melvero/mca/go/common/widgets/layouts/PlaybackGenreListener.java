/*
 * Receives a string and records a genre-search analytics event with the layout's Context and the
 * timestamp captured at construction. It then posts a SearchQuery labelled "Genre" on the default
 * EventBus.
 */
package com.melvero.mca.go.common.widgets.layouts;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.f.listeners.StringCallback;
import com.melvero.mca.go.navigation.action.SearchQuery;

import org.greenrobot.eventbus.EventBus;

final class PlaybackGenreListener implements StringCallback {
    final PlaybackInfoLayout playbackInfoLayout;
    final long timestamp;

    PlaybackGenreListener(PlaybackInfoLayout playbackInfoLayout, long timestamp) {
        this.playbackInfoLayout = playbackInfoLayout;
        this.timestamp = timestamp;
    }

    @Override
    public final void onValue(String value) {
        // Tracking runs before the emptiness check, so null and empty values are still recorded.
        AnalyticsTracker.trackGenreSearch(playbackInfoLayout.getContext(), value, timestamp);

        // Only non-empty values are posted. Trimming happens after the check, so " Drama " posts
        // "Drama", while "  " passes and posts an empty query.
        if (value != null && !value.isEmpty()) {
            EventBus.getDefault().post(new SearchQuery(value.trim(), "Genre"));
        }
    }
}
