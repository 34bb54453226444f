package com.telvinex.OSMPUtils;

import android.os.Parcel;

/*
 * Stand-in for the native player SDK's voOSPCMBufferImpl (com.telvinex.OSMPUtils.voOSPCMBufferImpl, not in the tree): a PCM buffer, read from a native parcel.
 */
public class voOSPCMBufferImpl {
    private long timestamp;
    private int bufferSize;
    private byte[] buffer;

    public void parse(Parcel parcel) {
        timestamp = parcel.readLong();
        bufferSize = parcel.readInt();
        buffer = new byte[Math.max(bufferSize, 0)];
        parcel.readByteArray(buffer);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public byte[] getBuffer() {
        return buffer;
    }
}
