package com.telvinex.OSMPUtils;

/*
 * Stand-in for the native player SDK's voOSChunkSampleImpl (com.telvinex.OSMPUtils.voOSChunkSampleImpl, not in the tree): the buffering state of a stream when a chunk is handed over.
 */
public class voOSChunkSampleImpl {
    public final int streamIndex;
    public final long bufferingTime;
    public final int playerType;
    public final long currentTime;
    public final long newInitialBufferTime;
    public final int playRightNow;

    public voOSChunkSampleImpl(int streamIndex, long bufferingTime, int playerType, long currentTime, long newInitialBufferTime,
            int playRightNow) {
        this.streamIndex = streamIndex;
        this.bufferingTime = bufferingTime;
        this.playerType = playerType;
        this.currentTime = currentTime;
        this.newInitialBufferTime = newInitialBufferTime;
        this.playRightNow = playRightNow;
    }
}
