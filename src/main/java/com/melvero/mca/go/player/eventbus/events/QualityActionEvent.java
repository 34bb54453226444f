package com.melvero.mca.go.player.eventbus.events;

/**
 * A quality picked from the quality popup: the video's id and the quality's name.
 */
public final class QualityActionEvent {
    /**
     * The presenter matches this id against its playable videos to find the quality index to
     * switch to.
     */
    public final long videoId;
    public final String qualityName;

    public QualityActionEvent(long videoId, String qualityName) {
        this.videoId = videoId;
        this.qualityName = qualityName;
    }
}
