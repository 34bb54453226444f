package com.telvinex.OSMPPlayerImpl;

import android.os.Parcel;

/*
 * Stand-in for the native player SDK's VOOSMPThumbnailURIImpl (com.telvinex.OSMPPlayerImpl.VOOSMPThumbnailURIImpl, not in the tree): the address of a thumbnail image.
 */
public class VOOSMPThumbnailURIImpl {
    private final long timestamp;
    private final String uri;

    public VOOSMPThumbnailURIImpl(Parcel parcel) {
        timestamp = parcel.readLong();
        uri = parcel.readString();
    }

    public long getTimestamp() { return timestamp; }
    public String getURI() { return uri; }
}
