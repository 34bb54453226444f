package com.melvero.mca.go.player.eventbus.events;

/**
 * The player selected another quality: its index in the quality list and its URL. userSelected is
 * the flag the player sends with it (set for the first selection of a playback).
 */
public final class OnSelectedVideoUrlChangedEvent {
    public final int index;
    public final String url;
    /**
     * When set, the presenter starts the heartbeat. When clear, it marks the URL change as
     * pending.
     */
    public final boolean userSelected;

    public OnSelectedVideoUrlChangedEvent(int index, String url, boolean userSelected) {
        this.index = index;
        this.url = url;
        this.userSelected = userSelected;
    }
}
