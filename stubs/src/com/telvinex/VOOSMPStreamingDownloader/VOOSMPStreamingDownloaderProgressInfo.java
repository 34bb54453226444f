package com.telvinex.VOOSMPStreamingDownloader;

/*
 * Stand-in for the native player SDK's download progress (not in the tree): the stream's total
 * duration and how much of it is downloaded (milliseconds, or video segments where the stream gives no durations).
 */
public class VOOSMPStreamingDownloaderProgressInfo {
    private final long totalStreamDuration;
    private final long downloadedStreamDuration;

    public VOOSMPStreamingDownloaderProgressInfo(long totalStreamDuration, long downloadedStreamDuration) {
        this.totalStreamDuration = totalStreamDuration;
        this.downloadedStreamDuration = downloadedStreamDuration;
    }

    public long getTotalStreamDuration() {
        return totalStreamDuration;
    }

    public long getDownloadedStreamDuration() {
        return downloadedStreamDuration;
    }
}
