package com.telvinex.OSMPPlayer;

/*
 * Stand-in for the native player SDK's chunk description (com.telvinex.OSMPPlayer, not in the
 * tree), carried by adaptive-streaming events.
 */
public interface VOOSMPChunkInfo {
    /** 0 for audio, otherwise video. */
    int getType();

    String getURL();

    long getStartTime();

    long getTimeScale();

    int getErrorCode();
}
