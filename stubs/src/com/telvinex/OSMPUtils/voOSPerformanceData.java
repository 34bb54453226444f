package com.telvinex.OSMPUtils;

/*
 * Stand-in for the native player SDK's voOSPerformanceData (com.telvinex.OSMPUtils.voOSPerformanceData, not in the tree): the performance a video needs.
 */
public interface voOSPerformanceData {
    int CodecType();

    int BitRate();

    int VideoWidth();

    int VideoHeight();

    int ProfileLevel();

    int FPS();
}
