package com.telvinex.OSMPPlayer;

import java.util.HashMap;
import java.util.LinkedList;

/*
 * Stand-in for the native player SDK's DRM licence manager hook (com.telvinex.OSMPPlayer, not in
 * the tree), through which the DRM agent hands its context and preferences to the player.
 */
public interface VOOSMPDrmLicenseManager {
    void addPreference(HashMap preference);

    long getContext();

    LinkedList<HashMap> getPreference();

    String getVenderID();
}
