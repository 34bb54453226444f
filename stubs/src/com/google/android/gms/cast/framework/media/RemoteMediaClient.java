/*
 * Commands are posted to the given handler and take effect only while the session is connected;
 * each answers SUCCESS or, for any refusal, NETWORK_ERROR. The position is a stored base plus the
 * uptime since the last state change while playing.
 */
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.cast.CastStatusCodes;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.PostedResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/*
 * Stand-in for the Google Cast framework's RemoteMediaClient (play-services-cast-framework, not served
 * here) together with the stand-in device's media player: it takes what is loaded (the load's custom
 * data stays with the media, as the app's receiver keeps it), buffers, plays, pauses, seeks and stops,
 * and reports each status change (and the position every progress period while playing) on the main
 * thread. Nothing is fetched or rendered.
 */

public class RemoteMediaClient {

    public interface Listener {
        void onStatusUpdated();

        void onMetadataUpdated();

        void onQueueStatusUpdated();

        void onPreloadStatusUpdated();

        void onSendingRemoteMediaRequest();

        void onAdBreakStatusUpdated();
    }

    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }

    public interface MediaChannelResult extends Result {
        JSONObject getCustomData();
    }

    private final CastSession session;
    private final Handler handler;
    private final List<Listener> listeners = new ArrayList<>();
    private final List<ProgressListener> progressListeners = new ArrayList<>();
    private long progressPeriod = Long.MAX_VALUE;
    private MediaInfo mediaInfo;
    private int playerState = MediaStatus.PLAYER_STATE_UNKNOWN;
    private int idleReason = MediaStatus.IDLE_REASON_NONE;
    private long positionMs;
    private long playingSince;
    private final Runnable progressTick = this::tick;

    public RemoteMediaClient(CastSession session, Handler handler) {
        this.session = session;
        this.handler = handler;
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void addProgressListener(ProgressListener listener, long periodMs) {
        if (listener != null && !progressListeners.contains(listener)) {
            progressListeners.add(listener);
        }
        // All progress listeners share one period, the smallest ever given, which never grows
        // back; the real client keeps a period for each listener.
        progressPeriod = Math.min(progressPeriod, Math.max(1L, periodMs));
        scheduleProgress();
    }

    public void removeProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    /** Null until something was loaded. */
    public MediaStatus getMediaStatus() {
        return mediaInfo == null ? null : new MediaStatus(mediaInfo, playerState, idleReason, getApproximateStreamPosition());
    }

    public long getApproximateStreamPosition() {
        return playerState == MediaStatus.PLAYER_STATE_PLAYING
                ? positionMs + SystemClock.uptimeMillis() - playingSince : positionMs;
    }

    public PendingResult<MediaChannelResult> load(final MediaInfo info, final boolean autoplay, final long position,
                                                  final JSONObject customData) {
        return request(() -> {
            mediaInfo = new MediaInfo.Builder(info.getContentId())
                    .setContentType(info.getContentType())
                    .setStreamType(info.getStreamType())
                    .setMetadata(info.getMetadata())
                    .setCustomData(info.getCustomData() != null ? info.getCustomData() : customData)
                    .build();
            positionMs = position;
            setState(MediaStatus.PLAYER_STATE_BUFFERING, MediaStatus.IDLE_REASON_NONE);
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onMetadataUpdated();
            }
            // the stream is buffered: it plays (or waits paused) on the next turn
            handler.post(() -> {
                if (mediaInfo != null && playerState == MediaStatus.PLAYER_STATE_BUFFERING) {
                    setState(autoplay ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED,
                            MediaStatus.IDLE_REASON_NONE);
                }
            });
            return true;
        });
    }

    public PendingResult<MediaChannelResult> play() {
        return request(() -> hasMedia() && setState(MediaStatus.PLAYER_STATE_PLAYING, MediaStatus.IDLE_REASON_NONE));
    }

    public PendingResult<MediaChannelResult> pause() {
        return request(() -> hasMedia() && setState(MediaStatus.PLAYER_STATE_PAUSED, MediaStatus.IDLE_REASON_NONE));
    }

    public PendingResult<MediaChannelResult> stop() {
        return request(() -> hasMedia() && setState(MediaStatus.PLAYER_STATE_IDLE, MediaStatus.IDLE_REASON_CANCELED));
    }

    public PendingResult<MediaChannelResult> seek(final long position) {
        return request(() -> {
            if (!hasMedia()) {
                return false;
            }
            positionMs = position;
            playingSince = SystemClock.uptimeMillis();
            notifyStatus();
            return true;
        });
    }

    /** The receiver application stops its player (the session ends with casting stopped). */
    public void stopOnDevice() {
        if (hasMedia()) {
            setState(MediaStatus.PLAYER_STATE_IDLE, MediaStatus.IDLE_REASON_CANCELED);
        }
    }

    /** The session has ended: no more status from the device. */
    public void sessionEnded() {
        handler.removeCallbacks(progressTick);
        listeners.clear();
        progressListeners.clear();
    }

    private interface Command {
        boolean run();
    }

    private PendingResult<MediaChannelResult> request(final Command command) {
        final PostedResult<MediaChannelResult> result = new PostedResult<>();
        handler.post(() -> {
            boolean done = session.isConnected() && command.run();
            result.set(new ChannelResult(new Status(done ? CastStatusCodes.SUCCESS : CastStatusCodes.NETWORK_ERROR)));
        });
        return result;
    }

    private boolean hasMedia() {
        return mediaInfo != null && playerState != MediaStatus.PLAYER_STATE_IDLE;
    }

    private boolean setState(int state, int reason) {
        positionMs = getApproximateStreamPosition();
        playingSince = SystemClock.uptimeMillis();
        playerState = state;
        idleReason = reason;
        notifyStatus();
        scheduleProgress();
        return true;
    }

    private void notifyStatus() {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onStatusUpdated();
        }
    }

    private void scheduleProgress() {
        handler.removeCallbacks(progressTick);
        if (playerState == MediaStatus.PLAYER_STATE_PLAYING && !progressListeners.isEmpty()) {
            handler.postDelayed(progressTick, progressPeriod);
        }
    }

    private void tick() {
        long position = getApproximateStreamPosition();
        for (ProgressListener listener : new ArrayList<>(progressListeners)) {
            // Duration is always reported as 0 here; the real client passes the stream's duration.
            listener.onProgressUpdated(position, 0L);
        }
        scheduleProgress();
    }

    private static final class ChannelResult implements MediaChannelResult {
        private final Status status;

        ChannelResult(Status status) {
            this.status = status;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public JSONObject getCustomData() {
            // Always null in this stub; the real result carries any custom data from the
            // receiver's reply.
            return null;
        }
    }
}
