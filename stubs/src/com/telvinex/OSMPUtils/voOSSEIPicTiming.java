package com.telvinex.OSMPUtils;

/*
 * Stand-in for the native player SDK's voOSSEIPicTiming (com.telvinex.OSMPUtils.voOSSEIPicTiming, not in the tree): SEI picture timing of a video frame.
 */
public interface voOSSEIPicTiming {
    int[] getValues();
}
