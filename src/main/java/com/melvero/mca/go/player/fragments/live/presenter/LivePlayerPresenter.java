/*
 * Coordinates live playback for a fragment by passing EventBus events from the controls, cast and
 * time ticks to the active strategy, which is either local or cast. One LiveEpgInfo is shared by
 * both strategies and the event reporter, so switching strategy keeps the current channel and
 * schedule. Schedule data is reloaded by a ScheduleLoader task that reports to EpgLoadCallback,
 * and the loading flag lets only one load run at a time. Cast-playing events tear down the local
 * player and the heartbeat and hand over to cast, and a cast disconnect switches back and plays
 * the current channel locally.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.player.events.PlayerEventDispatcher;
import com.melvero.mca.go.player.eventbus.events.EpgUpdateEvent;
import com.melvero.mca.go.player.eventbus.events.PlaybackControlsProgressEvent;
import com.melvero.mca.go.player.eventbus.events.SwipeEndEvent;
import com.melvero.mca.go.player.eventbus.events.SystemUiVisibilityChangeEvent;
import com.melvero.mca.go.player.eventbus.events.TimeTickEvent;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastDisconnectEvent;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastIdleEvent;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastPlayingEvent;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastReadyEvent;
import com.melvero.mca.go.player.eventbus.events.ChannelSelectedEvent;
import com.melvero.mca.go.player.eventbus.events.playbackcontrol.OnClickCloseButtonEvent;
import com.melvero.mca.go.player.eventbus.events.playbackcontrol.OnClickPlayButtonEvent;
import com.melvero.mca.go.player.eventbus.events.playbackcontrol.OnClickPlayLiveButtonEvent;
import com.melvero.mca.go.player.eventbus.events.playbackcontrol.OnClickPlayerAreaEvent;
import com.melvero.mca.go.player.eventbus.events.playbackcontrol.OnClickStopButtonEvent;
import com.melvero.mca.go.player.eventbus.events.playbackcontrol.OnClickVolumeButtonEvent;
import com.melvero.mca.go.player.eventbus.events.SeekBarNewPositionEvent;
import com.melvero.mca.go.player.eventbus.events.playbackcontrol.UserGestureEvent;
import com.melvero.mca.go.player.fragments.live.LivePlayerFragment;
import com.melvero.mca.go.player.fragments.live.analytics.LiveEventReporter;
import com.melvero.mca.go.player.live.LiveEpgInfo;
import com.melvero.mca.go.player.models.PlayerErrorCode;
import com.melvero.mca.go.player.ui.mode.PlayerMode;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.database.ProgramTable;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.type.EventType;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.NoSubscriberEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pe.movistar.go.R;

public class LivePlayerPresenter {

    public static final EventType browseRetryType = AnalyticsEvent2.BROWSE_RETRY_LIVE_PLAY;
    protected static final String TAG = "f";
    public final LivePlayerFragment fragment;
    public final LiveLocalPresenter localStrategy;
    public final LiveCastPresenter castStrategy;
    public final LiveEventReporter playerController;
    /**
     * Always one of localStrategy or castStrategy. It is chosen in the constructor and swapped
     * only by useCastStrategy and useLocalStrategy.
     */
    public LivePlayerContract playbackStrategy;
    /**
     * This one object is passed to the reporter and to both strategies, so they all read and write
     * the same channel and schedule.
     */
    final LiveEpgInfo playerState;
    public DelayedTicker channelListLoader;
    protected EpgDataSource database;
    /**
     * Set by refreshSchedule and cleared by EpgLoadCallback on success or error. While it is true,
     * refresh requests are dropped.
     */
    boolean loading = false;

    /**
     * playerState is created before the reporter and the strategies because they all take it.
     * fragment must be non-null, since getActivity is called on it here.
     */
    public LivePlayerPresenter(Context appContext, LivePlayerFragment fragment, String channelId, String extraClueKey) {
        this.fragment = fragment;
        this.database = new EpgDataSource(appContext, (byte) 0);
        playerState = new LiveEpgInfo();
        playerController = new LiveEventReporter(appContext, playerState, channelId, extraClueKey);
        channelListLoader = new DelayedTicker();
        boolean isTablet = ScreenUtils.isTablet(fragment.getActivity());
        localStrategy = new LiveLocalPresenter(fragment, playerState, playerController, channelListLoader, database, isTablet);
        castStrategy = new LiveCastPresenter(fragment, playerState, playerController, database, isTablet);
        // The first strategy follows whether a cast session is already connected when the
        // presenter is built.
        if (castStrategy.isCastConnected())
            useCastStrategy();
        else
            useLocalStrategy();
    }

    private void useCastStrategy() {
        playbackStrategy = castStrategy;
        // Both strategies use PlayerMode.LIVE, so switching changes only where the calls go.
        fragment.setPlayerMode(PlayerMode.LIVE);
    }

    private void useLocalStrategy() {
        playbackStrategy = localStrategy;
        fragment.setPlayerMode(PlayerMode.LIVE);
    }

    public static void setLastViewedChannel(final Context context, final long channel, final LiveEventReporter reporter) {
        // The channel is recorded only after a trusted-device sign-in succeeds, through
        // LastViewedChannelCallback.
        GVPClient.signInTrustedDevice(context, new LastViewedChannelCallback(reporter, channel));
    }

    // ////////////////////////////////////////////////////////////////////////
    // Methods
    // ////////////////////////////////////////////////////////////////////////
    void applyPlayerState(final LiveEpgInfo state) {
        // Delegates to whichever strategy is active when this is called, so after a switch the new
        // strategy receives the state.
        playbackStrategy.updatePlaybackState(state);
    }

    protected final void refreshSchedule(boolean now) {
        // For example, a time tick that arrives while a load is in flight is skipped rather than
        // queued.
        if (!loading) {
            loading = true;
            GVPClient.executeTask(new ScheduleLoader(this, now), new EpgLoadCallback(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onTimeTickEvent(TimeTickEvent ignored) {
        // The schedule for the current channel is chosen again first, because time has moved on,
        // and then the EPG data is reloaded with forcing.
        playbackStrategy.selectScheduleAt(playerState.getChannelId());
        refreshSchedule(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onChannelSelectedEvent(ChannelSelectedEvent event) {
        if (event == null)
            return;

        LiveChannel channel = event.channel;
        // Reselecting the channel that is already playing does nothing, and a null channel is
        // ignored.
        if (channel != null && channel.id != playerState.getChannelId()) {
            if (database != null)
                database.insertLastViewed(channel.id);

            String message = "[setLiveChannel] channel " + channel.name;
            // The stop is reported for the old channel before the switch, and lastEvent is cleared
            // so the new channel's reports start fresh.
            playerController.reportEvent(AnalyticsEvent2.PLAYER_STOP);
            playerController.lastEvent = null;
            // The view gets the new id first, then the strategy selects the channel and then plays
            // it.
            fragment.playerView2.setChannelId(channel.id);
            setPlaybackChannel(channel.id);
            playbackStrategy.play(channel.id);
        }
    }

    public final void setPlaybackChannel(long channelId) {
        playbackStrategy.selectChannel(channelId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onEpgUpdateEvent(EpgUpdateEvent event) {
        refreshSchedule(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onCastPlayingEvent(OnCastPlayingEvent event) {
        LiveLocalPresenter strategy = localStrategy;
        // The local player is stopped and its listener detached before the reference is dropped.
        if (strategy.player != null) {
            strategy.player.stop(null);
            strategy.player.setListener(null);
            strategy.player = null;
        }
        // HeartbeatManager.getInstance must have been called earlier, because peekInstance returns
        // null before that. The local heartbeat stops because playback moves to the cast device.
        HeartbeatManager.peekInstance().stopHeartbeat();
        castStrategy.resumeOrLaunchCast();
        useCastStrategy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onCastReadyEvent(OnCastReadyEvent event) {

        // While playingOnFabrix is true, casting is refused: a dialog is shown and the cast
        // session is told to disconnect. Otherwise the current channel starts on the cast device.
        if (localStrategy.playingOnFabrix) {
            DialogHelper.showMessageDialogByRes(fragment.getActivity(), R.string.detail_error_dialog_title,
                R.string.player_casting_on_fabrix);
            if (castStrategy.getCastSession() != null) {
                castStrategy.getCastSession().sendCommand("DISCONNECT");
            }
        } else {
            castStrategy.playInCast(playerState.getChannelId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onCastDisconnectEvent(OnCastDisconnectEvent event) {

        if (this.fragment != null) {
            Context context = this.fragment.getActivity();

            // Comprobación de conexión a Internet
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // A network that is still connecting counts as connected, so no connection dialog is
            // shown for it.
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            if (!isConnected)
                DialogHelper.showConnectionErrorDialog(context);

            else
                if (event != null && event.errorCode != 0)
                    DialogHelper.showMessageDialogByRes(context, R.string.detail_error_dialog_title, R.string.ccl_failed_no_connection_short);

        }

        // Ahora usaremos la referencia local
        useLocalStrategy();
        applyPlayerState(playerState);
        long channelId = playerState.getChannelId();
        setPlaybackChannel(channelId);

        String message = "[play] channelId=" + channelId;
        // A channel id of -1 is reported as CHANNEL_ID_NOT_VALID with an error message, and local
        // playback is not started.
        if (channelId == -1) {
            playerController.reportErrorEvent(AnalyticsEvent2.PLAYER_ERROR_ANDROID_SYSTEM,
                PlayerErrorCode.CHANNEL_ID_NOT_VALID.code, "ChannelId=" + channelId);
            fragment.showMessage(R.string.player_error_playback);
            return;
        }
        playbackStrategy.play(channelId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onCastIdleEvent(OnCastIdleEvent event) {

        if (event == null) {
            return;
        } else if (event.idleReason == 2) {
            PlayerEventDispatcher.postRetry();
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onSeekBarNewPositionEvent(SeekBarNewPositionEvent event) {

        LiveSchedule schedule = playerState.schedule;

        if (schedule != null) {
            long startTime = schedule.startTime;
            long endTime = schedule.endTime;
            long now = System.currentTimeMillis();

            // Tenemos un Progreso de: 0 100
            // Nos queda: posSecs = startSeconds + complement (progress)
            int progress = event.progress;
            // Progress runs from 0 to 100 across the schedule. For example, startTime 1000,
            // endTime 4600 and progress 50 give 50 * 3600 / 100 = 1800, so the position is 2800 in
            // the schedule's own time units.
            long complement = progress * (endTime - startTime) / 100L;
            long positionSeconds = startTime + complement;

            String message = "[updatePlaybackPosition] progress=" + progress + " positionSeconds=" + positionSeconds;

            // With no current schedule, the position is not updated, but the touch is still passed
            // to the fragment below.
            playbackStrategy.updatePlaybackPosition(positionSeconds);
        }

        if (playbackStrategy != null) {
            boolean isCast = playbackStrategy instanceof LiveCastPresenter;
            // The fragment is told whether the touch happened during cast playback.
            fragment.onTouchActivity(isCast);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void updatePlaybackControlsProgressEvent(PlaybackControlsProgressEvent ignored) {
        playbackStrategy.updateProgress();
    }

    /**
     * Each control event goes only to the active strategy. None of them touch playerState here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onClickPlayLiveButtonEvent(OnClickPlayLiveButtonEvent click) {
        playbackStrategy.playFromLivePoint();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onClickPlayerAreaEvent(OnClickPlayerAreaEvent click) {
        // A player-area click, a system UI visibility change and a user gesture all lead to the
        // same onPause call.
        playbackStrategy.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onClickPlayButtonEvent(OnClickPlayButtonEvent click) {
        playbackStrategy.togglePlayPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onSystemUiVisibilityChangeEvent(SystemUiVisibilityChangeEvent click) {
        playbackStrategy.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onUserGestureEvent(UserGestureEvent gesture) {
        playbackStrategy.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onSwipeEndEvent(SwipeEndEvent click) {
        // The end of a swipe calls stopPlayback, which is a different method from stopPlayer, used
        // by the stop button.
        playbackStrategy.stopPlayback();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onClickVolumeButtonEvent(OnClickVolumeButtonEvent click) {
        playbackStrategy.showVolumePanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onClickStopButtonEvent(OnClickStopButtonEvent click) {
        playbackStrategy.stopPlayer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onClickCloseButtonEvent(OnClickCloseButtonEvent click) {
        playbackStrategy.onPlayerClose();
    }

    /**
     * EventBus posts a NoSubscriberEvent when an event has no subscriber. This handler only builds
     * text about which of the presenter and the two strategies are registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void noSubscriber(NoSubscriberEvent deadEvent) {
        String message = "Original event " + deadEvent.originalEvent;
        String message1 = "Registered to original event? " + EventBus.getDefault().hasSubscriberForEvent(deadEvent.originalEvent.getClass());
        String message2 = "Registered? " + this + " " + EventBus.getDefault().isRegistered(this);
        String message3 = "Registered? " + localStrategy + " " + EventBus.getDefault().isRegistered(localStrategy);
        String message4 = "Registered? " + castStrategy + " " + EventBus.getDefault().isRegistered(castStrategy);
    }

    public final boolean isPlaying() {
        return playbackStrategy.isPlaying();
    }

    /**
     * Finds the program on a channel at a given time by querying the EPG with programs sorted by
     * start time, newest first, so the first row is the latest-starting match. Returns null when
     * the cursor is null or has no rows, and closes the cursor once the rows are read.
     */
    public static LiveSchedule findScheduleAt(long channelId, long localTime, EpgDataSource source) {
        String where = ProgramTable.selectionForChannelAt(channelId, localTime);
        Cursor cursor = source.query(EpgDataSource.epgProgramsUri, null, where, null, "program_start_time " + "DESC ");
        LiveSchedule program = null;
        if (cursor != null) {
            List<LiveSchedule> programs = EpgDataSource.readSchedules(cursor, false);
            if (programs.size() > 0)
                program = programs.get(0);
            cursor.close();
        }
        return program;
    }
}
