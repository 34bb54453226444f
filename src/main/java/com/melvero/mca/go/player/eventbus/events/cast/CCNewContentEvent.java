package com.melvero.mca.go.player.eventbus.events.cast;

/**
 * The cast receiver is playing other content: its title, its channel id and its content type.
 */
public final class CCNewContentEvent {
    public final String title;
    public final long channelId;
    public final String contentType;

    /**
     * All fields are final, so one event can go to several subscribers unchanged.
     */
    public CCNewContentEvent(String title, long channelId, String contentType) {
        this.title = title;
        this.channelId = channelId;
        this.contentType = contentType;
    }
}
