package com.telvinex.OSMPPlayerImpl;

import com.telvinex.OSMPUtils.voOSSEIPicTiming;

/*
 * Stand-in for the native player SDK's VOOSMPSEIPicTimingImpl (com.telvinex.OSMPPlayerImpl.VOOSMPSEIPicTimingImpl, not in the tree): SEI picture timing handed to the app.
 */
public class VOOSMPSEIPicTimingImpl {
    private final int[] values;

    public VOOSMPSEIPicTimingImpl(voOSSEIPicTiming timing) {
        this.values = timing == null ? new int[0] : timing.getValues();
    }

    public int[] getValues() { return values; }
}
