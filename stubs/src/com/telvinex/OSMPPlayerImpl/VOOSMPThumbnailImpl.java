package com.telvinex.OSMPPlayerImpl;

import android.os.Parcel;

/*
 * Stand-in for the native player SDK's VOOSMPThumbnailImpl (com.telvinex.OSMPPlayerImpl.VOOSMPThumbnailImpl, not in the tree): a thumbnail image the SDK decoded.
 */
public class VOOSMPThumbnailImpl {
    private long timestamp;
    private byte[] data = new byte[0];

    public void parse(Parcel parcel) {
        timestamp = parcel.readLong();
        int size = parcel.readInt();
        data = new byte[Math.max(0, size)];
        if (size > 0) {
            parcel.readByteArray(data);
        }
    }

    public long getTimestamp() { return timestamp; }
    public int getDataSize() { return data.length; }
    public byte[] getData() { return data; }
}
