package com.telvinex.OSMPPlayer;

/*
 * Stand-in for the native player SDK's VOOSMPAnalyticsExportListener (com.telvinex.OSMPPlayer.VOOSMPAnalyticsExportListener, not in the tree): told when the SDK has analytics data to export.
 */
public interface VOOSMPAnalyticsExportListener {
    void onVOAnalyticsEvent();
}
