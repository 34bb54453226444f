package com.telvinex.OSMPUtils;

/*
 * Stand-in for the native player SDK's voOSTimedTagImpl (com.telvinex.OSMPUtils.voOSTimedTagImpl, not in the tree): a timed metadata tag of a stream.
 */
public class voOSTimedTagImpl implements voOSTimedTag {
    private final long timestamp;
    private final int size;
    private final byte[] data;
    private final int index;
    private final Object extra;

    public voOSTimedTagImpl(long timestamp, int size, byte[] data, int index, Object extra) {
        this.timestamp = timestamp;
        this.size = size;
        this.data = data;
        this.index = index;
        this.extra = extra;
    }

    @Override
    public long TimeStamp() {
        return timestamp;
    }

    @Override
    public byte[] Data() {
        return data;
    }
}
