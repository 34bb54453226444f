package com.telvinex.OSMPPlayerImpl;

/*
 * Stand-in for the native player SDK's VOOSMPPCMBufferImpl (com.telvinex.OSMPPlayerImpl.VOOSMPPCMBufferImpl, not in the tree): a block of decoded audio handed to the app.
 */
public class VOOSMPPCMBufferImpl {
    private final int timestamp;
    private final int size;
    private final byte[] data;

    public VOOSMPPCMBufferImpl(int timestamp, int size, byte[] data) {
        this.timestamp = timestamp;
        this.size = size;
        this.data = data;
    }

    public int getTimestamp() { return timestamp; }
    public int getBufferSize() { return size; }
    public byte[] getBuffer() { return data; }
}
