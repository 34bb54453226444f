package com.telvinex.OSMPUtils;

/*
 * Stand-in for the native player SDK's voOSSrcBAThreshold (com.telvinex.OSMPUtils.voOSSrcBAThreshold, not in the tree): the bitrate range adaptation stays in.
 */
public class voOSSrcBAThreshold {
    private final int upper;
    private final int lower;

    public voOSSrcBAThreshold(int upper, int lower) {
        this.upper = upper;
        this.lower = lower;
    }

    public int getUpper() {
        return upper;
    }

    public int getLower() {
        return lower;
    }
}
