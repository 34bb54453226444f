package com.telvinex.OSMPUtils;

/*
 * Stand-in for the native player SDK's voOSSEIPicTimingImpl (com.telvinex.OSMPUtils.voOSSEIPicTimingImpl, not in the tree): SEI picture timing of a video frame, read from native values.
 */
public class voOSSEIPicTimingImpl implements voOSSEIPicTiming {
    private final int[] values;

    public voOSSEIPicTimingImpl(int[] values) {
        this.values = values;
    }

    public static voOSSEIPicTiming parse(int[] values) {
        return new voOSSEIPicTimingImpl(values);
    }

    @Override
    public int[] getValues() {
        return values;
    }
}
