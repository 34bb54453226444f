package com.telvinex.OSMPUtils;

import android.os.Parcel;

/*
 * Stand-in for the native player SDK's voOSChunkInfoImpl (com.telvinex.OSMPUtils.voOSChunkInfoImpl, not in the tree): a media chunk of an adaptive stream, read from a native parcel.
 */
public class voOSChunkInfoImpl implements voOSChunkInfo {
    private int type;
    private String rootUrl;
    private String url;
    private long startTime;
    private long duration;
    private long timeScale;
    private int errorType;
    private int errorCode;
    private long chunkId;
    private long downloadTime;
    private long downloadSize;
    private int bitrate;

    /** Reads the fields in the order the native side writes them. */
    public void parse(Parcel parcel) {
        parcel.setDataPosition(0);
        type = parcel.readInt();
        rootUrl = parcel.readString();
        url = parcel.readString();
        startTime = parcel.readLong();
        duration = parcel.readLong();
        timeScale = parcel.readLong();
        errorType = parcel.readInt();
        errorCode = parcel.readInt();
        chunkId = parcel.readLong();
        downloadTime = parcel.readLong();
        downloadSize = parcel.readLong();
        bitrate = parcel.readInt();
    }

    public int Type() { return type; }

    public String RootUrl() { return rootUrl; }

    public String Url() { return url; }

    public long StartTime() { return startTime; }

    public long Duration() { return duration; }

    public long TimeScale() { return timeScale; }

    public ErrorType ErrorType() { return voOSChunkInfo.ErrorType.valueOf(errorType); }

    public int ErrorCode() { return errorCode; }

    public long ChunkID() { return chunkId; }

    public long DownloadTime() { return downloadTime; }

    public long DownloadSize() { return downloadSize; }

    public int Bitrate() { return bitrate; }
}
