package com.telvinex.OSMPPlayer;

/*
 * Stand-in for the native player SDK's VOOSMPDRMInit (com.telvinex.OSMPPlayer.VOOSMPDRMInit, not in the tree): initial data a third-party DRM hands to the player.
 */
public interface VOOSMPDRMInit {
    long getThirdPartyFunctionSet();

    long getDRMInitDataHandle();

    byte[] getDRMInitData();
}
