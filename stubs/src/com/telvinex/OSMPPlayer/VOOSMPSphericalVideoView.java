package com.telvinex.OSMPPlayer;

/*
 * Stand-in for the native player SDK's VOOSMPSphericalVideoView (com.telvinex.OSMPPlayer.VOOSMPSphericalVideoView, not in the tree): the viewing angles of a 360-degree video.
 */
public interface VOOSMPSphericalVideoView {
    float getHeading();

    float getPitch();

    float getRoll();
}
