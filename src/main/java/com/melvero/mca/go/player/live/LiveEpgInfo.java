package com.melvero.mca.go.player.live;

import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.LiveStream;

/**
 * The live playback state shared by the live player's presenters and views: the channel, its
 * programme at the playback position, the stream playing, and the position (epoch seconds, 0 =
 * the live point).
 */
public class LiveEpgInfo {

    public LiveChannel channel;
    public LiveSchedule schedule;
    public LiveStream stream;
    /** Duration of the player's content, in seconds (0 = not known yet). */
    public long duration;

    /**
     * Epoch seconds; 0 or less stands for the live point, which getLivePosition turns into the
     * current time.
     */
    private long position;
    private long currentTime;

    /** The channel's id, -1 when no channel is set. */
    public long getChannelId() {
        // -1 is the no-channel marker, so callers can read an id without checking channel for
        // null.
        return channel != null ? channel.id : -1L;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    /** The playback position in epoch seconds: the set position, or now at the live point. */
    public long getLivePosition() {
        // Any value of 0 or less falls back to the wall clock, truncated to seconds; e.g. a clock
        // of 12,345 ms gives 12.
        return position > 0 ? position : System.currentTimeMillis() / 1000L;
    }

    /** The EPG time shown by the seek bar, in epoch seconds. */
    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
