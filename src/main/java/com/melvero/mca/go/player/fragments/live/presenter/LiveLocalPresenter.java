/*
 * Drives live-channel playback for the live player fragment by holding a MediaPlayerController,
 * the shared LiveEpgInfo and two video lists: the channel's stored streams (cdnVideos) and restart
 * streams fetched per schedule through GetRestartTvUrlRequest (fabrixVideos). A position in epoch
 * seconds is compared with the cdnSpanMillis window to pick the list, and playingOnFabrix records
 * which one playableVideos points at. View calls and EventBus subscribers, which run on the main
 * thread, both lead into play, which signs in the device; helper callbacks then reach
 * startPlayback, which starts or reloads the controller. play must run before rights or track
 * events arrive, because it creates playInfo and the player those handlers use.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import android.app.Activity;
import android.media.AudioManager;

import com.google.api.client.util.Throwables;
import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.PlaybackEvent;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.helpers.VideoQualityUtils;
import com.melvero.mca.go.common.widgets.popover.action.TrackItem;
import com.melvero.mca.go.preferences.AppPreferences;
import com.melvero.mca.go.eventbus.dispatchers.EventPoster;
import com.melvero.mca.go.navigation.action.Blank;
import com.melvero.mca.go.navigation.action.BooleanValue;
import com.melvero.mca.go.f.e.service.ServiceChecker;
import com.melvero.mca.go.player.config.PlayerConfig;
import com.melvero.mca.go.player.eventbus.events.HeartBeatKickOutEvent;
import com.melvero.mca.go.player.eventbus.events.AudioSubtitleActionEvent;
import com.melvero.mca.go.player.eventbus.events.QualityActionEvent;
import com.melvero.mca.go.player.events2.FlagHolder;
import com.melvero.mca.go.player.events2.OnBufferingEndEvent;
import com.melvero.mca.go.player.events2.OnBufferingStartEvent;
import com.melvero.mca.go.player.eventbus.events.OnErrorEvent;
import com.melvero.mca.go.player.events2.OnLiveSeekableEvent;
import com.melvero.mca.go.player.events2.OnNetworkChangeToMobileEvent;
import com.melvero.mca.go.player.events2.OnNetworkChangeToWifiEvent;
import com.melvero.mca.go.player.events2.OnPreparedEvent;
import com.melvero.mca.go.player.events2.OnRenderStartEvent;
import com.melvero.mca.go.player.events2.OnSeekCompleteEvent;
import com.melvero.mca.go.player.eventbus.events.OnSelectedVideoUrlChangedEvent;
import com.melvero.mca.go.player.fragments.live.LivePlayerFragment;
import com.melvero.mca.go.player.fragments.live.listeners.LivePlaybackEventBridge;
import com.melvero.mca.go.player.fragments.live.analytics.LiveEventReporter;
import com.melvero.mca.go.player.support.LiveChannelHelper;
import com.melvero.mca.go.player.support.TrackUtils;
import com.melvero.mca.go.player.live.LiveEpgInfo;
import com.melvero.mca.go.player.model.PlaybackTracks;
import com.melvero.mca.go.player.tvsession.tracks.LanguageOrderFormatter;
import com.melvero.mca.go.player.tvsession.TvSessionManager;
import com.melvero.mca.go.player.ui.mode.PlayerMode;
import com.melvero.mca.go.preferences.utils.QualityPreferences;
import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPSpiceService;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.LiveStream;
import com.melvero.mca.gvpclient.model.RestartTVUrl;
import com.melvero.mca.gvpclient.model.Subtitle;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.model.type.DrmType;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.model.type.ServiceTypeName;
import com.melvero.mca.gvpclient.model.type.StreamType;
import com.melvero.mca.gvpclient.model.type.StreamingType;
import com.melvero.mca.gvpclient.request.GvpResponse;
import com.melvero.mca.gvpclient.f.c.epg.GetRestartTvUrlRequest;
import com.melvero.mca.gvpclient.cache.ConditionalRetryPolicy;
import com.melvero.mca.model.SessionInfo;
import com.melvero.mca.player.MediaPlayerController;
import com.melvero.mca.player.PlayerListener;
import com.melvero.mca.player.drm.DrmManager;
import com.melvero.mca.error.DrmInfo;
import com.melvero.mca.error.PlayerErrorCode;
import com.melvero.mca.media.model.type.ContentType;
import com.melvero.mca.media.model.type.PlayerErrorType;
import com.melvero.mca.media.model.type.TrackType;
import com.melvero.mca.drm.util.NetworkUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pe.movistar.go.R;

public class LiveLocalPresenter implements LivePlayerContract {

   static final String TAG = "m";

   /**
    * Created lazily by play when null; switchToCdnStream nulls it so that the next play builds a
    * fresh controller, while detachPlayerCallbacks only stops it and keeps the instance.
    */
   public MediaPlayerController player;
   /**
    * Index into playableVideos last reported by OnSelectedVideoUrlChangedEvent; the quality
    * handlers skip reloading this index while the player is still playing it.
    */
   private int selectedIndex;
   /**
    * Width in milliseconds of the window behind now that the stored streams cover; the 120000
    * default (two minutes) is replaced in the constructor by the configured value and narrowed in
    * onRenderStart.
    */
   private long cdnSpanMillis = 120000L;
   public boolean networkDialogShown = false;
   /**
    * Set when the player changes URL on its own rather than by user choice, and cleared once
    * rights are acquired and playback starts.
    */
   private boolean selectedUrlPending = false;
   PlaybackTracks playInfo;
   /**
    * In-flight restart-URL lookup; while it is non-null obtainFabrixUrlVideosAsync starts no new
    * lookup, and onStop disposes and clears it.
    */
   io.reactivex.observers.DisposableSingleObserver<OptionalValue<List<Video>>> urlSubscription;

   /**
    * The fragment to which we are tethered
    */
   final LivePlayerFragment view;

   final LivePlaybackEventBridge playerListener;
   final LiveEventReporter eventTracker;
   private EpgDataSource database;
   final DelayedTicker screenWakeLock;
   boolean secureMode;

   /**
    * Current playback
    */
   public final LiveEpgInfo playbackState;

   /**
    * List of playable videos as derived from the EPG contents
    */
   private List<Video> cdnVideos = new ArrayList<>();

   /**
    * Restart streams for the current schedule, filled by the asynchronous lookup; empty until a
    * lookup has delivered.
    */
   List<Video> fabrixVideos = new ArrayList<>();
   /**
    * Starts as an alias of cdnVideos, so the in-place clear and refill in reloadPlayableVideos are
    * visible through this field while it points at that list.
    */
   List<Video> playableVideos = cdnVideos;

   /**
    * Chooses which list play uses; selectChannel, playFromCdnStream and switchToCdnStream reset it
    * to false, and only playFromFabrix sets it.
    */
   volatile boolean playingOnFabrix = false;

   static void applyPlayerMode(LiveLocalPresenter presenter, PlayerMode mode) {
      presenter.setPlayerMode(mode);
   }

   static void showPlaybackError(LiveLocalPresenter presenter) {
      presenter.showError(R.string.player_error_playback);
   }

   /**
    * Clearing the field lets the next obtainFabrixUrlVideosAsync call start a lookup; the return
    * value is always null.
    */
   static io.reactivex.observers.DisposableSingleObserver clearUrlSubscription(LiveLocalPresenter presenter) {
      presenter.urlSubscription = null;
      return null;
   }

   /**
    * Creates a new Player Presenter paired to the specified view
    */
   public LiveLocalPresenter(
      LivePlayerFragment view,
      LiveEpgInfo tag,
      LiveEventReporter tracker,
      DelayedTicker ticker,
      EpgDataSource dataSource,
      boolean secureMode
   ) {
      this.view = view;
      playerListener = new LivePlaybackEventBridge(tracker);
      eventTracker = tracker;
      database = dataSource;
      screenWakeLock = ticker;
      this.secureMode = secureMode;

      // The HeartbeatManager and this presenter hold the same LiveEpgInfo object, so position and
      // channel changes made here are seen by the heartbeat as well.
      HeartbeatManager.getInstance(view.getActivity()).playbackState = tag;
      playbackState = tag;

      // Starts from the configured buffer, for example 120 configured seconds giving 120000 ms.
      setCdnSpanMillis(getConfiguredCdnSpanMillis());
   }

   /**
    * No range check is applied; with a zero span isIncludedInCdnSpan is true only for positions at
    * or after the current time.
    */
   private void setCdnSpanMillis(long cdnSpanMillis) {
      String message = "[setCdnSpanMillis] " + cdnSpanMillis;
      this.cdnSpanMillis = cdnSpanMillis;
   }

   /**
    * Converts the configured buffer from seconds to milliseconds, so 90 becomes 90000.
    */
   private static long getConfiguredCdnSpanMillis() {
      GvpConfigManager.getInstance();
      return GvpConfigManager.getBufferCdnSeconds() * 1000L;
   }

   /**
    * Every call rebuilds playInfo, discarding earlier track choices, and seeds it with the TV
    * session's language order for this channel and the user's preferred order. The controller is
    * created only when none exists and an activity is attached.
    */
   @Override
   public final void play(long channelId) {
      String message = "[play] fabrix=" + this.playingOnFabrix + " fabrixUrls=" + this.fabrixVideos + " cdnUrls=" + this.cdnVideos + " playableVideos=" + this.playableVideos;
      this.playInfo = new PlaybackTracks();
      PlaybackTracks tracks = this.playInfo;
      tracks.setTvSessionLanguageOrder(TvSessionManager.getLanguageOrderFromChannel(String.valueOf(channelId)));
      this.playInfo.setUserPreferencesLanguageOrder(AppPreferences.getLanguageOrder(this.getActivity().getApplicationContext()));
      if(this.player == null) {
         Activity activity = this.getActivity();
         if(activity != null) {
            // Segment count, threads, clock rate, content type, rewind step, licence timeout and
            // buffered position all come from PlayerConfig.
            this.player = new MediaPlayerController(activity, this.playerListener, PlayerConfig.getSegmentCount(), PlayerConfig.getThreadCount(), PlayerConfig.getClockRate(), PlayerConfig.getContentType(), "sampletv");
            this.player.setPlaybackRange(PlayerConfig.getRewindStepMillis(), PlayerConfig.getLicenseTimeoutMillis(), PlayerConfig.getBufferedPosition());
            String lastPlayedUrl = PlayerConfig.getLastPlayedUrl();
            PlayerConfig.getSelectedTrack();
            if(this.player != null && lastPlayedUrl != null) {
               lastPlayedUrl.isEmpty();
            }
         }
      }

      // When NetworkUtils.isConnected reports true, the alert preference is on and no network
      // dialog has been shown, the mobile-connection dialog is shown and sign-in is not started;
      // otherwise sign-in runs with PlayErrorCallback carrying the channel id.
      if(NetworkUtils.isConnected(this.getActivity()) && QualityPreferences.isShowAlert(this.getActivity()) && !this.networkDialogShown) {
         this.showMobileConnectionDialog(this);
         this.eventTracker.reportEvent(PlaybackEvent.DIALOG_NETWORK_START);
      } else {
         GVPClient.signInTrustedDevice(this.getActivity(), new PlayErrorCallback(this, channelId));
      }
   }

   @Override
   public final void onResume() {
      this.hideLoader();
   }

   /**
    * The position is in epoch seconds and becomes a millisecond offset from now, negative behind
    * live: position 999940 with now at 1000000000 ms gives 999940000 − 1000000000 = −60000, a seek
    * 60 s behind live. A zero position or one within 30 s of now counts as live: if the player's
    * own position is already within 30 s of its live edge nothing is seeked, otherwise the seek
    * goes to offset 0.
    */
   private void seekTo(long position) {
      long now = System.currentTimeMillis();
      long positionMillis = position * 1000L;
      long offsetMillis = positionMillis - now;
      String message = "[seek] position [" + position + "] now[" + now + "] offsetMillis[" + offsetMillis + "]";
      if(position == 0L || Math.abs(offsetMillis) < 30000L) {
         long playerPosition = this.player.getPosition();
         if(Math.abs(playerPosition) < 30000L) {
            this.setPlayingState(true);
            this.hideErrorAndEnableControls();
            this.screenWakeLock.startTicking();
            return;
         }

         offsetMillis = 0L;
      }

      // The seek is issued while this string is built; the seekbar then receives the offset in
      // seconds, and the schedule and view are refreshed for the new position.
      String resultMessage = "[seek] position=" + positionMillis + " now=" + now + " offset=" + offsetMillis + " result=" + this.player.seekTo(offsetMillis);
      LiveChannelHelper.updateSeekBarProgress(Long.valueOf(offsetMillis / 1000L).intValue(), this.playbackState, this.view);
      this.selectScheduleAt(this.playbackState.getChannelId());
      this.updatePlaybackState(this.playbackState);
   }

   /**
    * Before the callbacks are detached and the shared holder is cleared, the player sends the
    * analytics playing update.
    */
   @Override
   public final void destroy() {
      if(this.player != null) {
         this.player.sendAnalyticsPlaying();
      }

      // The controller is kept after detaching, so a later play reuses it and startPlayback
      // reattaches the listener.
      this.detachPlayerCallbacks();
      HeartbeatManager.peekInstance().stopHeartbeat();
   }

   /**
    * Stops playback without an error code and detaches the listener, but leaves player set; the
    * wake ticker stops only when a player exists.
    */
   private void detachPlayerCallbacks() {
      if(this.player != null) {
         this.player.stop((PlayerErrorCode)null);
         this.player.setListener((PlayerListener)null);
         this.screenWakeLock.stopTicking();
      }

   }

   /**
    * A position of −1, or no position, means the channel is restarted through play; otherwise the
    * stored position is resumed through updatePlaybackPosition.
    */
   @Override
   public final void resumeWithPosition(boolean hasPosition, long position) {
      if(hasPosition && position != -1L) {
         this.updatePlaybackPosition(position);
      } else {
         this.play(this.playbackState.getChannelId());
      }

      if(this.player != null) {
         this.player.sendAnalyticsJoin();
         this.scheduleHide();
         // When NetworkUtils.isConnected reports false, a showing network dialog is ended.
         if(!NetworkUtils.isConnected(this.getActivity())) {
            this.notifyNetworkEnd();
         }
      }

   }

   @Override
   public final void onStop() {
      this.notifyNetworkEnd();
      this.detachPlayerCallbacks();
      // Disposing stops delivery of a pending lookup; nulling it lets the next schedule or channel
      // start a fresh one.
      if(this.urlSubscription != null) {
         this.urlSubscription.dispose();
         this.urlSubscription = null;
      }

   }

   /**
    * The order matters: the flag is reset and the channel loaded before position 0 (treated as
    * live by seekTo) is stored, startChannelPlayback then sets the mode, reloadPlayableVideos
    * refills the stream list, and selectScheduleAt finds the programme for the new position.
    */
   @Override
   public final void selectChannel(long channelId) {
      this.playingOnFabrix = false;
      this.screenWakeLock.stopTicking();
      String message = "[setSelectedLiveChannelId] channelId:" + channelId;
      LiveChannel channel = this.database.getChannel(channelId);
      this.playbackState.channel = channel;
      this.playbackState.setPosition(0L);
      this.startChannelPlayback();
      this.reloadPlayableVideos();
      this.selectScheduleAt(channelId);
   }

   /**
    * Takes epoch seconds and clamps future values to now. With a 120000 ms span, a position 300 s
    * back gives 300000 elapsed ms, outside the span. Start-over channels switch list when the
    * position crosses the span edge and otherwise seek; advanced-CDN channels pull an outside
    * position forward to the oldest buffered point; any other channel just seeks.
    */
   @Override
   public final void updatePlaybackPosition(long position) {
      this.screenWakeLock.stopTicking();
      String message = "[updatePlaybackPosition] --------> position in seconds = " + position;
      long now = LiveChannelHelper.currentTimeSeconds();
      if(position > now) {
         position = now;
      }

      this.playbackState.setPosition(position);
      boolean onFabrix = this.playingOnFabrix;
      boolean inCdnSpan = this.isIncludedInCdnSpan(position * 1000L);
      String stateMessage = "[updatePlaybackPosition] currentlyPlayingOnFabrix[" + onFabrix + "] includedInCdnSpan[" + inCdnSpan + "]";
      LiveChannel channel = this.playbackState.channel;
      // The position is stored even when no channel is loaded, so a later play starts from it.
      if(channel == null) {
         return;
      }

      // A paused player is resumed first; if it never started, a refresh event is posted instead
      // and no seek happens.
      if(!this.isPlaying()) {
         if(this.player == null || !this.player.playbackStarted) {
            EventPoster.postRefreshEvent();
            return;
         }

         this.player.sendAnalyticsJoin();
         this.player.resume();
         this.restartPlayback();
      }

      if(channel.isStartOver) {
         if(onFabrix) {
            if(inCdnSpan) {
               this.playFromCdnStream();
               return;
            }

            this.continuePlaying(position);
            return;
         }

         if(!inCdnSpan) {
            this.playFromFabrix();
            return;
         }
      } else if(channel.isAdvancedCDNServices) {
         if(!inCdnSpan) {
            // Oldest point the stored stream holds: with now at 1000000 s and a 120000 ms span the
            // position becomes 999880.
            position = LiveChannelHelper.currentTimeSeconds() - this.cdnSpanMillis / 1000L;
            this.playbackState.setPosition(position);
         }

         this.continuePlaying(position);
         return;
      }

      this.continuePlaying(position);
   }

   /**
    * The schedule is selected before seeking so that the programme and any restart-URL lookup
    * follow the new position.
    */
   private void continuePlaying(long position) {
      this.selectScheduleAt(this.playbackState.getChannelId());
      String message = "[continuePlaying] seek " + position;
      this.seekTo(position);
      String stateMessage = "[continuePlaying] fabrix=" + this.playingOnFabrix + " fabrixUrls=" + this.fabrixVideos + " cdnUrls=" + this.cdnVideos + " playableVideos=" + this.playableVideos;
   }

   /**
    * With controls hidden the first tap only reveals them; with controls shown, playback drops
    * back to the stored streams at the live point, the controller is discarded so play builds a
    * new one, and a retry event is reported.
    */
   @Override
   public final void switchToCdnStream() {
      if(!this.view.playerView2.isControlsShown()) {
         this.showControls();
      } else {
         this.playingOnFabrix = false;
         this.setPlayableVideos(this.cdnVideos);
         this.playbackState.setPosition(LiveChannelHelper.currentTimeSeconds());
         this.player.stop((PlayerErrorCode)null);
         this.player.setListener((PlayerListener)null);
         this.player = null;
         this.resumeAutoHide();
         this.hideLoader();
         this.play(this.playbackState.getChannelId());
         this.eventTracker.reportEvent(LivePlayerPresenter.browseRetryType);
      }
   }

   /**
    * Stream 3 is AudioManager.STREAM_MUSIC; the result is muted only when its volume is zero or
    * less, and false when no activity or audio service is available.
    */
   @Override
   public final boolean isMuted() {
      Activity activity = this.getActivity();
      boolean muted = false;
      if(activity != null) {
         AudioManager audioManager = (AudioManager)activity.getSystemService("audio");
         if(audioManager != null) {
            if(audioManager.getStreamVolume(3) <= 0) {
               muted = true;
            } else {
               muted = false;
            }
         } else {
            muted = false;
         }
      }

      return muted;
   }

   @Override
   public final void updatePlaybackState(LiveEpgInfo info) {
      this.playLocal(info, this.isPlaying());
   }

   /**
    * Runs only while a player exists, is playing and the user is not dragging the seekbar;
    * duration is filled once, converting milliseconds to seconds.
    */
   @Override
   public final void updateProgress() {
      if(this.player != null && !this.view.playerView2.isSeeking() && this.player.isPlaying()) {
         if(this.playbackState.duration <= 0L) {
            this.playbackState.duration = (long)Math.floor(this.player.getDuration() / 1000L);
         }

         LiveChannel channel = this.playbackState.channel;
         LiveSchedule schedule = this.playbackState.schedule;
         // For advanced-CDN channels without start-over the seekbar gets a floor as a percentage
         // of the programme: schedule 1000–4600, server time 4000 and a 1200 s buffer give minimum
         // 2800 and (2800 − 1000) × 100 / 3600 = 50.
         if(channel != null && schedule != null && !channel.isStartOver && channel.isAdvancedCDNServices) {
            GvpConfigManager.getInstance();
            if(GvpConfigManager.getBufferCdnSeconds() > 0L) {
               long serverTime = GvpConfiguration.getServerTime();
               GvpConfigManager.getInstance();
               long minPosition = serverTime - GvpConfigManager.getBufferCdnSeconds();
               String message = "[setMinProgressPosition] VALUE[" + ScreenUtils.formatTime(minPosition * 1000L) + "]";
               long scheduleDuration = schedule.endTime - schedule.startTime;
               LiveChannelHelper.setSeekOffset(Double.valueOf((minPosition - schedule.startTime) * 100L / scheduleDuration).intValue(), this.view);
            }
         }

         // The player position is measured from the live edge, so go-to-live is offered once
         // playback is 30 s or more away from it; the ticker restarts on every call, playing or
         // not.
         long playerPosition = this.player.getPosition();
         int positionSeconds = (int)Math.floor(playerPosition / 1000L);
         String progressMessage = "[updatePlaybackControlsProgress] player_position=" + playerPosition + " fabrix? " + this.playingOnFabrix;
         LiveChannelHelper.updateSeekBarProgress(positionSeconds, this.playbackState, this.view);
         this.setGoToLiveEnabled(Math.abs(playerPosition) >= 30000L);
      }

      this.screenWakeLock.startTicking();
   }

   @Override
   public final void onStopPlayer() {
      this.showControls();
      if(this.view != null) {
         EventPoster.postCloseEvent();
      }

   }

   @Override
   public final void onPause() {
      this.showControls();
   }

   /**
    * Flag 1 is AudioManager.FLAG_SHOW_UI; writing the current music volume back leaves it
    * unchanged and brings up the system volume panel.
    */
   @Override
   public final void showVolumePanel() {
      Activity activity = this.getActivity();
      if(activity != null) {
         AudioManager audioManager = (AudioManager)activity.getApplicationContext().getSystemService("audio");
         audioManager.setStreamVolume(3, audioManager.getStreamVolume(3), 1);
      }

   }

   /**
    * PLAYER_STOP is reported twice, once through stopPlayer's event tracker and once through
    * AnalyticsTracker when an activity is attached.
    */
   @Override
   public final void onPlayerClose() {
      this.stopPlayer();
      Activity activity = this.view.getActivity();
      if(activity != null) {
         AnalyticsTracker.trackSimpleEvent(activity.getApplicationContext(), AnalyticsEvent2.PLAYER_STOP);
      }

   }

   @Override
   public final void stopPlayer() {
      this.eventTracker.reportEvent(AnalyticsEvent2.PLAYER_STOP);

      // Any exception from posting the close event is swallowed, so the stop report above always
      // stands.
      try {
         EventPoster.postCloseEvent();
      } catch (Exception exception) {
         exception.getMessage();
      }

   }

   /**
    * Pausing sends the playing analytics, stops the ticker and offers go-to-live, since a paused
    * stream falls behind live. Resuming sends join analytics and replays the stored position
    * through updatePlaybackPosition, which may switch stream list or seek.
    */
   @Override
   public final void togglePlayPause() {
      if(this.isPlaying()) {
         if(this.player != null) {
            this.player.sendAnalyticsPlaying();
            this.player.pause();
            this.screenWakeLock.stopTicking();
         }

         this.setControlsVisible(false);
         if(this.view != null) {
            this.view.showControlsAndCancelHide();
         }

         this.setGoToLiveEnabled(true);
      } else {
         if(this.player != null) {
            this.player.sendAnalyticsJoin();
            this.player.resume();
         }

         this.updatePlaybackPosition(this.playbackState.getLivePosition());
         this.restartPlayback();
      }

   }

   @Override
   public final void onPlayerStopped() {
      this.eventTracker.reportEvent(AnalyticsEvent2.PLAYER_STOP);
   }

   /**
    * Passing the current time makes seekTo treat the request as live.
    */
   @Override
   public final void playFromLivePoint() {
      this.updatePlaybackPosition(LiveChannelHelper.currentTimeSeconds());
   }

   /**
    * Only acts while the view shows a dialog: the dialog end is reported and the player's error
    * handler runs.
    */
   public final void notifyNetworkEnd() {
      if(this.view.isDialogShowing()) {
         this.eventTracker.reportEvent(PlaybackEvent.DIALOG_NETWORK_END);
         if(this.player != null) {
            this.player.onError();
         }

      }
   }

   private void restartPlayback() {
      this.setControlsVisible(true);
      this.scheduleHide();
   }

   /**
    * A channel with neither start-over nor advanced-CDN, or advanced-CDN with a zero configured
    * buffer, goes straight to LIVE mode; every other channel has the advanced TV service checked
    * first with AdvancedTvCallback. A missing channel leaves the mode unchanged.
    */
   private void startChannelPlayback() {
      LiveChannel channel = this.playbackState.channel;
      if(channel == null) {
         return;
      }

      if(!channel.isStartOver) {
         if(!channel.isAdvancedCDNServices) {
            this.setPlayerMode(PlayerMode.LIVE);
            return;
         }

         GvpConfigManager.getInstance();
         if(GvpConfigManager.getBufferCdnSeconds() <= 0L) {
            this.setPlayerMode(PlayerMode.LIVE);
            return;
         }
      }

      ServiceChecker.checkService(this.getActivity(), ServiceTypeName.ADVANCED_TV, new AdvancedTvCallback(this));
   }

   private void playFromCdnStream() {
      long channelId = this.playbackState.getChannelId();
      this.selectScheduleAt(channelId);
      this.playingOnFabrix = false;
      this.setPlayableVideos(this.cdnVideos);
      this.play(channelId);
   }

   /**
    * Stores the list reference itself, so later changes to cdnVideos or fabrixVideos show through
    * playableVideos.
    */
   private void setPlayableVideos(List<Video> videos) {
      String message = "[setPlayableVideos] " + videos;
      this.playableVideos = videos;
   }

   /**
    * A true value reruns the stream choice from the stored position: start-over channels use the
    * span test, advanced-CDN channels are pulled to the oldest buffered point when outside it and
    * replay the stored streams, and other channels get the login error dialog with the ticker
    * restarted. A false value also shows the login error dialog.
    */
   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onEvent(BooleanValue event) {
      String message = "[onEvent]: " + event;
      if(event == null) {
         return;
      }

      if(event.value) {
         LiveChannel channel = this.playbackState.channel;
         boolean inCdnSpan = this.isIncludedInCdnSpan(this.playbackState.getLivePosition() * 1000L);
         // The channel is read without a null check, so this path expects a channel to be loaded.
         if(channel.isStartOver) {
            if(inCdnSpan) {
               this.playFromCdnStream();
            } else {
               this.playFromFabrix();
            }
         } else if(channel.isAdvancedCDNServices) {
            if(!inCdnSpan) {
               this.playbackState.setPosition(LiveChannelHelper.currentTimeSeconds() - this.cdnSpanMillis / 1000L);
            }

            this.playFromCdnStream();
         } else {
            Activity activity = this.getActivity();
            if(activity != null) {
               DialogHelper.showLoginErrorDialog(activity);
            }

            this.screenWakeLock.startTicking();
         }
      } else {
         Activity activity = this.getActivity();
         if(activity != null) {
            DialogHelper.showLoginErrorDialog(activity);
         }

         this.screenWakeLock.startTicking();
      }
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onEvent(Blank event) {
      String message = "[onEvent]: " + event;
      if(event == null) {
         return;
      }

      this.screenWakeLock.startTicking();
   }

   /**
    * When no restart streams are cached a lookup starts, but play is called at once without
    * waiting for it.
    */
   private void playFromFabrix() {
      long channelId = this.playbackState.getChannelId();
      this.selectScheduleAt(channelId);
      this.playingOnFabrix = true;
      this.setPlayableVideos(this.fabrixVideos);
      if(this.fabrixVideos == null || this.fabrixVideos.isEmpty()) {
         this.obtainFabrixUrlVideosAsync(this.cdnVideos, this.playbackState.schedule, channelId);
      }

      this.play(channelId);
   }

   /**
    * The programme is found at the stored position; a lookup is requested when the programme
    * changed or no restart streams are cached, and is skipped anyway if one is still running.
    * startChannelPlayback runs again so that mode and service checks follow each new programme.
    */
   @Override
   public final void selectScheduleAt(long channelId) {
      LiveSchedule schedule = LivePlayerPresenter.findScheduleAt(channelId, this.playbackState.getLivePosition(), this.database);
      new StringBuilder().append("[init]: program[").append(schedule != null ? schedule.name : "NOT_FOUND").append("]").toString();
      if(schedule != null && (!schedule.equals(this.playbackState.schedule) || this.fabrixVideos == null || this.fabrixVideos.isEmpty())) {
         this.obtainFabrixUrlVideosAsync(this.cdnVideos, schedule, channelId);
      }

      this.playbackState.schedule = schedule;
      this.startChannelPlayback();
   }

   /**
    * With the alert off and quality limiting off, the player moves to the first video of the best
    * quality unless that index is already selected and playing; with limiting on nothing else
    * happens. With the alert on, the dialog is shown and playback stopped only while playing with
    * the controls hidden.
    */
   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onNetworkChangeToMobile(OnNetworkChangeToMobileEvent event) {
      if(this.player != null) {
         this.player.setConnectionType(ScreenUtils.getNetworkType(true));
      }

      if(!QualityPreferences.isShowAlert(this.getActivity())) {
         if(!QualityPreferences.isLimitQuality(this.getActivity())) {
            this.getActivity();
            QualityType quality = TrackUtils.getBestQuality(this.playableVideos);

            for(int index = 0; index < this.playableVideos.size(); ++index) {
               if(this.player != null && this.playableVideos.get(index).getQuality() == quality && (this.selectedIndex != index || !this.player.isPlaying())) {
                  this.showLoader();
                  this.player.updatePlaybackWithQuality(index);
                  this.screenWakeLock.stopTicking();
                  this.setQualityLabel(quality.name());
                  this.updateVideoList(this.playableVideos, this.player.qualityIndex);
                  return;
               }
            }

            return;
         }

         return;
      }

      if(!this.networkDialogShown && this.player != null && this.player.isPlaying() && !this.view.playerView2.isControlsShown()) {
         this.showMobileConnectionDialog(this);
         this.eventTracker.reportEvent(PlaybackEvent.DIALOG_NETWORK_START);
         this.player.stopPlayer(null);
         this.screenWakeLock.stopTicking();
      }
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onPrepared(OnPreparedEvent event) {
      this.eventTracker.reportEvent(PlaybackEvent.PREPARE_END);
      if(this.player != null) {
         this.player.reset();
      }

   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onAcquireRightsEnd(FlagHolder event) {
      if(event != null && event.enabled) {
         this.playInfo.setTracks(null, this.player);
         this.playInfo.setSelectedTracksAsInitial();
         this.playInfo.applySelectionToController(this.player);
         this.player.play();
         this.eventTracker.reportEvent(AnalyticsEvent2.PLAYER_PLAY);
         this.selectedUrlPending = false;
         int qualityIndex = this.player.qualityIndex;
         this.updateVideoList(this.playableVideos, qualityIndex);
         this.updateTrackOptions();
         this.playbackState.stream = this.getStreamForIndex(this.playbackState.getChannelId(), qualityIndex);
         Activity activity = this.getActivity();
         if(activity != null) {
            LivePlayerPresenter.setLastViewedChannel(activity, this.playbackState.getChannelId(), this.eventTracker);
         }

         this.hideErrorAndEnableControls();
      } else {
         this.player.stopPlayer(null);
         this.eventTracker.reportEvent(AnalyticsEvent2.PLAYER_ERROR_PLAYREADY);
      }

   }

   /**
    * Null streams are skipped, so the index counts only real streams: for [A, null, B] index 1
    * returns B. A channel id of −1 or an out-of-range index returns null.
    */
   private LiveStream getStreamForIndex(long channelId, int index) {
      ArrayList<LiveStream> streams = new ArrayList<>();
      if(channelId != -1L) {
         for(LiveStream stream : this.database.getStreams(channelId)) {
            if(stream != null) {
               streams.add(stream);
            }
         }
      }

      if(index >= 0 && streams.size() > index) {
         return streams.get(index);
      }

      return null;
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onRenderStart(OnRenderStartEvent event) {
      if(!this.playingOnFabrix) {
         long manifestSpan = this.player.getDuration();
         long configuredSpan = getConfiguredCdnSpanMillis();
         String message = "[checkCdnSpan] manifestSpan=" + manifestSpan + " keyvalueSpan=" + configuredSpan;
         long absoluteSpan = Math.abs(manifestSpan);
         this.setCdnSpanMillis(absoluteSpan > 0L ? Math.min(absoluteSpan, Math.abs(configuredSpan)) : configuredSpan);
         String spanMessage = "[onRenderStart] update cdn span = " + this.cdnSpanMillis;
      }

   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onLiveSeekableEvent(OnLiveSeekableEvent event) {
      String message = "[onLiveSeekableEvent]: " + this.playbackState.getLivePosition();
      this.seekTo(this.playbackState.getLivePosition());
      this.setPlayingState(true);
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onSeekComplete(OnSeekCompleteEvent event) {
      this.setPlayingState(true);
      this.hideErrorAndEnableControls();
      this.screenWakeLock.startTicking();
   }

   @Override
   public final boolean isPlaying() {
      if(this.player != null) {
         return this.player.isPlaying();
      }

      return false;
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onNetworkChangeToWifi(OnNetworkChangeToWifiEvent event) {
      if(this.player != null) {
         this.player.setConnectionType(ScreenUtils.getNetworkType(false));
      }

      this.notifyNetworkEnd();
      this.play(this.playbackState.getChannelId());
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onQualityActionItemClick(QualityActionEvent event) {
      if(this.player != null) {
         this.setQualityLabel(event.qualityName);

         for(int index = 0; index < this.playableVideos.size(); ++index) {
            if(this.playableVideos.get(index).getId() == event.videoId && (this.selectedIndex != index || !this.player.isPlaying())) {
               this.showLoader();
               this.player.updatePlaybackWithQuality(index);
               this.screenWakeLock.stopTicking();
               return;
            }
         }

      }
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onBufferingEnd(OnBufferingEndEvent event) {
      this.hideLoader();
      this.hideErrorAndEnableControls();
      this.resumeAutoHide();
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onClickAudioSubtitlesActionItemEvent(AudioSubtitleActionEvent event) {
      if(event == null) {
         return;
      }

      switch(event.type) {
      case TYPE_SUBTITLE: {
         int subtitleId = (int)event.id;
         String message = "[onAudioSubtitlesActionItemClick] id " + subtitleId;
         if(subtitleId != this.playInfo.getSubtitleIdTrackSelected()) {
            this.playInfo.changeSubtitleTrack(Integer.valueOf(subtitleId));
            this.eventTracker.reportEventWithDetail(AnalyticsEvent2.PLAYER_SUBTITLE, this.playInfo.getSubtitleCodeTrackSelected());
         }
         break;
      }
      case TYPE_AUDIO: {
         String audioCode = event.code;
         if(!audioCode.equalsIgnoreCase(this.playInfo.getAudioCodeTrackSelected())) {
            this.playInfo.changeAudioTrack(audioCode, true);
            this.eventTracker.reportEventWithDetail(AnalyticsEvent2.PLAYER_AUDIO, this.playInfo.getAudioCodeTrackSelected());
         }
         break;
      }
      default:
         break;
      }

      // Remember the selected tracks for this channel in the TV session
      long channelId = this.playbackState.channel.id;
      String selectedAudio = this.playInfo.getAudioCodeTrackSelected();
      String selectedSubtitle = this.playInfo.getSubtitleCodeTrackSelected();
      String channelKey = String.valueOf(channelId);
      String trackCodes = LanguageOrderFormatter.format(selectedAudio, selectedSubtitle);
      if(channelKey != null && channelKey.length() != 0) {
         Map<String, String> tracksByChannel = TvSessionManager.tvSessionData.getLanguagesByChannel();
         tracksByChannel.put(channelKey, trackCodes);
         TvSessionManager.save();
      }

      // Reapplies the selection to the controller and refreshes the menus so they show the new
      // choice.
      this.playInfo.applySelectionToController(this.player);
      this.updateTrackOptions();
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onBufferingStart(OnBufferingStartEvent event) {
      this.hideLoader();
      this.showLoader();
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onSelectedVideoUrlChanged(OnSelectedVideoUrlChangedEvent event) {
      int index = event.index;
      boolean userSelected = event.userSelected;
      String message = "[onSelectedVideoUrlChanged] index: " + index;
      this.selectedIndex = index;
      List<Video> videos = this.playableVideos;
      if(this.view != null) {
         this.view.setVideoItems(index, videos);
      }

      this.updateVideoList(this.playableVideos, this.player.qualityIndex);
      this.playbackState.stream = this.getStreamForIndex(this.playbackState.getChannelId(), index);
      if(userSelected) {
         Activity activity = this.getActivity();
         if(activity != null) {
            HeartbeatManager.getInstance(activity).startHeartbeat();
         }
      } else {
         this.selectedUrlPending = true;
         this.eventTracker.lastEvent = null;
      }

   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void setPlayerOnHeartbeatKickout(HeartBeatKickOutEvent event) {
      if(this.player != null) {
         this.player.stop(PlayerErrorCode.HEARTBEAT);
         this.player.setListener((PlayerListener)null);
         this.screenWakeLock.stopTicking();
      }

      this.showError(R.string.player_error_heartbeat_kickout);
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onErrorEvent(OnErrorEvent event) {
      PlayerErrorType errorType = event.errorType;
      String extra = event.extra;
      boolean fatal = event.fatal;
      String details = event.details;
      String message = "[onErrorEvent] errorType: " + errorType.toString() + " extra: " + extra;
      int messageRes;
      switch(errorType) {
      case ERRORPLAYREADY:
         this.eventTracker.reportEventWithMessage(AnalyticsEvent2.PLAYER_ERROR_PLAYREADY, extra, details);
         int resultCode = DrmManager.peekInstance().getResultCode();
         if(resultCode == -1) {
            messageRes = R.string.player_incompatible_drm_personalisation_ui;
         } else {
            switch(resultCode) {
            case -1001:
               messageRes = R.string.player_incompatible_drm_insecure_ui;
               break;
            case -1000:
               messageRes = R.string.player_incompatible_drm_rooted_ui;
               break;
            default:
               messageRes = R.string.player_incompatible_drm_ui;
            }
         }
         break;
      case ERRORMEDIAPLAYER:
         this.eventTracker.reportEventWithMessage(AnalyticsEvent2.PLAYER_ERROR_MEDIAPLAYER, extra, details);
         messageRes = R.string.player_error_playback;
         break;
      case NETWORK_ERROR:
         messageRes = R.string.dialog_connection_text;
         // A fatal network error also stops the player and the ticker before the change is
         // reported.
         if(fatal && this.player != null) {
            this.player.stopPlayer(null);
            this.screenWakeLock.stopTicking();
         }

         this.eventTracker.reportEventWithMessage(AnalyticsEvent2.CHANGE_NETWORK, "NONE", details);
         break;
      default:
         this.eventTracker.reportEventWithMessage(AnalyticsEvent2.PLAYER_ERROR_ANDROID_SYSTEM, extra, details);
         messageRes = R.string.player_error_playback;
      }

      if(fatal) {
         this.showError(messageRes);
      }

   }

   /**
    * cdnVideos is refilled in place from the database, a restart lookup is requested when a
    * programme is known and no restart streams are cached, and playableVideos is pointed at the
    * list matching playingOnFabrix.
    */
   final void reloadPlayableVideos() {
      this.cdnVideos.clear();
      long channelId = this.playbackState.getChannelId();
      this.cdnVideos.addAll(this.fetchStreams(channelId));
      LiveSchedule schedule = this.playbackState.schedule;
      if(schedule != null && (this.fabrixVideos == null || this.fabrixVideos.isEmpty())) {
         this.obtainFabrixUrlVideosAsync(this.cdnVideos, schedule, channelId);
      }

      this.setPlayableVideos(this.cdnVideos);
      if(this.playingOnFabrix) {
         this.setPlayableVideos(this.fabrixVideos);
      }

   }

   /**
    * The lookup runs on io threads and delivers on the main thread to FabrixUrlObserver; the field
    * is set before subscribing so any call in between sees a lookup as running.
    */
   private void obtainFabrixUrlVideosAsync(List<? extends Video> videos, LiveSchedule schedule, long channelId) {
      String message = "[obtainFabrixUrlVideosAsync] run?" + this.urlSubscription;
      if(this.urlSubscription == null) {
         this.urlSubscription = new FabrixUrlObserver(this);
         this.obtainFabrixUrlVideosObservable(videos, schedule, channelId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(this.urlSubscription);
      }
   }

   /**
    * elapsed is now minus the position, so future positions are negative and always inside. With a
    * 120000 ms span, 100 s behind is inside (100000 ≤ 120000), 121 s behind is outside, and
    * exactly 120 s is still inside.
    */
   private boolean isIncludedInCdnSpan(long positionMillis) {
      long now = System.currentTimeMillis();
      long elapsed = now - positionMillis;
      boolean inCdnBuffer;
      if(elapsed <= this.cdnSpanMillis) {
         inCdnBuffer = true;
      } else {
         inCdnBuffer = false;
      }

      String message = "[isIncludedInCdnSpan] positionInMillis=" + positionMillis + " now=" + now + " cdnSpanMillis=" + this.cdnSpanMillis + "(" + elapsed + ") inCdnBuffer=" + inCdnBuffer;
      return inCdnBuffer;
   }

   /**
    * The database's stream objects are changed in place: DASHAVC streams get the configured
    * licence URL and Widevine DRM, SS streams get PlayReady, and other types are left as stored.
    * Without a database an empty list is returned.
    */
   private List<? extends Video> fetchStreams(long channelId) {
      if(this.database != null) {
         List<LiveStream> streams = this.database.getStreams(channelId);
         for(LiveStream stream : streams) {
            if(stream.type == StreamingType.DASHAVC.value()) {
               stream.licenseServerUrl = PlayerConfig.getDrmIssuerUrl();
               stream.drm = DrmType.DASH_WIDEVINE.value();
               continue;
            }

            if(stream.type == StreamingType.SS.value()) {
               stream.drm = DrmType.PLAYREADY.value();
            }
         }

         return streams;
      }

      return new ArrayList<>();
   }

   /**
    * A lookup is built only for a loaded start-over channel matching channelId, with a schedule, a
    * video list and a session that has advanced TV enabled and accepted. One Single per video runs
    * on an io thread, the results are zipped through VideoArrayFilter and wrapped by
    * ListToOptionalMapper; per RxJava, the zip fails as a whole if any single fails. Otherwise an
    * empty OptionalValue is emitted.
    */
   private Single<OptionalValue<List<Video>>> obtainFabrixUrlVideosObservable(List<? extends Video> videos, LiveSchedule schedule, long channelId) {
      String message = "[obtainFabrixUrlVideosObservable] program=" + schedule;
      LiveChannel channel = this.playbackState.channel;
      GvpSession session = GVPClient.getSession();
      new StringBuilder().append("[obtainFabrixUrlVideosObservable] channel=").append(channel != null ? channel.getTitle() : "").toString();
      if(schedule != null && videos != null && channel != null && channel.getId() == channelId && channel.isStartOver && session != null && session.advancedTvEnabled && session.advancedTvAgreementAccepted) {
         List sources = new ArrayList<>();
         for(Video video : videos) {
            sources.add(Single.fromCallable(new FabrixUrlCallable(this, video, session, channelId, schedule)).subscribeOn(Schedulers.io()));
         }

         VideoArrayFilter zipper = new VideoArrayFilter(this);
         java.util.Objects.requireNonNull(zipper, "zipper is null");
         java.util.Objects.requireNonNull(sources, "sources is null");
         Single zipped = Single.zip(sources, zipper);
         ListToOptionalMapper mapper = new ListToOptionalMapper(this);
         java.util.Objects.requireNonNull(mapper, "mapper is null");
         return zipped.map(mapper);
      }

      OptionalValue empty = new OptionalValue<>();
      java.util.Objects.requireNonNull(empty, "value is null");
      return Single.just(empty);
   }

   /**
    * Requests a restart URL covering the programme's start and end for the given stream type and
    * quality. A non-empty URL yields a new stream copying id, channel, EPG version and quality,
    * with provider 1 and type and DRM set from the request type. For DASHAVC a missing URL or
    * IOException returns null; other types rethrow it unchecked through Throwables.propagate.
    */
   static LiveStream getFabrixStream(LiveStream stream, GvpSession session, long channelId, LiveSchedule schedule, StreamType streamType) {
      try {
         GetRestartTvUrlRequest request = new GetRestartTvUrlRequest(session, channelId, schedule.startTime, schedule.endTime, streamType, stream.getQuality());
         request.setRetryPolicy(new ConditionalRetryPolicy());
         request.client = GVPSpiceService.getHttpClient();
         StreamingType streamingType;
         if(streamType == StreamType.DASHAVC) {
            streamingType = StreamingType.DASHAVC;
         } else {
            streamingType = StreamingType.SS;
         }

         String message = "[getFabrixStream]  streamType=" + streamType + " stream=" + stream.getId() + " quality=" + stream.getQuality() + "streamingType=" + streamingType;
         GvpResponse response = request.execute();
         if(response != null && response.mContent != null && ((RestartTVUrl)response.mContent).url != null && !((RestartTVUrl)response.mContent).url.isEmpty()) {
            LiveStream fabrixStream = new LiveStream();
            fabrixStream.id = stream.getId();
            fabrixStream.channelId = stream.channelId;
            fabrixStream.epgVersion = stream.epgVersion;
            fabrixStream.provider = 1;
            fabrixStream.type = streamingType.value();
            if(streamingType == StreamingType.DASHAVC) {
               fabrixStream.licenseServerUrl = PlayerConfig.getDrmIssuerUrl();
               fabrixStream.drm = DrmType.DASH_WIDEVINE.value();
            } else {
               fabrixStream.drm = DrmType.PLAYREADY.value();
            }

            fabrixStream.quality = stream.quality;
            fabrixStream.url = ((RestartTVUrl)response.mContent).url;
            return fabrixStream;
         }

         if(streamType == StreamType.DASHAVC) {
            return null;
         }

         Throwables.propagate(new Throwable("No restarttv url for stream=" + stream.getId()));
      } catch (IOException exception) {
         if(streamType == StreamType.DASHAVC) {
            return null;
         }

         Throwables.propagate(new Throwable("No restarttv url for stream=" + stream.getId()));
      }

      return null;
   }

   /**
    * Returns null when no view is attached, which the null checks in play, isMuted and the dialog
    * paths rely on.
    */
   final Activity getActivity() {
      return this.view != null ? this.view.getActivity() : null;
   }

   final void showLoader() {
      if(this.view != null) {
         this.view.showLoader();
      }

   }

   private void hideErrorAndEnableControls() {
      if(this.view != null) {
         this.view.hideErrorAndEnableControls();
      }

   }

   /**
    * Showing an error also stops the heartbeat.
    */
   private void showError(int messageRes) {
      if(this.view != null) {
         this.view.showMessage(messageRes);
      }

      HeartbeatManager.peekInstance().stopHeartbeat();
   }

   private void resumeAutoHide() {
      if(this.view != null) {
         this.view.resumeAutoHide();
      }

   }

   private void setControlsVisible(boolean visible) {
      if(this.view != null) {
         this.view.updatePlaybackState(visible, false);
      }

   }

   private void setPlayingState(boolean playing) {
      if(this.view != null) {
         this.view.setPlayingState(playing);
      }

   }

   /**
    * The presenter is handed to the view so the dialog can act back on it.
    */
   private void showMobileConnectionDialog(LiveLocalPresenter presenter) {
      if(this.view != null) {
         this.view.showMobileConnectionDialog(presenter);
      }

   }

   private void scheduleHide() {
      if(this.view != null) {
         this.view.scheduleHide();
      }

   }

   private void setGoToLiveEnabled(boolean visible) {
      if(this.view != null) {
         this.view.setGoToLiveEnabled(visible);
      }

   }

   private void showControls() {
      if(this.view != null) {
         this.view.onTouchActivity(false);
      }

   }

   private void hideLoader() {
      if(this.view != null) {
         this.view.hideLoader();
      }

   }

   private void setPlayerMode(PlayerMode mode) {
      if(this.view != null) {
         this.view.setPlayerMode(mode);
      }

   }

   private void playLocal(LiveEpgInfo info, boolean playing) {
      if(this.view != null) {
         this.view.playLocal(info, playing);
      }

   }

   private void setQualityLabel(String label) {
      if(this.view != null) {
         this.view.setQualityLabel(label);
      }

   }

   private void updateVideoList(List<Video> videos, int selected) {
      if(this.view != null) {
         this.view.selectVideos(videos, selected);
      }

   }

   /**
    * Audio items come from the player's available tracks and subtitle items from playInfo, with
    * the current selections marked.
    */
   private void updateTrackOptions() {
      if(this.view != null && this.player != null) {
         List<TrackItem> audioItems = TrackUtils.toTrackItemsByType(this.player.getAvailableTracks(), TrackType.AUDIO);
         List<TrackItem> subtitleItems = TrackUtils.toSubtitleItems(this.playInfo.subtitles);
         this.view.setTrackOptions(this.playInfo.getAudioCodeTrackSelected(), audioItems, this.playInfo.getSubtitleIdTrackSelected(), subtitleItems);
      }
   }

   @Override
   public final void stopPlayback() {
      if(this.view != null) {
         this.view.stopPlayback(false);
      }
   }

   /**
    * Fetches the current user and passes session and channel id on to UserCallback.
    */
   static void requestUserAndPlay(LiveLocalPresenter presenter, GvpSession session, long channelId) {
      UserManager.getInstance(presenter.getActivity()).getUser(new UserCallback(presenter, session, channelId));
   }

   /**
    * Builds the playback metadata and the DRM data per URL, then prepares or reloads the player.
    */
   static void startPlayback(LiveLocalPresenter presenter, GvpSession session, User user, long channelId) {
      presenter.showLoader();
      presenter.updatePlaybackState(presenter.playbackState);
      // Without a controller, play is called again to create one first.
      if(presenter.player != null) {
         if(presenter.playableVideos.size() > 0) {
            String channelKey = String.valueOf(channelId);
            LiveChannel channel = presenter.playbackState.channel;
            GvpConfiguration configuration = session.config;
            boolean mobileNetwork = NetworkUtils.isConnected(presenter.getActivity());
            List<Video> videos = presenter.playableVideos;
            String sessionId = String.valueOf(AnalyticsTracker.getPlaySessionId());
            SessionInfo metadata = new SessionInfo();
            // A user id of −1 is sent as an empty string.
            metadata.user = user.id == -1L ? "" : String.valueOf(user.id);
            metadata.title = channel != null ? channel.name : "";
            metadata.deviceType = String.valueOf(configuration.deviceType);
            metadata.model = ScreenUtils.getDeviceModel();
            metadata.type = configuration.getEncodedName();
            metadata.connection = ScreenUtils.getNetworkType(mobileNetwork);
            metadata.contentId = channelKey;
            metadata.uniapiEnv = ScreenUtils.getDeviceId(configuration);
            metadata.instanceId = String.valueOf(configuration.instanceId);
            metadata.version = ScreenUtils.getAppVersion(configuration);
            metadata.system = ScreenUtils.getOsVersion();
            metadata.qualityMap = TrackUtils.getQualityMap(videos);
            metadata.sessionId = sessionId;
            metadata.commercializationType = "";
            String token = session.accessToken.token;
            // One DRM entry per video URL, keyed by URL in list order, each with its licence
            // server, the session token and the converted DRM type; videos sharing a URL collapse
            // into one entry.
            LinkedHashMap drmInfoByUrl = new LinkedHashMap<>(presenter.playableVideos.size());
            for(Video video : presenter.playableVideos) {
               drmInfoByUrl.put(video.getUrl(), new DrmInfo(video.getLicenseServerUrl(), token, TrackUtils.toNativeDrmType(video.getDrm())));
            }

            if(channel != null) {
               presenter.playInfo.setDefaultContentLanguageOrders(channel.getDefaultLanguageOrders());
            }

            String message = "[play] " + drmInfoByUrl + "(onfabrix=" + presenter.playingOnFabrix + ")";
            // On the first start the preferred quality is the best in the list, and the fallback
            // is LD when quality limiting is on, otherwise the best quality. Later calls reattach
            // the listener, replace the URL map, quality names and metadata, and reload.
            if(!presenter.player.playbackStarted) {
               int maxQualityIndex = VideoQualityUtils.indexOfBestQuality(presenter.playableVideos);
               presenter.player.preferredQualityIndex = maxQualityIndex;
               QualityType quality;
               if(QualityPreferences.isLimitQuality(presenter.getActivity())) {
                  quality = QualityType.LD;
               } else {
                  presenter.getActivity();
                  quality = TrackUtils.getBestQuality(presenter.playableVideos);
               }

               presenter.player.fallbackQualityIndex = VideoQualityUtils.indexOfQuality(presenter.playableVideos, quality);
               presenter.player.initPlayback(ContentType.LIVE, String.valueOf(channelId), presenter.secureMode, drmInfoByUrl, presenter.view.getPlayerLayout(), metadata, false);
            } else {
               presenter.player.setListener(presenter.playerListener);
               MediaPlayerController player = presenter.player;
               player.mediaId = channelKey;
               if(player.videoUrlMap != null) {
                  player.videoUrlMap.clear();
               }

               player.videoUrlMap = drmInfoByUrl;
               if(player.qualityNames != null) {
                  player.qualityNames.clear();
               }

               player.qualityNames = MediaPlayerController.listKeys(player.videoUrlMap);
               player.playbackInfo = metadata;
               player.updatePlayback();
            }

            presenter.setControlsVisible(true);
            presenter.setPlayingState(false);
         } else {
            presenter.showError(R.string.on_now_there_is_no_content);
            presenter.player.stopPlayer(null);
            presenter.screenWakeLock.stopTicking();
            presenter.reloadPlayableVideos();
         }
      } else {
         presenter.play(presenter.playbackState.getChannelId());
      }
   }
}
