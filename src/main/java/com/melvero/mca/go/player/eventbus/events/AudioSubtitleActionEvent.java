package com.melvero.mca.go.player.eventbus.events;

import com.melvero.mca.go.common.widgets.popover.action.TrackItem;
import com.melvero.mca.go.common.widgets.popover.menu.TrackItemType;

/**
 * An audio or subtitle track picked from the track popup: its type, its id and its language code
 * (the item's subtitle text).
 */
public final class AudioSubtitleActionEvent {
    public final TrackItemType type;
    public final long id;
    public final String code;

    public AudioSubtitleActionEvent(TrackItem item) {
        // A null item still produces an event: TYPE_UNKNOWN, id -1 and a null code. These reach
        // the presenter's default branch.
        this.type = item != null ? item.type : TrackItemType.TYPE_UNKNOWN;
        this.id = item != null ? item.key : -1L;
        this.code = item != null ? item.subtitle : null;
    }
}
