package com.melvero.mca.go.detail.adapters;

/**
 * Buttons of the live programme detail, built by ButtonAdapter.
 */
public enum Refreshable {
    PLAY_LIVE,
    PLAY_CHANNEL,
    RESTART,
    REC,
    SUBSCRIPTION,
    SHARE;

    /**
     * Tells whether the button may be drawn as the primary one: playback or subscription; null
     * gives false.
     */
    public static boolean canBePrimary(Refreshable button) {
        // RESTART, REC and SHARE are never primary.
        return button == PLAY_LIVE || button == PLAY_CHANNEL || button == SUBSCRIPTION;
    }
}
