/*
 * Runs one video-on-demand playback from the arguments given to newInstance through to a closed
 * player. onCreate reads the arguments and onCreateView builds the view and a
 * MediaPlayerController whose listener is this fragment. onResume then signs in, and the steps
 * that follow hand over through callbacks: the user, the media list and URLs, the resume offer,
 * then continuePlayback, which asks for the parental PIN and the mobile-data confirmation before
 * it tags the item watched and calls startPlayer. After the player grants rights, onRightsResult
 * starts playback, the one-second progress loop and the heartbeat, and bus events from the
 * controls steer the player until stopPlaybackAndClose or onDestroy saves the position. The steps
 * share started, pinEntered, startPosition, videos and trackSelection, so a step only does its
 * work when the earlier ones have set those fields.
 */
package com.melvero.mca.go.player.fragments.playback;

import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.cast.CastMessagesKt;
import com.melvero.mca.go.common.helpers.VideoQualityUtils;
import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.go.eventbus.dispatchers.EventPoster;
import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.PlaybackEvent;
import com.melvero.mca.go.player.config.ParentalPinPrefs;
import com.melvero.mca.go.player.config.PlayerConfig;
import com.melvero.mca.go.player.eventbus.events.AudioSubtitleActionEvent;
import com.melvero.mca.go.player.eventbus.events.QualityActionEvent;
import com.melvero.mca.go.player.eventbus.events.SeekBarNewPositionEvent;
import com.melvero.mca.go.player.eventbus.events.playbackcontrol.OnClickCloseButtonEvent;
import com.melvero.mca.go.player.eventbus.events.playbackcontrol.OnClickPlayButtonEvent;
import com.melvero.mca.go.player.eventbus.events.playbackcontrol.OnClickPlayerAreaEvent;
import com.melvero.mca.go.player.eventbus.events.playbackcontrol.OnClickStopButtonEvent;
import com.melvero.mca.go.player.fragments.BasePlayerFragment;
import com.melvero.mca.go.player.model.PlaybackTracks;
import com.melvero.mca.go.player.support.PinListener;
import com.melvero.mca.go.player.support.PinNotConfiguredListener;
import com.melvero.mca.go.player.support.PlayerDialogs;
import com.melvero.mca.go.player.support.ResumeListener;
import com.melvero.mca.go.player.support.TrackUtils;
import com.melvero.mca.go.player.ui.VoDPlayerView;
import com.melvero.mca.go.player.ui.mode.PlayerMode;
import com.melvero.mca.go.preferences.utils.QualityPreferences;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.model.type.TransparentProviderType;
import com.melvero.mca.gvpclient.model.type.EventType;
import com.melvero.mca.gvpclient.request.media.MediaUrlsRequest;
import com.melvero.mca.gvpclient.request.playback.MovieResumeDataRequest;
import com.melvero.mca.gvpclient.request.playback.PlaybackHeartBeatVodRequest;
import com.melvero.mca.gvpclient.request.playback.SetMovieResumeDataRequest;
import com.melvero.mca.gvpclient.request.user.CheckPinRequest;
import com.melvero.mca.gvpclient.request.user.TagProductRequest;
import com.melvero.mca.drm.util.NetworkUtils;
import com.melvero.mca.error.DrmInfo;
import com.melvero.mca.media.model.type.ContentType;
import com.melvero.mca.media.model.type.PlayerErrorType;
import com.melvero.mca.model.SessionInfo;
import com.melvero.mca.player.MediaPlayerController;
import com.melvero.mca.player.PlayerListener;
import com.melvero.mca.player.drm.DrmManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pe.movistar.go.R;

/**
 * VOD player: asks for the media URLs, offers to resume, asks the parental PIN, tags the item
 * watched, plays it with the heartbeat running, and asks before playing over mobile data.
 */
public class VodPlayerFragment extends BasePlayerFragment implements PlayerListener {

    static final String TAG = "b";

    /**
     * Read from the arguments in onCreate; when it is null, startPlayback returns at once and
     * nothing plays.
     */
    PlayableItem playableItem;
    User user;
    /**
     * True for a downloaded item, which skips the parental PIN, the watched tag and the resume
     * save, and plays each media's local file instead of its URL.
     */
    boolean isLocalPlayback;
    /**
     * Handed to the PIN dialog each time it is shown.
     */
    int pinAttempts;
    /**
     * While true, neither continuePlayback nor onMobileNetwork asks about mobile data.
     */
    boolean networkDialogDismissed;
    /**
     * Carries subtitles, language orders, resume data and the chosen audio and subtitle tracks; it
     * is applied to the player after rights are granted and sent with the saved resume position
     * and the cast request.
     */
    final PlaybackTracks trackSelection = new PlaybackTracks();
    /**
     * Never posted in this class, but cancelProgressUpdate removes it from the delay handler
     * together with progressUpdate.
     */
    final Runnable resumeRunnable = new ResumeRunnable(this);

