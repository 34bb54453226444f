package com.telvinex.OSMPPlayerImpl;

import com.telvinex.OSMPPlayer.VOOSMPChunkInfo;

/*
 * Stand-in for the native player SDK's VOOSMPChunkInfoImpl (com.telvinex.OSMPPlayerImpl.VOOSMPChunkInfoImpl, not in the tree): the chunk description handed to the app with adaptive-streaming events.
 */
public class VOOSMPChunkInfoImpl implements VOOSMPChunkInfo {
    private final int type;
    private final String rootUrl;
    private final String url;
    private final long startTime;
    private final long duration;
    private final long timeScale;
    private final int errorType;
    private final int errorCode;
    private final long chunkId;
    private final long downloadTime;
    private final long downloadSize;
    private final int bitrate;

    public VOOSMPChunkInfoImpl(int type, String rootUrl, String url, long startTime, long duration, long timeScale,
            int errorType, int errorCode, long chunkId, long downloadTime, long downloadSize, int bitrate) {
        this.type = type;
        this.rootUrl = rootUrl;
        this.url = url;
        this.startTime = startTime;
        this.duration = duration;
        this.timeScale = timeScale;
        this.errorType = errorType;
        this.errorCode = errorCode;
        this.chunkId = chunkId;
        this.downloadTime = downloadTime;
        this.downloadSize = downloadSize;
        this.bitrate = bitrate;
    }

    public int getType() { return type; }
    public String getRootURL() { return rootUrl; }
    public String getURL() { return url; }
    public long getStartTime() { return startTime; }
    public long getDuration() { return duration; }
    public long getTimeScale() { return timeScale; }
    public int getErrorType() { return errorType; }
    public int getErrorCode() { return errorCode; }
    public long getChunkID() { return chunkId; }
    public long getDownloadTime() { return downloadTime; }
    public long getDownloadSize() { return downloadSize; }
    public int getBitrate() { return bitrate; }
}
