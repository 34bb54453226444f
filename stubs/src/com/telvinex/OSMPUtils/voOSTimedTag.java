package com.telvinex.OSMPUtils;

/*
 * Stand-in for the native player SDK's voOSTimedTag (com.telvinex.OSMPUtils.voOSTimedTag, not in the tree): a timed metadata tag of a stream.
 */
public interface voOSTimedTag {
    long TimeStamp();

    byte[] Data();
}