    /**
     * Stays MOVIE unless the arguments carry a media type; it decides which of the item's medias
     * are played and marks trailers in the cast request.
     */
    private MediaType mediaType = MediaType.MOVIE;
    private String trackId;
    private String uxReference;
    private VoDPlayerView vodPlayerView;
    private MediaPlayerController player;
    /**
     * Created on first use by getDelayHandler, so it posts to the looper of the thread that first
     * asks for it.
     */
    private Handler delayHandler;
    /**
     * Reschedules itself through updateProgress once a second until cancelProgressUpdate removes
     * it.
     */
    private final Runnable progressUpdate = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };
    /**
     * Checked with isShowing before a new mobile-data dialog is built, so two are never stacked;
     * dismissNetworkDialog clears it.
     */
    private AlertDialog networkDialog;
    /** Set once a PIN was entered (or none is needed); a wrong PIN clears it. */
    private boolean pinEntered;
    /**
     * Set once every check in continuePlayback has passed, so later calls (a second dialog answer,
     * a repeated callback) start nothing; only startDelayedPlayback clears it.
     */
    private boolean started;
    /** Where playback starts, in seconds. */
    private int startPosition;
    /**
     * The item's medias of mediaType; a position in this list is the quality index the player and
     * the quality events use.
     */
    private List<Media> videos = new ArrayList<>();

    /**
     * The keys written here must match the ones onCreate reads back.
     */
    public static VodPlayerFragment newInstance(PlayableItem item, MediaType mediaType, String trackId, String uxReference) {
        VodPlayerFragment fragment = new VodPlayerFragment();
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        args.putSerializable("mediaType", mediaType);
        args.putString("trackID", trackId);
        args.putString("uxReference", uxReference);
        fragment.setArguments(args);
        return fragment;
    }

    // ------------------------------------------------------------------ lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        playableItem = (PlayableItem) args.getSerializable("item");
        // Without a media type argument, the MOVIE default stays.
        if (args.getSerializable("mediaType") != null) {
            mediaType = (MediaType) args.getSerializable("mediaType");
        }
        trackId = args.getString("trackID");
        uxReference = args.getString("uxReference");
        // A missing item counts as streamed, not local.
        isLocalPlayback = playableItem != null && playableItem.isDownloaded();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_vod, container, false);
        vodPlayerView = (VoDPlayerView) view.findViewById(R.id.widget_player_view);
        vodPlayerView.initPlayer(getActivity(), PlayerMode.VOD);
        if (playableItem != null) {
            vodPlayerView.setTitleItem(playableItem);
        }
        setupPlayer(vodPlayerView, container);
        // The fragment is passed as the listener, so every PlayerListener callback below comes
        // back here; the tuning values all come from PlayerConfig.
        player = new MediaPlayerController(getActivity(), this, PlayerConfig.getSegmentCount(), PlayerConfig.getThreadCount(),
                PlayerConfig.getClockRate(), PlayerConfig.getContentType(), null);
        player.setPlaybackRange(PlayerConfig.getRewindStepMillis(), PlayerConfig.getLicenseTimeoutMillis(), PlayerConfig.getBufferedPosition());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus rejects a subscriber registered twice, so registration is guarded; onPause
        // undoes it, so control events reach the fragment only while it is resumed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The load runs only when the base class reports needsLoad, and the loader stays up
        // through the sign-in and the requests that follow.
        if (needsLoad) {
            markLoaded();
            showLoader();
            GVPClient.signInTrustedDevice(getActivity(), new PlayCallback(this));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        // Order matters: the progress loop stops first, the position is read and saved while the
        // player still holds it, and the listener is cleared before stop so that stopping calls
        // nothing back into a fragment being destroyed.
        cancelProgressUpdate();
        saveResumePosition();
        if (player != null) {
            player.setListener(null);
            player.stop(null);
        }
        super.onDestroy();
    }

    @Override
    public final void onPlayerClosed() {
        // Reported as the player's stop event.
        trackEvent(AnalyticsEvent2.PLAYER_STOP);
    }

    @Override
    protected final boolean isCastingActive() {
        return isCastConnected();
    }

    @Override
    protected final void onHeadsetStateChanged(boolean active) {
    }

    public final boolean isCommercializationTransparentCatchupFox() {
        // False for a missing item; true only for transparent catch-up from this provider.
        return playableItem != null && playableItem.commercializationType == CommercializationType.TRANSPARENT_CATCHUP
                && playableItem.transparentProviderType == TransparentProviderType.FOX;
    }

    public final boolean isCommercializationTransparentCatchupHbo() {
        return playableItem != null && playableItem.commercializationType == CommercializationType.TRANSPARENT_CATCHUP
                && playableItem.transparentProviderType == TransparentProviderType.HBO;
    }

    // ------------------------------------------------------------------ the steps of a playback

    /** With a session: the user first (for the parental PIN), then startPlayback. */
    static void playWithSession(VodPlayerFragment owner, GvpSession session) {
        // Looks up the user through UserManager; the result goes to PlayerUserCallback.
        UserManager.getInstance(owner.getActivity()).getUser(new PlayerUserCallback(owner));
    }

    /** A restart (see startDelayedPlayback) goes the same way as a first play. */
    static void playAndroidWithSession(VodPlayerFragment owner, GvpSession session) {
        playWithSession(owner, session);
    }

    /**
     * The item's media list first (fetched when the item came without it), then the media URLs;
     * a downloaded item plays its local files from the start.
     */
    final void startPlayback() {
        // Later steps need the activity as a context, so a detached fragment or a missing item
        // stops here.
        if (getActivity() == null || playableItem == null) {
            return;
        }
        // an item that came without its media list has none to filter yet (fetched below)
        videos = playableItem.medias == null ? new ArrayList<Media>() : playableItem.getMediasOfType(mediaType);
        // The branches are tried in order: a downloaded item plays from the start whatever its
        // media list holds; an empty or missing list is fetched first; a list with none of
        // mediaType is an error (for example only trailers while MOVIE is asked for); otherwise
        // URLs are requested for the filtered medias.
        if (isLocalPlayback) {
            startFromBeginning();
        } else if (playableItem.medias == null || playableItem.medias.isEmpty()) {
            GVPClient.signInTrustedDevice(getActivity(), new MediaRequestCallback(this));
        } else if (videos.isEmpty()) {
            showPlaybackError();
        } else {
            // Subtitles and language orders go into trackSelection before the URL request, so they
            // are in place when onRightsResult builds the tracks.
            trackSelection.subtitles = playableItem.subtitles;
            trackSelection.setDefaultContentLanguageOrders(playableItem.languageOrders);
            trackEvent(PlaybackEvent.GET_MEDIA_URL_START);
            GVPClient.signInTrustedDevice(getActivity(), new PlayMediaUrlsCallback(this, videos));
        }
    }

    /**
     * The same id list goes to the request and to its callback, together with the request's name.
     */
    final void playMediaUrls(GvpSession session, List mediaIds) {
        GVPClient.executeRequestWithListener(new MediaUrlsRequest(session, playableItem.itemId, (List<Long>) mediaIds),
                new MediaUrlsCallback(this, "GetMediaUrls", mediaIds));
    }

    /** Resume data that came with the URLs is offered at once; otherwise it is asked for. */
    static void startPlaybackWithResume(VodPlayerFragment owner, ResumeData resumeData) {
        // A time of 0 or no resume data means the server is asked for it; a detached fragment does
        // neither.
        if (resumeData != null && resumeData.time > 0) {
            owner.onResumeDataReceived(resumeData);
        } else if (owner.getActivity() != null) {
            GVPClient.signInTrustedDevice(owner.getActivity(), new PlayOnGetMovieCallback(owner));
        }
    }

    static void playMovieWithSession(VodPlayerFragment owner, GvpSession session) {
        // Asks for this item's resume data; the answer goes to MovieResumeListener.
        GVPClient.executeRequestWithListener(new MovieResumeDataRequest(session, owner.playableItem.itemId),
                new MovieResumeListener(owner, "GetMovieResumeData"));
    }

    final void onResumeDataReceived(final ResumeData resumeData) {
        // Stored before the activity check, so the resume data is kept even when no dialog can be
        // shown.
        trackSelection.setResumeData(resumeData);
        if (getActivity() == null) {
            return;
        }
        trackEvent(PlaybackEvent.DIALOG_RESUME_START);
        // Each answer ends the dialog event; resume sets startPosition to the saved seconds (754
        // plays from 754000 ms after rights), restart uses 0, and cancel closes the player.
        PlayerDialogs.showResumeDialog(getActivity(), resumeData.time, new ResumeListener() {
            @Override
            public void onResumeSelected() {
                trackEvent(PlaybackEvent.DIALOG_RESUME_END);
                startPosition = resumeData.time;
                continuePlayback();
            }

            @Override
            public void onRestart() {
                trackEvent(PlaybackEvent.DIALOG_RESUME_END);
                startFromBeginning();
            }

            @Override
            public void onResumeCancelled() {
                trackEvent(PlaybackEvent.DIALOG_RESUME_END);
                stopPlaybackAndClose();
            }
        });
    }

    final void startFromBeginning() {
        // Also the path of a downloaded item, which is never offered a resume.
        startPosition = 0;
        continuePlayback();
    }

    /**
     * Runs the next check that is still due: the parental PIN, then the mobile-data question;
     * once both pass, the item is tagged watched and played.
     */
    final void continuePlayback() {
        // The guard makes repeated calls harmless once playback has begun; the PIN step and its
        // answers call back into this method.
        if (getActivity() == null || started) {
            return;
        }
        // A streamed item without a PIN decision stops here; askParentalPin returns to
        // continuePlayback once it sets pinEntered.
        if (!pinEntered && !isLocalPlayback) {
            askParentalPin();
            return;
        }
        // When the alert preference is on and not dismissed, this call starts nothing; playback
        // goes on only if continuePlayback runs again after the dialog.
        if (NetworkUtils.isConnected(getActivity()) && QualityPreferences.isShowAlert(getActivity()) && !networkDialogDismissed) {
            if (networkDialog == null || !networkDialog.isShowing()) {
                trackEvent(PlaybackEvent.DIALOG_NETWORK_START);
                networkDialog = PlayerDialogs.showMobileConnectionDialog(getActivity(), new PlayerEventHandler(this));
            }
            return;
        }
        // Set before the asynchronous tag request and startPlayer, so a second call arriving in
        // between returns at the guard.
        started = true;
        // Only streamed items are tagged watched, with the product type taken from the item's
        // movie type.
        if (!isLocalPlayback) {
            GVPClient.signInTrustedDevice(getActivity(), new PurchaseCallback(this, playableItem.itemId,
                    ProductType.fromMovieType(playableItem.movieType), TagType.WATCHED, Boolean.TRUE));
        }
        startPlayer();
    }

    /**
     * The same rule as the detail's PIN check: no rating, age 0 or an age under the user's minimum
     * plays without a PIN; a PIN never configured is offered to be set up once.
     */
    private void askParentalPin() {
        // Example: age 16 against a user minimum of 18 plays without a PIN, while age 18 against
        // 18 asks; a missing user also skips the PIN.
        if (playableItem.ageRating == null || playableItem.ageRating.age == 0 || user == null
                || playableItem.ageRating.age < user.minimumAgeRating) {
            pinEntered = true;
            continuePlayback();
            return;
        }
        // The start event is tracked before either dialog, and each path ends it.
        trackEvent(PlaybackEvent.DIALOG_PIN_START);
        // The setup prompt appears only while parental control is in first use and the stored
        // preference says it was never shown.
        if (user.isFirstUse(PinType.PARENTALCONTROL) && !ParentalPinPrefs.isParentalPinPromptShown(getActivity())) {
            PlayerDialogs.showPinNotConfiguredDialog(getActivity(), new PinNotConfiguredListener() {
                @Override
                public void onConfirmed() {
                    pinNotConfiguredAnswered();
                }

                @Override
                public void onDismissed() {
                    pinNotConfiguredAnswered();
                }
            });
        } else {
            // pinEntered is set as soon as a PIN is typed, before the check; PlayOnPinCallback
            // takes the PIN to the check, and resetPinState undoes the flag.
            PlayerDialogs.showPinDialog(getActivity(), pinAttempts, new PinListener() {
                @Override
                public void onPinEntered(String pin) {
                    pinEntered = true;
                    GVPClient.signInTrustedDevice(getActivity(), new PlayOnPinCallback(VodPlayerFragment.this, pin));
                }

                @Override
                public void onPinCancelled() {
                    trackEvent(PlaybackEvent.DIALOG_PIN_END);
                    stopPlaybackAndClose();
                }
            });
        }
    }

    private void pinNotConfiguredAnswered() {
        // Confirming and dismissing both end here: the stored preference keeps the prompt from
        // being offered again, and playback continues without a PIN.
        ParentalPinPrefs.setParentalPinPromptShown(getActivity(), true);
        trackEvent(PlaybackEvent.DIALOG_PIN_END);
        pinEntered = true;
        continuePlayback();
    }

    static void playAfterPin(VodPlayerFragment owner, GvpSession session, String pin) {
        // Checks the PIN against the parental-control type; the result goes to PinDialogCallback.
        GVPClient.executeRequestWithListener(new CheckPinRequest(session, PinType.PARENTALCONTROL, pin),
                new PinDialogCallback(owner, "CheckPin"));
    }

    static void resetPinState(VodPlayerFragment owner) {
        // With the flag cleared, the next continuePlayback asks for the PIN again.
        owner.pinEntered = false;
    }

    final void dismissPinDialog() {
        String message = "[dismissPinDialog] attempts=" + pinAttempts;
    }

    static void purchaseAndPlay(VodPlayerFragment owner, GvpSession session, long itemId, ProductType productType,
            TagType tagType, Object extra) {
        // Only sends the tag request built from these values, with errors going to
        // MessageErrorCallback; the player itself is started by continuePlayback through
        // startPlayer.
        GVPClient.executeRequestWithListener(new TagProductRequest(session, productType, itemId, tagType, extra),
                new MessageErrorCallback(owner, "TagProduct"));
    }

    /** A playback paused for the mobile-data question goes on. */
    static void onMobileDataConfirmed(VodPlayerFragment owner) {
        owner.trackEvent(PlaybackEvent.DIALOG_NETWORK_END);
        // Only a playback that has started and is paused (the onMobileNetwork case) is resumed;
        // when the question came from continuePlayback before the start, this only tracks the end
        // of the dialog.
        if (owner.started && owner.player != null && !owner.player.isPlaying()) {
            owner.player.resume();
        }
    }

    final void dismissNetworkDialog() {
        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.dismiss();
        }
        // The reference is cleared even when no dialog was showing, so the next check builds a
        // fresh one.
        networkDialog = null;
    }

    /** The media URLs, each with its DRM data, handed to the player at the quality for the network. */
    private void startPlayer() {
        // Insertion order follows videos; a media without a URL (or, for local play, without a
        // file) is left out, and two medias with the same URL share one entry.
        LinkedHashMap<String, DrmInfo> drmInfoByUrl = new LinkedHashMap<>();
        for (Media media : videos) {
            String url = isLocalPlayback ? media.getLocalMediaFile() : media.getUrl();
            if (url != null) {
                drmInfoByUrl.put(url, new DrmInfo(media.getLicenseServerUrl(), media.getToken(), TrackUtils.toNativeDrmType(media.getDrm())));
            }
        }
        // With no usable URL, nothing is handed to the player and the playback error is shown.
        if (drmInfoByUrl.isEmpty()) {
            showPlaybackError();
            return;
        }
        SessionInfo metadata = new SessionInfo();
        // An unknown user is sent as an empty string.
        metadata.user = user != null ? String.valueOf(user.id) : "";
        metadata.title = playableItem.title;
        metadata.contentId = String.valueOf(playableItem.itemId);
        metadata.sessionId = String.valueOf(AnalyticsTracker.getPlaySessionId());
        metadata.qualityMap = TrackUtils.getQualityMap(videos);
        metadata.commercializationType = String.valueOf(playableItem.commercializationType);
        metadata.connection = com.melvero.mca.go.common.helpers.ScreenUtils.getNetworkType(NetworkUtils.isConnected(getActivity()));

        // The preferred index points at the best quality in videos; the fallback is LD when the
        // limit-quality preference is on, otherwise the best quality as well.
        player.preferredQualityIndex = VideoQualityUtils.indexOfBestQuality(videos);
        QualityType quality = QualityPreferences.isLimitQuality(getActivity()) ? QualityType.LD : TrackUtils.getBestQuality(videos);
        player.fallbackQualityIndex = VideoQualityUtils.indexOfQuality(videos, quality);
        trackEvent(AnalyticsEvent2.PLAYER_PLAY);
        // The content id is the media at the player's current quality index, or -1 when videos has
        // none.
        player.initPlayback(ContentType.MOVIE, String.valueOf(currentMediaId()), true, drmInfoByUrl, getPlayerLayout(), metadata, false);
    }

    private long currentMediaId() {
        // Before the player has chosen a quality (index below 0, or no player yet) the first media
        // is used; an empty list gives -1, so analytics and heartbeats can run before playback.
        int index = player != null && player.qualityIndex >= 0 ? player.qualityIndex : 0;
        return videos.size() > index ? videos.get(index).getId() : -1L;
    }

    // ------------------------------------------------------------------ heartbeat and progress

    /** One heartbeat now and the next one scheduled (see HeartbeatCallback). */
    static void checkResumeEligibility(VodPlayerFragment owner) {
        // A detached fragment sends nothing; otherwise two separate sign-ins are made, one for
        // RelayCallback and one for HeartbeatCallback.
        Activity activity = owner.getActivity();
        if (activity == null) {
            return;
        }
        GVPClient.signInTrustedDevice(activity, new RelayCallback(owner));
        GVPClient.signInTrustedDevice(activity, new HeartbeatCallback(owner));
    }

    final void requestHeartbeat(GvpSession session) {
        // Whole seconds, for example 125900 ms gives 125; -1 means no player.
        int position = player != null ? (int) (player.getPosition() / 1000L) : -1;
        // Item id, media id, the interval from the configured settings and the position go out as
        // the heartbeat; the answer is handled by HeartbeatListener.
        GVPClient.executeRequestWithListener(new PlaybackHeartBeatVodRequest(session, String.valueOf(playableItem.itemId),
                String.valueOf(currentMediaId()), "0", String.valueOf(GvpConfiguration.getSettings().playbackHeartbeatInterval),
                position), new HeartbeatListener(this));
    }

    final Handler getDelayHandler() {
        if (delayHandler == null) {
            delayHandler = new Handler();
        }
        return delayHandler;
    }

    final void cancelProgressUpdate() {
        // Removing a runnable that was never posted does nothing, so this is called freely before
        // any stop, error or close.
        getDelayHandler().removeCallbacks(resumeRunnable);
        getDelayHandler().removeCallbacks(progressUpdate);
    }

    private void updateProgress() {
        // Times are shown in seconds and only while playing and not seeking, so the bar does not
        // jump while the user drags it.
        if (player != null && vodPlayerView != null && player.isPlaying() && !vodPlayerView.isSeeking()) {
            vodPlayerView.setTimes((int) (player.getDuration() / 1000L), (int) (player.getPosition() / 1000L));
        }
        // Removing before posting keeps one pending tick even when updateProgress is started
        // again, for example by a second rights result.
        getDelayHandler().removeCallbacks(progressUpdate);
        getDelayHandler().postDelayed(progressUpdate, 1000L);
    }

    private void saveResumePosition() {
        // Nothing is saved before playback has started, for a downloaded item, or when detached.
        if (player == null || !player.playbackStarted || isLocalPlayback || getActivity() == null) {
            return;
        }
        // Read before the asynchronous sign-in, because onDestroy stops the player right after
        // this call.
        final int seconds = (int) (player.getPosition() / 1000L);
        GVPClient.signInTrustedDevice(getActivity(), new com.melvero.mca.gvpclient.SessionListener() {
            @Override
            public void onSessionReady(GvpSession session) {
                // The position goes with the chosen subtitle and audio tracks, so a later resume
                // can restore them; errors go to TextErrorCallback.
                GVPClient.executeRequestWithListener(new SetMovieResumeDataRequest(session, String.valueOf(playableItem.itemId), seconds,
                        trackSelection.getSubtitleIdTrackSelected(), trackSelection.getAudioCodeTrackSelected()),
                        new TextErrorCallback(VodPlayerFragment.this, "SetMovieResumeData"));
            }

            // A failed sign-in leaves the position unsaved.
            @Override
            public void onSessionError(com.melvero.mca.gvpclient.throwables.request.NetworkRequestException e) {
            }
        });
    }

    /** Clears the media URLs so that the next start asks for fresh ones. */
    final void requestMediaUrls() {
        // An item without a media list is left as it is.
        if (playableItem != null && playableItem.medias != null) {
            for (Media media : playableItem.medias) {
                media.mediaUrl = null;
            }
        }
    }

    static void startDelayedPlayback(VodPlayerFragment owner) {
        // Clearing started lets continuePlayback run through its checks again after the new
        // sign-in.
        owner.started = false;
        owner.showLoader();
        GVPClient.signInTrustedDevice(owner.getActivity(), new AndroidErrorCallback(owner));
    }

    // ------------------------------------------------------------------ errors and closing

    final void showHeartbeatKickout() {
        // The progress loop stops and the player is stopped with the heartbeat code before the
        // message appears.
        cancelProgressUpdate();
        if (player != null) {
            player.stop(com.melvero.mca.error.PlayerErrorCode.HEARTBEAT);
        }
        showMessage(R.string.player_error_heartbeat_kickout);
    }

    final void showPlaybackError() {
        showMessage(R.string.player_error_playback);
    }

    static void showUrlError(VodPlayerFragment owner, String message) {
        owner.showPlaybackError();
    }

    final void stopPlaybackAndClose() {
        // Used by the resume and PIN cancels, the close and stop buttons, and the end of the
        // content; the close event is posted after the player stops.
        cancelProgressUpdate();
        if (player != null) {
            player.stopPlayer(null);
        }
        EventPoster.postCloseEvent();
    }

    private void showMessage(int messageRes) {
        // getString needs the activity, and a fragment that is not added cannot show the message.
        if (getActivity() != null && isAdded()) {
            showErrorMessage(getActivity().getString(messageRes));
        }
    }

    final void trackEvent(EventType event) {
        if (getActivity() != null) {
            // Every event carries the current media id and the position from positionSeconds; a
            // detached fragment tracks nothing.
            AnalyticsTracker.trackVodPlay(getActivity(), null, playableItem, currentMediaId(), positionSeconds(), trackId, uxReference,
                    event, null, false);
        }
    }

    final void trackEventWithCode(EventType event, int code, String message) {
        if (getActivity() != null) {
            // The code is sent in hex, for example 255 becomes "ff".
            AnalyticsTracker.trackVodPlay(getActivity(), Integer.toHexString(code), playableItem, currentMediaId(), positionSeconds(),
                    trackId, uxReference, event, message, false);
        }
    }

    final void reportPlayError(EventType event, int code, String message) {
        trackEventWithCode(event, code, message);
        showPlaybackError();
    }

    static void reportPlayerError(VodPlayerFragment owner, EventType event, int code, String message) {
        owner.reportPlayError(event, code, message);
    }

    private long positionSeconds() {
        // Until the player has started, the intended start (for example 754 after a resume) is
        // reported instead of a player position.
        return player != null && player.playbackStarted ? player.getPosition() / 1000L : startPosition;
    }

    // ------------------------------------------------------------------ cast

    final boolean isCastConnected() {
        CastManager castManager = CastManager.getInstance(getActivity());
        // A missing CastManager counts as not connected.
        return castManager != null && castManager.isConnected();
    }

    /** The item goes to the cast device, and the local player closes. */
    final void playInCast() {
        CastManager castManager = CastManager.getInstance(getActivity());
        if (castManager != null) {
            com.google.android.gms.cast.MediaMetadata metadata = new com.google.android.gms.cast.MediaMetadata(
                    com.google.android.gms.cast.MediaMetadata.MEDIA_TYPE_GENERIC);
            metadata.putString(com.google.android.gms.cast.MediaMetadata.KEY_TITLE, playableItem.title);
            com.google.android.gms.cast.MediaInfo info = new com.google.android.gms.cast.MediaInfo.Builder(String.valueOf(playableItem.itemId))
                    .setContentType("video/mp4")
                    .setStreamType(com.google.android.gms.cast.MediaInfo.STREAM_TYPE_BUFFERED)
                    .setMetadata(metadata)
                    .build();
            // The cast request carries the item id, its title, the start in seconds and a payload
            // with the selected audio and subtitle tracks and whether this is a trailer.
            castManager.loadRemoteMedia(info, startPosition, CastMessagesKt.formatVoD(trackSelection.getAudioCodeTrackSelected(),
                    trackSelection.getSubtitleIdTrackSelected(), mediaType == MediaType.TRAILER));
        }
        // after the fragment transaction that resumes this player (the session may be ready at once)
        new android.os.Handler(android.os.Looper.getMainLooper()).post(EventPoster::postCloseEvent);
    }

    // ------------------------------------------------------------------ controls (bus)

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickPlayButtonEvent(OnClickPlayButtonEvent event) {
        // Before onCreateView has built the player, the button does nothing.
        if (player == null) {
            return;
        }
        // Toggles between pause and resume, with the matching analytics sent to the player and
        // tracked here; the button state then follows what the player reports.
        if (player.isPlaying()) {
            player.sendAnalyticsPlaying();
            player.pause();
            trackEvent(AnalyticsEvent2.PLAYER_PAUSE);
        } else {
            player.sendAnalyticsJoin();
            player.resume();
            trackEvent(AnalyticsEvent2.PLAYER_RESUME);
        }
        setPlayingState(player.isPlaying());
        onTouchActivity(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickPlayerAreaEvent(OnClickPlayerAreaEvent event) {
        onTouchActivity(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickCloseButtonEvent(OnClickCloseButtonEvent event) {
        stopPlaybackAndClose();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickStopButtonEvent(OnClickStopButtonEvent event) {
        stopPlaybackAndClose();
    }

    /** The seek bar of a VOD runs in seconds of the content. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSeekBarNewPositionEvent(SeekBarNewPositionEvent event) {
        // Seeks before playback starts are ignored; the bar's seconds become milliseconds (90
        // becomes 90000), and onSeekComplete hides the loader.
        if (player != null && player.playbackStarted) {
            showLoader();
            player.seekTo(event.progress * 1000L);
        }
        onTouchActivity(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQualityActionEvent(QualityActionEvent event) {
        // The label changes even when no media matches the id; only a match switches the player to
        // that media's position in videos.
        setQualityLabel(event.qualityName);
        for (int index = 0; index < videos.size(); index++) {
            if (videos.get(index).getId() == event.videoId) {
                showLoader();
                player.updatePlaybackWithQuality(index);
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioSubtitleActionEvent(AudioSubtitleActionEvent event) {
        // A subtitle is chosen by its id and an audio track by its code; any other type returns
        // before the selection reaches the player.
        switch (event.type) {
            case TYPE_SUBTITLE:
                trackSelection.changeSubtitleTrack((int) event.id);
                trackEvent(AnalyticsEvent2.PLAYER_SUBTITLE);
                break;
            case TYPE_AUDIO:
                trackSelection.changeAudioTrack(event.code, true);
                trackEvent(AnalyticsEvent2.PLAYER_AUDIO);
                break;
            default:
                return;
        }
        trackSelection.applySelectionToController(player);
        updateTrackOptions();
    }

    private void updateTrackOptions() {
        // Audio options come from the tracks the player reports, subtitles from the item's list
        // kept in trackSelection.
        setTrackOptions(trackSelection.getAudioCodeTrackSelected(),
                TrackUtils.toTrackItemsByType(player.getAvailableTracks(), com.melvero.mca.media.model.type.TrackType.AUDIO),
                trackSelection.getSubtitleIdTrackSelected(), TrackUtils.toSubtitleItems(trackSelection.subtitles));
    }

    // ------------------------------------------------------------------ player events (PlayerListener)

    /** Licence request started. */
    @Override
    public final void onLicenseStart() {
        trackEvent(PlaybackEvent.LICENSE_START);
    }

    /** Bitrate changed. */
    @Override
    public final void onStreamQualityChanged(int quality) {
    }

    /** A quality was selected: index in the quality list, its URL, and whether it is the first. */
    @Override
    public final void onSelectedVideoUrlChanged(int code, String message, boolean errorLabel) {
        // The code is used as an index into videos; a value outside the list changes nothing.
        if (code >= 0 && code < videos.size()) {
            setQualityLabel(videos.get(code).getQuality().name());
            selectVideos(videos, code);
        }
    }

    /** A playback error: reported, and shown when it ends playback. */
    @Override
    public final void onPlaybackError(PlayerErrorType errorType, String message, boolean error, String infoPurchase) {
        // Every error is tracked with code 0 and the message joined to infoPurchase; the message
        // shown is generic unless the type is a DRM or network error.
        int messageRes = R.string.player_error_playback;
        switch (errorType) {
            case ERRORPLAYREADY:
                trackEventWithCode(AnalyticsEvent2.PLAYER_ERROR_PLAYREADY, 0, message + " " + infoPurchase);
                messageRes = drmErrorMessage();
                break;
            case ERRORMEDIAPLAYER:
                trackEventWithCode(AnalyticsEvent2.PLAYER_ERROR_MEDIAPLAYER, 0, message + " " + infoPurchase);
                break;
            case NETWORK_ERROR:
                trackEventWithCode(AnalyticsEvent2.PLAYER_ERROR_NETWORK, 0, message + " " + infoPurchase);
                messageRes = R.string.dialog_connection_text;
                break;
            default:
                trackEventWithCode(AnalyticsEvent2.PLAYER_ERROR_ANDROID_SYSTEM, 0, message + " " + infoPurchase);
                break;
        }
        // Only an error flagged as final stops the player and shows the message; otherwise it is
        // just reported.
        if (error) {
            cancelProgressUpdate();
            player.stopPlayer(null);
            showMessage(messageRes);
        }
    }

    /** The DRM message by the result of the DRM start-up, as in the live player. */
    private static int drmErrorMessage() {
        // With no DrmManager instance the code counts as 0 and the generic DRM message is used.
        switch (DrmManager.peekInstance() != null ? DrmManager.peekInstance().getResultCode() : 0) {
            case -1:
                return R.string.player_incompatible_drm_personalisation_ui;
            case -1001:
                return R.string.player_incompatible_drm_insecure_ui;
            case -1000:
                return R.string.player_incompatible_drm_rooted_ui;
            default:
                return R.string.player_incompatible_drm_ui;
        }
    }

    /** Rights result: with rights the tracks are set up and playback starts at the chosen position. */
    @Override
    public final void onRightsResult(boolean rightsGranted) {
        // The licence end is tracked whether or not rights were granted.
        trackEvent(PlaybackEvent.LICENSE_END);
        // Without rights the player is stopped and the DRM message shown, so no tracks, progress
        // or heartbeats start.
        if (!rightsGranted) {
            player.stopPlayer(null);
            trackEvent(AnalyticsEvent2.PLAYER_ERROR_PLAYREADY);
            showMessage(drmErrorMessage());
            return;
        }
        // Tracks are built from the item and the player, recorded as the initial choice, and
        // applied before play so that playback starts with them.
        trackSelection.setTracks(playableItem, player);
        trackSelection.setSelectedTracksAsInitial();
        trackSelection.applySelectionToController(player);
        player.play();
        // A resumed position in seconds is turned into milliseconds, for example 754 becomes
        // 754000; a start of 0 plays from the beginning.
        if (startPosition > 0) {
            player.seekTo(startPosition * 1000L);
        }
        updateTrackOptions();
        hideLoader();
        setPlayingState(true);
        onTouchActivity(false);
        // The one-second progress loop and the heartbeat begin only once playback has rights.
        updateProgress();
        checkResumeEligibility(this);
    }

    /** Buffering ended. */
    @Override
    public final void onBufferingEnd() {
        hideLoader();
    }

    /** Buffering started. */
    @Override
    public final void onBufferingStart(boolean audioChangeInProgress) {
        showLoader();
    }

    @Override
    public final void onDrmEnd() {
    }

    @Override
    public final void onPrepareStart() {
        trackEvent(PlaybackEvent.PREPARE_START);
    }

    /** The stream is open: the rights are checked next. */
    @Override
    public final void onPrepared() {
        trackEvent(PlaybackEvent.PREPARE_END);
        player.reset();
    }

    @Override
    public final void onDrmStart() {
    }

    @Override
    public final void onMobileNetwork() {
        // Asked only while playing and not already asking; the player is paused here and
        // onMobileDataConfirmed resumes it.
        if (QualityPreferences.isShowAlert(getActivity()) && !networkDialogDismissed && player.isPlaying()
                && (networkDialog == null || !networkDialog.isShowing())) {
            player.pause();
            trackEvent(PlaybackEvent.DIALOG_NETWORK_START);
            networkDialog = PlayerDialogs.showMobileConnectionDialog(getActivity(), new PlayerEventHandler(this));
        }
    }

    @Override
    public final void onWifiNetwork() {
    }

    /** The content played to its end. */
    @Override
    public final void onStop() {
        super.onStop(); // also the fragment's onStop, which must call through
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) { // below STARTED it is the fragment's own stop
            startPosition = 0;
            stopPlaybackAndClose();
        }
    }

    @Override
    public final void onRenderStart() {
        trackEvent(PlaybackEvent.RENDER_START);
    }

    @Override
    public final void onLiveSeekable() {
    }

    /** A seek finished. */
    @Override
    public final void onSeekComplete() {
        // Hides the loader shown by a seek or a quality change and brings the play button back in
        // line with the player.
        hideLoader();
        setPlayingState(player.isPlaying());
    }
}
