/*
 * VoD cover handler used by CoverAdapter's track-id constructor. On each action it posts the item
 * through ContentEventPoster with the item's own track id, the carousel's track id, a null
 * analytics event, a position of -1 and the given content type.
 */
package com.melvero.mca.go.home.covers;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.common.widgets.layouts.callbacks.VoDItemHandler;
import com.melvero.mca.go.eventbus.dispatchers.ContentEventPoster;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;

final class CoverTrackClickListener implements VoDItemHandler {

    final CoverAdapter owner;
    final String trackId;
    final AnalyticsEvent2 listener;

    CoverTrackClickListener(final CoverAdapter owner, String trackId) {
        this.owner = owner;
        this.trackId = trackId;
        listener = null;
    }

    @Override
    public void onVoDItemAction(final VoDItem item, final int position, final ContentType contentType) {
        ContentEventPoster.postVodItem(item, item.getTrackID(), trackId,
                this.listener, -1, contentType);
    }
}
