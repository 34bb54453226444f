package com.melvero.mca.go.player.fragments.live.presenter;

import com.melvero.mca.go.player.live.LiveEpgInfo;

/**
 * A live playback strategy, local (LiveLocalPresenter) or cast (LiveCastPresenter), as driven by
 * LivePlayerPresenter and LivePlayerFragment.
 */
public interface LivePlayerContract {

    /**
     * The channel ids here are the ones selectChannel and selectScheduleAt take, so one strategy
     * can be swapped for the other without mapping ids.
     */
    void play(long channelId);

    void onResume();

    void destroy();

    /** Starts playback at the given position (epoch seconds) when there is one. */
    void resumeWithPosition(boolean hasPosition, long position);

    void onStop();

    void selectChannel(long channelId);

    /** Moves playback to a position, in epoch seconds. */
    void updatePlaybackPosition(long position);

    void switchToCdnStream();

    /**
     * Read by the shared controls, so each strategy answers for its own player, local or cast.
     */
    boolean isMuted();

    boolean isPlaying();

    void updatePlaybackState(LiveEpgInfo info);

    void updateProgress();

    void onStopPlayer();

    void onPause();

    void showVolumePanel();

    void onPlayerClose();

    void stopPlayer();

    void togglePlayPause();

    void onPlayerStopped();

    void playFromLivePoint();

    /** Looks up the programme of a channel at the playback position. */
    void selectScheduleAt(long channelId);

    void stopPlayback();
}
