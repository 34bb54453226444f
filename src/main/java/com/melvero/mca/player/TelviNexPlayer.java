/*
 * Wraps a CustodianPlayer behind the PlayerControl interface and connects it to playback
 * listeners, DRM setup and an analytics plugin. The order of use is: init creates the player,
 * registers a VoPlayerListener, configures DRM through setupPlayer and a DrmStrategy, and
 * initialises the native engine; then setUrl stores the source and buffer limits, and play opens
 * the source asynchronously. Player callbacks go through the static onVoEvent, which receives the
 * owning instance. It turns them into buffering, bitrate, seek, prepared, completion and error
 * notifications on weakly held listeners and into plugin calls. Across callbacks the instance
 * keeps the audio and video buffering flags, the per-media chunk retry counters and the
 * software-decoder fallback flag. Track lists are built with parseTrack and ordered by the
 * configured language preferences.
 */
package com.melvero.mca.player;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.obmelia.drm.agent.downloadable.custodian.android.ContentInfo;
import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianPlayer;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.RightsStatus;
import com.melvero.mca.error.PlayerErrorCode;
import com.melvero.mca.error.TrackInfo;
import com.melvero.mca.media.model.type.ContentType;
import com.melvero.mca.media.model.type.DrmType2;
import com.melvero.mca.media.model.type.PlayerErrorType;
import com.melvero.mca.media.model.type.TrackType;
import com.melvero.mca.drm.util.FileUtils;
import com.melvero.mca.drm.util.NetworkUtils;
import com.melvero.mca.drm.util.SubtitleSettings;
import com.melvero.mca.player.drm.RightsNotificationDelegate;
import com.melvero.mca.drm.entitlement.DrmStrategy;
import com.melvero.mca.model.SessionInfo;
import com.melvero.mca.model.TelviNexPlugin;
import com.telvinex.OSMPPlayer.VOCommonPlayerAssetSelection.VOOSMPAssetProperty;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT;
import com.telvinex.OSMPPlayer.VOOSMPChunkInfo;
import com.telvinex.OSMPPlayer.VOOSMPHTTPDownloadFailure;
import com.telvinex.OSMPPlayer.VOOSMPInitParam;
import com.telvinex.OSMPPlayer.VOOSMPOpenParam;
import com.telvinex.OSMPPlayer.VOOSMPType;
import com.telvinex.OSMPUtils.voOSIOFailedDesc;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Player based on the TelviNex OSMP player with ObmeLia DRM.
 */
public class TelviNexPlayer implements PlayerControl {

    /**
     * Listener notified of buffering, bitrate and rendering events
     */
    private WeakReference<PlaybackCallback> bufferListener;

    /**
     * Events listener
     */
    WeakReference<PlaybackEvents> eventListener;

    /**
     * Created in init only when a new player is built, and registered there with
     * setOnEventListener; it is given this instance as its owner.
     */
    private VoPlayerListener eventHandler;

    /**
     * Current context
     */
    WeakReference<Context> contextRef;

    /**
     * VO Player
     */
    private CustodianPlayer player;

    /**
     * Media Url to play
     */
    String mediaUrl;

    /**
     * The license server url
     */
    private String licenseServerUrl;

    /**
     * The DRM type to use
     */
    private DrmType2 drmType;

    /**
     * The content type
     */
    private ContentType contentType;

    /**
     * The custom data
     */
    private String customData;

    /**
     * Youbora session data
     */
    private SessionInfo youboraData;

    /**
     * Youbora adapter
     */
    TelviNexPlugin youboraAdapter;

    private boolean unusedFlag;

    /**
     * Buffer duration in ms from which the video selection is reset to auto
     */
    private long bufferThreshold = 20000L;

    /**
     * Counts consecutive chunk or playlist download warnings for video, and for any chunk whose
     * type is not 0. It is cleared when video buffering starts, after a successful video chunk, on
     * a stream download failure, and after the too-many-warnings error is reported.
     */
    private int videoChunkAttempts = 0;
    /**
     * Audio counterpart of videoChunkAttempts, used for chunks of type 0. In onVoEvent it has a
     * lower limit (10) than the video counter (15).
     */
    private int audioChunkAttempts = 0;

    /**
     * Log tag; it is package-visible so other classes in this package can share it.
     */
    static final String TAG = TelviNexPlayer.class.getSimpleName();

    /**
     * The Width of video stream
     */
    private int videoWidth;

    /**
     * The Height of video stream
     */
    private int videoHeight;

    /**
     * The DRM configuration (to pass to different strategies)
     */
    private ValueHolder drmConfig;

    /**
     * Flag to indicate is the player is ready
     */
    private boolean ready = false;

    /**
     * To indicate the player has been initialized
     */
    private boolean initialized = false;

    /**
     * Indicate if the player has been released
     */
    private boolean released = false;

    /**
     * Engine mode given at construction
     */
    private int engineMode = 2;

    /**
     * Currently selected surface view
     */
    private WeakReference<SurfaceView> surfaceViewRef;

    /**
     * Flag is the player has been notified of audio buffering
     */
    private boolean audioBuffering;

    /**
     * Flag is the player has been notified of video buffering
     */
    private boolean videoBuffering;

    /**
     * Set when an unsupported codec was reported, to reopen with software decoders
     */
    private boolean useSoftwareDecoder;

    /**
     * Preferred audio languages, comma or pipe separated, preferred first
     */
    private String audioLanguagePrefs;

    /**
     * Preferred subtitle languages, comma or pipe separated, preferred first
     */
    private String subtitleLanguagePrefs;

    /**
     * Construct a player
     *
     * @param accountCode The Youbora account code, ignored if null
     */
    private TelviNexPlayer(String accountCode) {
        // Shared by both public constructors; it does not touch the context or the engine mode,
        // which the public constructors set after this call returns.
        Log.i(TAG, "[constructor] " + accountCode);

        // Init flags
        ready = true;
        // initialized becomes true only in init, after the native engine returns no error;
        // clearing released lets the first release() call actually destroy a player.
        initialized = false;
        released = false;

        // The account code goes through a static setter before the plugin instance is created on
        // the next line; a null code leaves any earlier value in place.
        if (accountCode != null) {
            TelviNexPlugin.setAccountCode(accountCode);
        }
        this.youboraAdapter = new TelviNexPlugin();
        // The same holder object is kept for the whole life of this instance; init rewrites its
        // value with the session id, and setupPlayer passes it on to the DRM strategy through a
        // weak reference.
        this.drmConfig = new ValueHolder();
    }

    /**
     * Construct a player
     *
     * @param context Current app context
     * @param engineOptions The engine mode
     */
    public TelviNexPlayer(Context context, int engineOptions) {
        this(null);
        // contextRef is still null at this point because the private constructor does not set it;
        // the application context is stored instead of the given one, so an Activity passed in is
        // not retained.
        if (context != null && this.contextRef == null) {
            this.contextRef = new WeakReference<Context>(context.getApplicationContext());
        }
        this.engineMode = engineOptions;
    }

    /**
     * Construct a player
     *
     * @param context Current app context
     * @param engineOptions The engine mode
     * @param accountCode The Youbora account code, ignored if null
     */
    public TelviNexPlayer(Context context, int engineOptions, String accountCode) {
        // Same as the two-argument constructor, except that the account code is forwarded to the
        // private constructor.
        this(accountCode);
        if (context != null && this.contextRef == null) {
            this.contextRef = new WeakReference<Context>(context.getApplicationContext());
        }
        this.engineMode = engineOptions;
    }

    /**
     * Handles voEvents of error type
     *
     * @param voEventId The event
     * @param param1 The first event parameter
     * @param obj The event object
     * @param isFatal Whether the error is fatal
     * @param errorText Extra error description
     * @param sourceUrl The media url
     * @param events The player events listener
     * @param info The Youbora adapter
     */
    private static void notifyPlayerError(VO_OSMP_CB_EVENT_ID voEventId, int param1, Object obj,
            boolean isFatal, String errorText, String sourceUrl,
            PlaybackEvents events, TelviNexPlugin info) {
        // The event key combines the event id, param1 and the event object through
        // PlayerErrorCode. It becomes the error code given to the listener and the second half of
        // the "label|key" string sent to the plugin.
        String finalEventId = PlayerErrorCode.toEventKey(voEventId, param1, obj);
        Log.i(TAG, "[mediaPlayerOnError] eventId: " + voEventId + " errorCode: " + finalEventId);

        boolean isDrmError;
        // Four events, and any adaptive streaming error whose param1 names a DRM license or
        // library license error, count as DRM errors and map to ERRORPLAYREADY. Every other event
        // maps to ERRORMEDIAPLAYER.
        switch (voEventId) {
            case VO_OSMP_CB_LICENSE_FAIL:
            case VO_OSMP_AD_CB_VIDEO_GEO_BLOCKED:
            case VO_OSMP_SRC_CB_DRM_FAIL:
            case VO_OSMP_SRC_CB_DRM_NOT_SECURE:
                isDrmError = true;
                break;
            case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_ERROR:
                // For adaptive streaming errors, param1 carries the sub-event code, so it is
                // converted to that enum before the inner switch.
                switch (VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT.valueOf(param1)) {
                    case VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT_STREAMING_DRMLICENSEERROR:
                    case VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT_STREAMING_VOLIBLICENSEERROR:
                        isDrmError = true;
                        break;
                    default:
                        isDrmError = false;
                        break;
                }
                break;
            default:
                isDrmError = false;
                break;
        }
        PlayerErrorType errorType = isDrmError ? PlayerErrorType.ERRORPLAYREADY : PlayerErrorType.ERRORMEDIAPLAYER;

        // Builds "label - EVENT_NAME" and appends " - errorText" only when the text is not blank
        // and not already inside the summary. For example, a second codec failure passes "VIDEO"
        // and gets "label - VO_OSMP_CB_CODEC_NOT_SUPPORT - VIDEO", while the generic fatal errors
        // pass "" and keep the short form.
        String errorSummary = new StringBuilder().append(errorType.label).append(" - ").append(voEventId.name()).toString();
        if (errorText != null && !errorText.trim().isEmpty() && !errorSummary.contains(errorText)) {
            errorSummary = new StringBuilder(errorSummary).append(" - ").append(errorText).toString();
        }

        // Code string for the plugin, in the form "label|eventKey".
        String codeAndLabel = new StringBuilder().append(errorType.label).append("|").append(finalEventId).toString();

        // Notify Youbora
        switch (voEventId) {
            // Only the events listed here are reported to the plugin. Others, such as
            // VO_OSMP_CB_PLAY_COMPLETE or VO_OSMP_AD_CB_CONTENT_END when they come from the
            // completion path, reach the listener alone.
            case VO_OSMP_CB_ERROR:
            case VO_OSMP_CB_CODEC_NOT_SUPPORT:
            case VO_OSMP_CB_AUDIO_RENDER_FAIL:
            case VO_OSMP_CB_LICENSE_FAIL:
            case VO_OSMP_AD_CB_AD_LOAD_ERROR:
            case VO_OSMP_AD_CB_VIDEO_NOT_AVAILABLE:
            case VO_OSMP_AD_CB_DATA_LOAD_ERROR:
            case VO_OSMP_AD_CB_VIDEO_GEO_BLOCKED:
            case VO_OSMP_SRC_CB_CONNECTION_TIMEOUT:
            case VO_OSMP_SRC_CB_CONNECTION_LOSS:
            case VO_OSMP_SRC_CB_CONNECTION_FAIL:
            case VO_OSMP_SRC_CB_DOWNLOAD_FAIL:
            case VO_OSMP_SRC_CB_DRM_FAIL:
            case VO_OSMP_SRC_CB_PLAYLIST_PARSE_ERR:
            case VO_OSMP_SRC_CB_CONNECTION_REJECTED:
            case VO_OSMP_SRC_CB_DRM_NOT_SECURE:
            case VO_OSMP_SRC_CB_DRM_AV_OUT_FAIL:
            case VO_OSMP_SRC_CB_OPEN_FINISHED:
            case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_ERROR:
            case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_WARNING:
            case VO_OSMP_SRC_CB_RTSP_ERROR:
            case VO_OSMP_SRC_CB_NOT_APPLICABLE_MEDIA:
            case VO_OSMP_SRC_CB_IO_HTTP_DOWNLOAD_FAIL:
                // A null plugin skips analytics only; notifyListener below still runs for every
                // event.
                if (info != null) {
                    info.sendErrorWithMetadata(errorSummary, codeAndLabel, errorSummary);
                }
                break;
            default:
                break;
        }

        // Notify listener
        notifyListener(errorType, finalEventId, sourceUrl, isFatal, errorSummary, events);
    }

    /**
     * Builds a TrackInfo from an asset's key/value properties and returns null for tracks to hide:
     * a video track whose description lacks "Video", and EAC3 audio. id is the player's index,
     * which the select methods later pass back to the player. order is the sort key: the numeric
     * suffix of the language tag if there is one, otherwise a non-zero bitrate, otherwise the
     * index.
     */
    public static TrackInfo parseTrack(VOOSMPAssetProperty properties, int index, TrackType trackType) {
        TrackInfo trackInfo = new TrackInfo();
        trackInfo.type = trackType;
        trackInfo.id = index;
        int count = properties.getPropertyCount();
        // Starts at the index, so a track with neither a numeric language suffix nor a usable
        // bitrate sorts by its position in the player.
        int sortKey = index;

        for (int i = 0; i < count; ++i) {
            String name = properties.getKey(i);
            // The keys can arrive in any order; a rejected video track returns right away, so
            // later properties are not read.
            if (name.equals("description")) {
                trackInfo.name = (String) properties.getValue(i);
                if (trackInfo.type == TrackType.VIDEO && !trackInfo.name.contains("Video")) {
                    return null;
                }
            } else if (name.equals("language")) {
                trackInfo.language = (String) properties.getValue(i);
                if (trackInfo.language != null) {
                    // Only the part before the first hyphen is kept, in lower case. "en-3" gives
                    // language "en" and sort key 3, while "pt-BR" gives "pt" and keeps the sort
                    // key, because "BR" fails to parse and the exception is ignored.
                    String[] secs = trackInfo.language.split("-");
                    trackInfo.language = secs[0].toLowerCase();
                    if (secs.length > 1) {
                        try {
                            sortKey = Integer.valueOf(secs[secs.length - 1]);
                        } catch (NumberFormatException ex) {
                        }
                    }
                }
            } else if (name.equals("codec")) {
                trackInfo.codec = (String) properties.getValue(i);
            } else if (name.equals("bitrate")) {
                try {
                    // Strips the " bps" suffix, so "1500000 bps" becomes 1500000. A missing value
                    // becomes the text "null" and, like any other non-numeric text, falls back to
                    // 0.
                    trackInfo.bitrate = Integer.valueOf(String.valueOf(properties.getValue(i)).replace(" bps", ""));
                } catch (NumberFormatException ex) {
                    trackInfo.bitrate = 0;
                }
                // The bitrate replaces the sort key only while it still equals the index. So a
                // language suffix read earlier wins, unless that suffix happens to equal the
                // index; a suffix read later overwrites the bitrate anyway.
                if (sortKey == index && trackInfo.bitrate != 0) {
                    sortKey = trackInfo.bitrate;
                }
            }
        }

        // Audio with codec EAC3, in any letter case, is dropped by returning null; tracks with no
        // codec property are kept.
        if (trackInfo.type == TrackType.AUDIO && trackInfo.codec != null
                && trackInfo.codec.equalsIgnoreCase("EAC3")) {
            // EAC3 audio tracks are skipped
            trackInfo = null;
        } else {
            trackInfo.order = sortKey;
        }

        return trackInfo;
    }

    /**
     * Central handler for player callbacks, given the owning instance explicitly. It returns
     * VO_OSMP_ERR_NONE in every case except open-finished and play-complete, which return param1
     * converted to a return code. All cases return inside the second switch except play-complete
     * and content-end, which fall through to the completion code at the end.
     */
    public static VOOSMPType.VO_OSMP_RETURN_CODE onVoEvent(VO_OSMP_CB_EVENT_ID eventId, int param1, int param2,
            Object obj, String sourceUrl, PlaybackEvents events, TelviNexPlugin plugin, Context context,
            TelviNexPlayer telviNexPlayer) {
        Log.d(TAG, "[onVoEvent] eventId=" + eventId.name() + "[" + param1 + ", " + param2 + ", " + obj + "]");
        VOOSMPType.VO_OSMP_RETURN_CODE retcode = VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;

        // Forward playback state events to Youbora
        switch (eventId) {
            // These playback-state events go to the plugin first, and then also go through their
            // own handling below; open-finished is forwarded even when it reports a failure.
            case VO_OSMP_CB_SEEK_COMPLETE:
            case VO_OSMP_CB_VIDEO_RENDER_START:
            case VO_OSMP_SRC_CB_OPEN_FINISHED:
            case VO_OSMP_CB_PLAY_COMPLETE:
            case VO_OSMP_CB_VIDEO_START_BUFFER:
            case VO_OSMP_CB_VIDEO_STOP_BUFFER:
            case VO_OSMP_CB_AUDIO_START_BUFFER:
            case VO_OSMP_CB_AUDIO_STOP_BUFFER:
                if (plugin != null) {
                    plugin.handleEvent(eventId, param1, param2);
                }
                break;
            default:
                break;
        }

        switch (eventId) {
            // Errors with no recovery path here are reported as fatal with an empty extra text, so
            // their summary is just "label - EVENT_NAME".
            case VO_OSMP_CB_ERROR:
            case VO_OSMP_CB_AUDIO_RENDER_FAIL:
            case VO_OSMP_CB_LICENSE_FAIL:
            case VO_OSMP_AD_CB_AD_LOAD_ERROR:
            case VO_OSMP_AD_CB_VIDEO_NOT_AVAILABLE:
            case VO_OSMP_AD_CB_DATA_LOAD_ERROR:
            case VO_OSMP_AD_CB_VIDEO_GEO_BLOCKED:
            case VO_OSMP_SRC_CB_CONNECTION_TIMEOUT:
            case VO_OSMP_SRC_CB_CONNECTION_LOSS:
            case VO_OSMP_SRC_CB_CONNECTION_FAIL:
            case VO_OSMP_SRC_CB_DOWNLOAD_FAIL:
            case VO_OSMP_SRC_CB_DRM_FAIL:
            case VO_OSMP_SRC_CB_PLAYLIST_PARSE_ERR:
            case VO_OSMP_SRC_CB_CONNECTION_REJECTED:
            case VO_OSMP_SRC_CB_DRM_NOT_SECURE:
            case VO_OSMP_SRC_CB_DRM_AV_OUT_FAIL:
            case VO_OSMP_SRC_CB_RTSP_ERROR:
            case VO_OSMP_SRC_CB_NOT_APPLICABLE_MEDIA:
                notifyPlayerError(eventId, param1, obj, true, "", sourceUrl, events, plugin);
                return retcode;

            // Leaves the switch so the completion handling after it runs; every other case returns
            // inside the switch.
            case VO_OSMP_CB_PLAY_COMPLETE:
            case VO_OSMP_AD_CB_CONTENT_END:
                break;

            // Both buffering flags are kept so that overlapping audio and video buffering gives a
            // single onBufferingStart. It fires only when audio was not already buffering, and
            // only then is the video retry counter cleared and the network checked.
            case VO_OSMP_CB_VIDEO_START_BUFFER:
                Log.i(TAG, "VO Event : " + eventId.name());
                telviNexPlayer.videoBuffering = true;
                if (!telviNexPlayer.audioBuffering) {
                    telviNexPlayer.notifyBufferingStartAudioVideo();
                    telviNexPlayer.setVideoChunkAttempts(0);
                    // A network type of -1 is treated as no active network. It is reported as a
                    // non-fatal network error keyed with NO_ACTIVE_NETWORK rather than param1.
                    if (NetworkUtils.getNetworkType(context) == -1) {
                        String errorId = PlayerErrorCode.toEventKey(eventId, PlayerErrorCode.NO_ACTIVE_NETWORK.code, null);
                        notifyNetworkError(errorId, false, eventId.name(), sourceUrl, events, plugin);
                        return retcode;
                    }
                }
                return retcode;

            // onBufferingEnd waits until both streams have stopped. For example, video start sends
            // onBufferingStart, audio start sends nothing, video stop sends nothing, and audio
            // stop sends onBufferingEnd.
            case VO_OSMP_CB_VIDEO_STOP_BUFFER:
                Log.i(TAG, "VO Event : " + eventId.name());
                telviNexPlayer.videoBuffering = false;
                if (!telviNexPlayer.audioBuffering) {
                    telviNexPlayer.notifyBufferingEnd();
                }
                return retcode;

            // Mirror of the video start case: the start is announced only if video is not already
            // buffering, and this path clears the audio retry counter.
            case VO_OSMP_CB_AUDIO_START_BUFFER:
                Log.i(TAG, "VO Event : " + eventId.name());
                telviNexPlayer.audioBuffering = true;
                if (!telviNexPlayer.videoBuffering) {
                    telviNexPlayer.notifyBufferingStartAudioVideo();
                    telviNexPlayer.setAudioChunkAttempts(0);
                    if (NetworkUtils.getNetworkType(context) == -1) {
                        String errorId = PlayerErrorCode.toEventKey(eventId, PlayerErrorCode.NO_ACTIVE_NETWORK.code, null);
                        notifyNetworkError(errorId, false, eventId.name(), sourceUrl, events, plugin);
                        return retcode;
                    }
                }
                return retcode;

            // Mirror of the video stop case; the end is announced only once video has also
            // stopped.
            case VO_OSMP_CB_AUDIO_STOP_BUFFER:
                Log.i(TAG, "VO Event : " + eventId.name());
                telviNexPlayer.audioBuffering = false;
                if (!telviNexPlayer.videoBuffering) {
                    telviNexPlayer.notifyBufferingEnd();
                }
                return retcode;

            // param1 and param2 carry the new width and height; they are only stored on the
            // instance, and no listener is told.
            case VO_OSMP_CB_VIDEO_SIZE_CHANGED:
                Log.i(TAG, "VO Event VO_OSMP_CB_VIDEO_SIZE_CHANGED " + param1 + "x" + param2);
                Log.i(TAG, "[onVideoDimensionsChanged] " + param1 + "x" + param2);
                // Store the dimensions
                telviNexPlayer.videoWidth = param1;
                telviNexPlayer.videoHeight = param2;
                return retcode;

            // The first unsupported-codec report sets the fallback flag and calls play(), which
            // closes the source and reopens it with software audio and video decoders. A second
            // report is sent as fatal, with "AUDIO" when param1 is 0 and "VIDEO" otherwise. The
            // flag is not cleared anywhere in this class, so later opens by this instance also use
            // software decoders.
            case VO_OSMP_CB_CODEC_NOT_SUPPORT:
                Log.e(TAG, "VO ERROR Event : " + eventId.name());
                if (!telviNexPlayer.useSoftwareDecoder) {
                    // Reopen with software decoders
                    telviNexPlayer.useSoftwareDecoder = true;
                    telviNexPlayer.play();
                    return retcode;
                }
                notifyPlayerError(eventId, param1, obj, true,
                        String.valueOf(param1 == 0 ? "AUDIO" : "VIDEO"), sourceUrl, events, plugin);
                return retcode;

            case VO_OSMP_CB_DEBLOCK:
                return retcode;

            // param1 is the new bitrate; it goes to the buffer listener and the plugin.
            case VO_OSMP_SRC_CB_BA_HAPPENED:
                Log.i(TAG, "VO Event : " + eventId.name() + " param1[" + param1 + "]");
                telviNexPlayer.notifyBitrateChange(param1);
                return retcode;

            // param1 selects the info sub-event. When a chunk object is present, its type (0 is
            // audio, and the default of 1 means video), URL and start time are read. seconds is
            // worked out only when both start time and time scale are positive: a start of 900000
            // with a time scale of 90000 gives 10.
            case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_INFO: {
                VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT infoEvent = VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT.valueOf(param1);
                long seconds = 0;
                long time = 0;
                String downloadUrl = "";
                int mediaType = 1;
                if (obj != null && obj instanceof VOOSMPChunkInfo) {
                    VOOSMPChunkInfo chunkInfo = (VOOSMPChunkInfo) obj;
                    mediaType = chunkInfo.getType();
                    downloadUrl = chunkInfo.getURL();
                    if (chunkInfo.getStartTime() > 0 && chunkInfo.getTimeScale() > 0) {
                        time = chunkInfo.getStartTime();
                        seconds = time / chunkInfo.getTimeScale();
                    }
                }

                switch (infoEvent) {
                    // Here the new bitrate is in param2, unlike the top-level bitrate event, which
                    // uses param1.
                    case VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_BITRATE_CHANGE:
                        Log.i(TAG, "VO Event " + infoEvent.name() + " " + param2);
                        telviNexPlayer.notifyBitrateChange(param2);
                        return retcode;

                    case VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_CHUNK_BEGINDOWNLOAD: {
                        Log.v(TAG, "VO Event " + infoEvent.name() + "(" + seconds + ")-" + (mediaType == 0 ? "audio" : "video"));
                        String fullMessage = String.valueOf("VO Event " + infoEvent.name() + " (" + downloadUrl + ")");
                        String quickMessage = fullMessage.substring(0,
                                Math.min(200, fullMessage.length() > 0 ? fullMessage.length() - 1 : 0));
                        Log.d(TAG, quickMessage);
                        return retcode;
                    }

                    // When a fixed video index is selected (anything but -1, which means
                    // automatic) and the valid buffer has reached bufferThreshold, selection goes
                    // back to automatic. This undoes the pin to the first sorted track made on
                    // open-finished. For example, with the default threshold of 20000, a buffer of
                    // 21000 triggers the reset.
                    case VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_CHUNK_DOWNLOADOK: {
                        Log.d(TAG, "Chunk-StartTime seconds=" + time / 1000L + " ("
                                + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(time)) + ")");
                        Log.v(TAG, "VO Event " + infoEvent.name() + "(" + seconds + ")-" + (mediaType == 0 ? "audio" : "video"));
                        int urlEnd = downloadUrl.length() > 0 ? downloadUrl.length() - 1 : 0;
                        Log.i(TAG, "VO Event " + infoEvent.name() + " (" + downloadUrl.substring(0, Math.min(50, urlEnd)) + ")");
                        try {
                            if (telviNexPlayer.player != null) {
                                int selectedVideoIndex = telviNexPlayer.player.getCurrentSelection().getVideoIndex();
                                int bufferDurationInt = telviNexPlayer.player.getValidBufferDuration();
                                Log.i(TAG, "[mediaPlayerOnChunkDownloadOk] Selected Video index=" + selectedVideoIndex
                                        + " bufferDuration=" + bufferDurationInt + " Playing Video index="
                                        + telviNexPlayer.player.getPlayingAsset().getVideoIndex());
                                // Back to automatic selection once enough is buffered
                                if (selectedVideoIndex != -1
                                        && bufferDurationInt >= telviNexPlayer.bufferThreshold) {
                                    telviNexPlayer.resetVideoToAuto();
                                }
                            }
                        } catch (Exception ex) {
                            Log.w(TAG, "[mediaPlayerOnChunkDownloadOk]" + ex.getMessage());
                        }

                        // A successful download clears only the counter for its own media type.
                        if (mediaType == 0) {
                            telviNexPlayer.setAudioChunkAttempts(0);
                            return retcode;
                        }
                        telviNexPlayer.setVideoChunkAttempts(0);
                        return retcode;
                    }

                    // Passed to the buffer listener only; the plugin is not told.
                    case VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_LIVESEEKABLE:
                        if (telviNexPlayer.bufferListener.get() != null) {
                            telviNexPlayer.bufferListener.get().onLiveSeekable();
                        }
                        return retcode;

                    default:
                        return retcode;
                }
            }

            // With no active network, any streaming error becomes a fatal network error. A source
            // download failure clears both retry counters and is fatal. Any other sub-event is
            // reported as a non-fatal player error, with the sub-event name as extra text.
            case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_ERROR: {
                Log.i(TAG, "VO STREAMING ERROR Event : " + eventId.name() + " | param1:" + param1 + " | param2:" + param2 + " | obj:" + obj);
                VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT error = VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT.valueOf(param1);
                if (NetworkUtils.getNetworkType(context) == -1) {
                    notifyNetworkError(PlayerErrorCode.toEventKey(eventId, param1, obj), true, eventId.name(),
                            sourceUrl, events, plugin);
                    return retcode;
                }
                if (error == VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT_STREAMING_DOWNLOADFAIL) {
                    // Source download failed: reset counters and notify
                    telviNexPlayer.setVideoChunkAttempts(0);
                    telviNexPlayer.setAudioChunkAttempts(0);
                    notifyPlayerError(eventId, param1, obj, true, error.name(), sourceUrl, events, plugin);
                    return retcode;
                }
                notifyPlayerError(eventId, param1, obj, false, error.name(), sourceUrl, events, plugin);
                return retcode;
            }

            case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_WARNING: {
                // Only chunk and playlist download errors count toward the retry limits; every
                // other warning returns without changing state.
                VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT warning = VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT.valueOf(param1);
                Log.i(TAG, "VO Event " + VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_WARNING
                        + " param1=" + warning.name() + " " + param2);
                int mediaType = 1;
                String chunkUrl = null;
                if (obj instanceof VOOSMPChunkInfo) {
                    VOOSMPChunkInfo chunkInfo = (VOOSMPChunkInfo) obj;
                    Log.i(TAG, "Chunk info error code: " + chunkInfo.getErrorCode() + " | type: " + chunkInfo.getType());
                    mediaType = chunkInfo.getType();
                    chunkUrl = chunkInfo.getURL();
                }
                if (warning != VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT_CHUNK_DOWNLOADERROR
                        && warning != VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT_PLAYLIST_DOWNLOADERROR) {
                    return retcode;
                }
                // The limit check further down uses these values as they were before the
                // increment. So the 16th video warning in a row (video count 15) or the 11th audio
                // warning (audio count 10) triggers the fatal error. Either counter at its limit
                // triggers it, whichever media type the current warning is for.
                int audioAttempts = telviNexPlayer.audioChunkAttempts;
                int videoAttempts = telviNexPlayer.videoChunkAttempts;
                Log.i(TAG, "Chunk's attempts to download increased to: video=" + videoAttempts + " audio=" + audioAttempts);
                if (mediaType == 0) {
                    telviNexPlayer.setAudioChunkAttempts(audioAttempts + 1);
                } else {
                    telviNexPlayer.setVideoChunkAttempts(videoAttempts + 1);
                }
                if (videoAttempts < 15 && audioAttempts < 10) {
                    return retcode;
                }
                // The description carries both counts before the increment and the chunk URL,
                // which reads "null" when the warning had no chunk object.
                notifyPlayerError(eventId, param1, obj, true,
                        new StringBuilder(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_WARNING.name())
                                .append(".").append(warning.name()).append(": Too ")
                                .append("many warnings for chunk ")
                                .append("downloads: video_attemps= ").append(videoAttempts)
                                .append(", audio_attemps= ").append(audioAttempts)
                                .append(", url=").append(chunkUrl).toString(),
                        sourceUrl, events, plugin);
                // Cleared after reporting so that the next warnings start counting from zero.
                telviNexPlayer.setVideoChunkAttempts(0);
                telviNexPlayer.setAudioChunkAttempts(0);
                return retcode;
            }

            case VO_OSMP_SRC_CB_IO_HTTP_START_DOWNLOAD:
                return retcode;

            // The failure text comes from whichever of the two failure object types is present.
            // With no active network it becomes a non-fatal network error; otherwise it is a
            // non-fatal player error. Neither path changes the retry counters.
            case VO_OSMP_SRC_CB_IO_HTTP_DOWNLOAD_FAIL: {
                Log.i(TAG, "VO HTTP ERROR Event : " + eventId.name() + " | param1:" + param1 + " | param2:" + param2 + " | obj:" + obj);
                String failureInfo;
                if (obj instanceof VOOSMPHTTPDownloadFailure) {
                    VOOSMPHTTPDownloadFailure failure = (VOOSMPHTTPDownloadFailure) obj;
                    Log.i(TAG, "Failure: " + failure.getResponse() + " | " + failure.getReason() + " | " + failure.getURL());
                    failureInfo = failure.getReason() + ": url=" + failure.getURL();
                } else if (obj instanceof voOSIOFailedDesc) {
                    voOSIOFailedDesc failedDesc = (voOSIOFailedDesc) obj;
                    Log.i(TAG, "Failure: " + failedDesc.getResponse() + " | " + failedDesc.getReason() + " | " + failedDesc.getURL());
                    failureInfo = failedDesc.getReason() + ": url=" + failedDesc.getURL();
                } else {
                    failureInfo = " Download Failure info not available";
                }
                if (NetworkUtils.getNetworkType(context) == -1) {
                    notifyNetworkError(PlayerErrorCode.toEventKey(eventId, param1, obj), false,
                            new StringBuilder(eventId.name()).append(" - ").append(failureInfo).toString(),
                            sourceUrl, events, plugin);
                    return retcode;
                }
                notifyPlayerError(eventId, param1, obj, false, failureInfo, sourceUrl, events, plugin);
                return retcode;
            }

            // The listener hears of the seek end here; the matching plugin call is made by the
            // plugin.handleEvent forwarding at the top of this method.
            case VO_OSMP_CB_SEEK_COMPLETE:
                Log.i(TAG, "VO Event : " + eventId.name());
                if (telviNexPlayer.bufferListener.get() != null) {
                    telviNexPlayer.bufferListener.get().onSeekComplete();
                }
                return retcode;

            // After telling the listener, the handler parses the video track now playing and sends
            // its bitrate to the plugin as both bitrate and rendition. A track that parseTrack
            // rejects (null) leaves the plugin unchanged.
            case VO_OSMP_CB_VIDEO_RENDER_START:
                if (telviNexPlayer.bufferListener.get() != null) {
                    telviNexPlayer.bufferListener.get().onRenderStart();
                }
                // Update Youbora bitrate & rendition
                try {
                    if (telviNexPlayer.player != null && telviNexPlayer.youboraAdapter != null) {
                        int videoIndex = telviNexPlayer.player.getPlayingAsset().getVideoIndex();
                        TrackInfo track = parseTrack(telviNexPlayer.player.getVideoProperty(videoIndex), videoIndex, TrackType.VIDEO);
                        Log.d(TAG, "[updateYouboraBitrateAndRendition] index=" + videoIndex + " track=" + track);

                        if (track != null) {
                            telviNexPlayer.youboraAdapter.setBitrate(track.bitrate);
                            telviNexPlayer.youboraAdapter.rendition = track.bitrate;
                        }
                    }
                } catch (Exception ex) {
                    Log.w(TAG, "[mediaPlayerOnRenderStart]" + ex.getMessage());
                }
                return retcode;

            // param1 carries the result of the asynchronous open started by play(). A failure is
            // reported as fatal and its code is returned to the caller.
            case VO_OSMP_SRC_CB_OPEN_FINISHED:
                Log.i(TAG, "VO Event : " + eventId.name());
                retcode = VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(param1);

                if (retcode != VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
                    notifyPlayerError(eventId, param1, obj, true, retcode.name(), sourceUrl, events, plugin);
                    return retcode;
                }

                // Clearing both flags makes the next buffering start of either stream send
                // onBufferingStart again.
                telviNexPlayer.audioBuffering = false;
                telviNexPlayer.videoBuffering = false;

                // onPrepared is sent only if release() has not run since the player was created.
                Log.d(TAG, "[mediaPlayerOnPrepared] released?" + telviNexPlayer.released);

                // Notify prepared
                if (telviNexPlayer.eventListener.get() != null && !telviNexPlayer.released) {
                    telviNexPlayer.eventListener.get().onPrepared();
                }

                if (telviNexPlayer.player != null) {
                    // Select lowest bitrate video, not for Widevine
                    if (telviNexPlayer.player != null && telviNexPlayer.drmType != DrmType2.WIDEVINE) {
                        // Except for DrmType2.WIDEVINE, the first video track after sortTracks is
                        // pinned and committed. sortTracks is called with true, so the audio
                        // language preferences take part in ordering the video tracks.
                        List<TrackInfo> videoTracks = telviNexPlayer.getVideoTracks();
                        telviNexPlayer.sortTracks(videoTracks, true);

                        Log.i(TAG, "[selectLowestBitrateVideo] " + videoTracks);
                        if (videoTracks.size() > 0) {
                            TrackInfo lowestTrack = videoTracks.get(0);
                            Log.d(TAG, "[selectLowestBitrateVideo] selecting video index " + lowestTrack.id
                                    + " with bitrate " + lowestTrack.bitrate);
                            telviNexPlayer.player.selectVideo(lowestTrack.id);
                            telviNexPlayer.player.commitSelection();
                        }
                    }
                    // Live streams switch straight back to automatic selection, undoing the pin
                    // made above; exceptions here are logged and the result still returns.
                    try {
                        // Live content always uses automatic video selection
                        if (telviNexPlayer.player != null && telviNexPlayer.player.isLiveStreaming()) {
                            telviNexPlayer.resetVideoToAuto();
                        }
                        return retcode;
                    } catch (Exception ex) {
                        Log.w(TAG, "[selectLowestBitrateVideo]" + ex.getMessage());
                        return retcode;
                    }
                }
                return retcode;

            // Program changes are acknowledged without any action.
            case VO_OSMP_SRC_CB_PROGRAM_CHANGED:
                return retcode;

            default:
                Log.v(TAG, "VO unmanaged Event : " + eventId.name() + "[" + param1 + "] [" + param2 + "]");
                return retcode;
        }

        // Play complete
        Log.i(TAG, "VO Event : " + eventId.name());
        // Reached only for play-complete and content-end. A non-zero param1 is reported as a fatal
        // error and returned; otherwise the listener gets onCompleted.
        retcode = VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(param1);
        if (retcode != VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
            notifyPlayerError(eventId, param1, obj, true,
                    new StringBuilder(VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE.name())
                            .append(" on ").append(eventId.name()).toString(),
                    sourceUrl, events, plugin);
            return retcode;
        }
        if (telviNexPlayer.eventListener.get() != null) {
            telviNexPlayer.eventListener.get().onCompleted();
        }
        return retcode;
    }

    /**
     * Init the player
     *
     * @param context Current context
     * @param customData The DRM custom data
     * @param licenseServerUrl The url of the license server
     * @param contentType The content type
     * @param youboraData The Youbora session data
     * @param drmType The type of DRM to use
     */
    @Override
    public final boolean init(Context context, String customData, String licenseServerUrl,
            ContentType contentType, SessionInfo youboraData, DrmType2 drmType) {
        // Can be called again: it always stores the new configuration, but it builds a player only
        // when none exists and runs the native engine setup only until that setup succeeds once.
        // Returns whether the engine is initialised.
        final String methodName = "[init] ";
        Log.d(TAG, methodName + "Custom data=" + (customData != null ? "***" : null) + " type=" + contentType
                + " youboradata=" + youboraData);
        // These values are read by setupPlayer and initYoubora, so they must be set before the
        // player is built below and before play().
        this.customData = customData;
        this.licenseServerUrl = licenseServerUrl;
        this.contentType = contentType;
        this.youboraData = youboraData;

        this.unusedFlag = this.unusedFlag;

        // A change of DRM type destroys the current player, so a new one is built below with the
        // matching strategy. The first call with a non-null type also calls release(), which with
        // no player only resets the flags.
        if (this.drmType != drmType) {
            release();
            this.drmType = drmType;
        }

        // Get the session id
        if (youboraData != null) {
            // Only the holder's value changes; the holder object already passed to the DRM
            // strategy stays the same.
            this.drmConfig.value = youboraData.sessionId;
        } else {
            this.drmConfig.value = null;
        }

        // setupPlayer copies the listener references held at this moment. So setEventListener and
        // setErrorListener need to be called before the first init for the DRM strategy to receive
        // them.
        if (player == null) {
            player = CustodianPlayerFactory.createPlayer();
            Log.d(TAG, methodName + "created the VODXPlayer object..." + player);

            // Custodian player events
            eventHandler = new VoPlayerListener(this);
            player.setOnEventListener(eventHandler);

            // Add special notifications for rights
            player.setNotificationDelegate(new RightsNotificationDelegate());

            // A fresh player clears the released state left by release(), so prepared events are
            // delivered again.
            ready = true;
            released = false;

            // Setup the player
            setupPlayer();
        }

        // Engine setup needs a context for the files directory and the native library path.
        // Without a context, init returns false and can be called again later.
        if (!initialized && player != null && context != null) {
            String path = context.getFilesDir().getAbsolutePath();
            String apkPath = context.getFilesDir().getParent();
            String apkPathLibs = apkPath + "/lib/";

            // The capability and whitelist files are expected in the ".vodrm" folder under the app
            // files directory.
            String resourceFolder = path + "/" + ".vodrm/";

            // Device capability file
            String licenseFilePath = resourceFolder + "Android-cap.xml";

            // Smooth bitrate adaptation white list
            String smoothWhitelist = resourceFolder + "device.xml";

            VOOSMPInitParam playerInfo = new VOOSMPInitParam();
            Log.i(TAG, methodName + "Our apk path: " + apkPathLibs);

            // Set the native lib path and context
            String libraryPath = FileUtils.getNativeLibraryPath(context);
            Log.d(TAG, methodName + "computed apk path: " + libraryPath);

            playerInfo.setLibraryPath(libraryPath);
            playerInfo.setContext(context);

            // Init the player
            Log.d(TAG, methodName + "pre init with apkPath " + libraryPath + "(" + apkPathLibs + ")");
            VOOSMPType.VO_OSMP_RETURN_CODE retcode = this.player.init(VOOSMPType.VO_OSMP_PLAYER_ENGINE.VO_OSMP_VOME2_PLAYER, playerInfo);

            Log.d(TAG, methodName + "post init " + retcode);
            // On success the engine gets the whitelist, the capability file and a configuration
            // that enables HTTP 302 redirects. It then loads license content from the app assets.
            // A missing asset is logged but still leaves the engine initialised.
            if (retcode == VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE && player != null) {
                this.player.setSmoothBAWhiteListFile(smoothWhitelist);
                this.player.setDeviceCapabilityByFile(licenseFilePath);
                String configJson = "{\"http302redirect\":\"true\"}";
                this.player.addConfiguration(configJson);

                // Setup the license
                try {
                    byte[] voVidDecData = FileUtils.readAsset(context, "voDRM/voVidDec.dat");
                    this.player.setLicenseContent(voVidDecData);
                } catch (Exception ex) {
                    Log.e(TAG, methodName + " Error loading license file content on voDRM/voVidDec.dat -> " + ex.getMessage());
                }

                // Set view and size
                if (surfaceViewRef != null && surfaceViewRef.get() != null) {
                    this.player.setView(surfaceViewRef.get());
                    this.player.setViewSize(-1, -1);
                }

                initialized = true;

            } else {
                Log.e(TAG, methodName + "error setting up the DRM config... " + retcode);
                initialized = false;
            }
        }

        return initialized;
    }

    /**
     * Notifies the player listener of an error.
     *
     * @param errorType The error type
     * @param errorCode The error cause
     * @param manifestUrl The media url
     * @param fatal Whether this is a playback fatal error
     * @param exceptionMsg The error description
     * @param events The player events listener
     */
    private static void notifyListener(PlayerErrorType errorType, String errorCode, String manifestUrl, boolean fatal, String exceptionMsg, PlaybackEvents events) {
        // Without a listener the error is dropped.
        if (events != null) {
            events.onPlaybackError(errorType, errorCode, manifestUrl, fatal, exceptionMsg);
        }
    }

    /**
     * Set the data source url and buffering times
     *
     * @param manifest The media url to be played
     * @param type The kind of content
     * @param maxInitialBufferingPeriod The initial buffering time, ignored if not positive
     * @param playbackBufferingPeriod The max buffering time, ignored if not positive
     * @param playbackRebuffingPeriod The playback buffering time, ignored if not positive
     */
    @Override
    public final void setUrl(String manifest, ContentType type, long maxInitialBufferingPeriod, long playbackBufferingPeriod, long playbackRebuffingPeriod) {
        // The URL is always stored, but the buffer times reach the player only if init has already
        // created it. Each non-positive value leaves its setting unchanged.
        String methodName = "[setDataSource] ";
        Log.i(TAG, methodName + "datasource=" + manifest + ", type=" + type + ", initial=" + maxInitialBufferingPeriod
                + ", max=" + playbackBufferingPeriod + ", playback=" + playbackRebuffingPeriod);

        mediaUrl = manifest;
        if (player != null) {
            if (maxInitialBufferingPeriod > 0) {
                player.setInitialBufferingTime((int) maxInitialBufferingPeriod);
            }
            if (playbackBufferingPeriod > 0) {
                // The reset threshold follows the maximum buffer only when that buffer is 20000 or
                // less. It becomes half of it, so 10000 gives 5000. Larger values keep the
                // previous threshold, which is 20000 until changed.
                if (20000L >= playbackBufferingPeriod) {
                    bufferThreshold = Math.min(20000L, playbackBufferingPeriod / 2);
                }
                player.setMaxBufferingTime((int) playbackBufferingPeriod);
            }
            if (playbackRebuffingPeriod > 0) {
                player.setPlaybackBufferingTime((int) playbackRebuffingPeriod);
            }
        }
    }

    /**
     * Opens the media source
     */
    @Override
    public final void play() {
        // onPrepareStart is sent before anything else, including on the software-decoder reopen
        // triggered from onVoEvent.
        notifyPrepareStart();
        try {
            VOOSMPType.VO_OSMP_SRC_FORMAT format = VOOSMPType.VO_OSMP_SRC_FORMAT.VO_OSMP_SRC_AUTO_DETECT;
            VOOSMPType.VO_OSMP_SRC_FLAG flag = VOOSMPType.VO_OSMP_SRC_FLAG.VO_OSMP_FLAG_SRC_OPEN_ASYNC;
            VOOSMPOpenParam openParam = new VOOSMPOpenParam();
            // Any source already open is closed first; errors from closing are ignored, so the
            // first play on a new player goes ahead.
            try {
                player.close();
            } catch (Exception ex) {
            }
            if (!useSoftwareDecoder) {
                openParam.setDecoderType(VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_HARDWARE_AUTO_SELECTED.getValue());

                Log.i(TAG, "Player set decoderType: "
                        + VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_HARDWARE_AUTO_SELECTED);

            } else {
                VOOSMPType.VO_OSMP_DECODER_TYPE videoDecoder = VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_SW;
                VOOSMPType.VO_OSMP_DECODER_TYPE audioDecoder = VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_AUDIO_SW;
                // The software path merges the video and audio decoder values into a single bit
                // field with OR.
                openParam.setDecoderType(videoDecoder.getValue() | audioDecoder.getValue());

                Log.i(TAG, "Player set videoDecoderType: " + videoDecoder + ", set audioDecoderType: " + audioDecoder);
            }

            // Reset video index to auto always
            resetVideoToAuto();
            Log.i(TAG, "[prepareAsync] open " + mediaUrl + " decoderType=" + openParam.getDecoderType());

            // The open is asynchronous; its real outcome arrives later as
            // VO_OSMP_SRC_CB_OPEN_FINISHED in onVoEvent.
            VOOSMPType.VO_OSMP_RETURN_CODE ret = player.open(mediaUrl, flag, format, openParam);
            Log.i(TAG, "[prepareAsync] opened with code " + ret);
            // Plugin monitoring starts after every open attempt, including one that fails.
            initYoubora();

            if (ret != VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
                // An immediate open failure is reported as a fatal VO_OSMP_CB_ERROR carrying the
                // player's numeric return value.
                notifyPlayerErrorSimple(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_ERROR, ret.getValue(),
                        "Error opening player: " + VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_ERROR.name());
            } else {
                Log.d(TAG, "[prepareAsync] getContentInfo for " + mediaUrl);
                ContentInfo info = this.player.getContentInfo();
                Log.i(TAG, "[prepareAsync] licenseServerUrl=" + info.mLicenseAcquisitionURL + " ,expiration="
                        + info.mRightsEndTime + " ,expireAfterFirstUse=" + info.mRightsExpireAfterFirstUse
                        + " ,status=" + info.mRightsStatus);
            }
        } catch (Exception e) {
            // Notify listener
            PlayerErrorCode errorCode = PlayerErrorCode.PREPARE;
            // Any exception, including a null player when init has not run, becomes a fatal
            // ERRORSYSTEM error with the PREPARE code.
            notifyListener(PlayerErrorType.ERRORSYSTEM, String.valueOf(errorCode), mediaUrl, true,
                    e.getMessage(), eventListener != null ? eventListener.get() : null);
        }
    }

    /**
     * Start the player
     */
    @Override
    public final void start() {
        // With no player, start does nothing and raises no error.
        if (this.player != null) {
            this.player.start();
        }

        if (contextRef != null) {
            contextRef.get();
        }
    }

    /**
     * Pause the player
     */
    @Override
    public final void pause() {
        // The player is paused only when it reports that it can be paused, but the plugin pause is
        // sent either way.
        if (player != null && player.canBePaused()) {
            player.pause();
        }

        if (youboraAdapter != null) {
            youboraAdapter.sendPause();
        }
    }

    /**
     * Resume the player
     */
    @Override
    public final void resume() {
        // Resuming reuses the player's start call; the plugin resume is sent even when there is no
        // player.
        if (this.player != null) {
            this.player.start();
        }

        if (youboraAdapter != null) {
            youboraAdapter.sendResume();
        }
    }

    /**
     * Seeks to a given position
     *
     * @param positionMillis The position in the content to start from (milliseconds)
     * @return The player result, -1 if there is no player
     */
    @Override
    public final long seekTo(long positionMillis) {
        // Returns the player's result code, or -1 with no player. The plugin seek start is sent
        // right away, and the matching completion comes through VO_OSMP_CB_SEEK_COMPLETE.
        final long playerReturnCode;
        if (player != null) {
            long seekPos = positionMillis;
            playerReturnCode = this.player.setPosition(seekPos);
            Log.d(TAG, "[seekTo] positionMillis=" + positionMillis + " result=" + playerReturnCode);

            // YOUBORA
            if (youboraAdapter != null) {
                youboraAdapter.sendSeekStart();
            }
        } else {
            playerReturnCode = -1;
        }
        return playerReturnCode;
    }

    /**
     * Check if the player is playing
     */
    @Override
    public final boolean isPlaying() {
        // Compares the player status with the playing state; false with no player.
        return player != null && player.getPlayerStatus() == VOOSMPType.VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING;
    }

    /**
     * Check if the player is paused
     */
    @Override
    public final boolean isPaused() {
        return player != null && player.getPlayerStatus() == VOOSMPType.VO_OSMP_STATUS.VO_OSMP_STATUS_PAUSED;
    }

    /**
     * Stops and closes the player, reporting the given error to Youbora
     */
    @Override
    public final void stopWithError(final PlayerErrorCode errorCode) {
        // Stops and closes the source but keeps the player and the released flag, so play() can
        // open again. The plugin gets an ERRORAPPLICATION error only when a code is given, then a
        // stop. Nothing at all happens when there is no player.
        if (player != null) {
            player.stop();
            player.close();
            TelviNexPlugin info = youboraAdapter;

            // Notify Youbora
            if (errorCode != null && info != null) {
                PlayerErrorType errorType = PlayerErrorType.ERRORAPPLICATION;
                String errorDesc = errorType + "-" + errorCode.name();
                info.sendErrorWithMetadata(errorDesc, new StringBuilder().append(errorType.label).append("|").append(errorCode.code).toString(), errorDesc);
            }
            if (youboraAdapter != null) {
                youboraAdapter.sendStop();
            }
        }
    }

    /**
     * Releases and destroys the player
     */
    @Override
    public final void release() {
        // Idempotent: after the first call the flag blocks further destroys. A later init builds a
        // new player.
        if (!this.released) {
            final String methodName = "[release] ";
            if (this.player != null) {
                Log.d(TAG, methodName + "releasing..." + this.player);
                this.player.destroy();
                this.player = null;
            }
            this.initialized = false;
            this.ready = false;
            this.released = true;
        }
    }

    /**
     * @return The released var
     */
    @Override
    public final boolean isReleased() {
        return this.released;
    }

    /**
     * Sets the subtitle URL
     *
     * @param subtitleUrl The URL to the subtitles
     */
    @Override
    public final void setSubtitleUrl(String subtitleUrl) {

        // Subtitle settings are applied before the subtitle path is set; with no player the URL is
        // discarded.
        if (this.player != null) {
            // Configure subs
            SubtitleSettings.configureSubtitles(player);

            // Set the subs
            player.enableSubtitle(true);
            player.setSubtitlePath(subtitleUrl);
        }
    }

    /**
     * index is the player's audio index, the TrackInfo id from getAudioTracks, not a position in
     * the sorted list; commitSelection applies the choice.
     */
    @Override
    public final void selectAudioTrack(int index) {
        if (this.player != null) {
            this.player.selectAudio(index);
            this.player.commitSelection();
        }
    }

    /**
     * Select specified subtitle track
     */
    @Override
    public final void selectSubtitle(final int index) {
        String methodName = "[selectSubtitleTrack] ";
        Log.i(TAG, methodName + index);
        if (this.player != null) {

            // Set the subtitle
            this.player.enableSubtitle(true);
            // The return code from selectSubtitle is logged twice, before and after the commit.
            VOOSMPType.VO_OSMP_RETURN_CODE retcode = this.player.selectSubtitle(index);
            Log.i(TAG, methodName + "retcode1 = " + retcode);
            // Update selection
            this.player.commitSelection();

            Log.i(TAG, methodName + "retcode2 = " + retcode);
        }
    }

    /**
     * Disables subtitles and updates the selection
     */
    @Override
    public final void deselectSubtitle(int index) {
        // index is only logged; subtitles are switched off as a whole.
        String methodName = "[deselectSubtitleTrack] ";
        Log.i(TAG, methodName + index);
        if (this.player != null) {
            // Disable subtitle
            player.enableSubtitle(false);

            // Update selection
            this.player.commitSelection();
        }
    }

    /**
     * Return the audio tracks
     *
     * @return Sorted list of audio tracks, null if none
     */
    @Override
    public final List<TrackInfo> getAudioTracks() {
        // Returns null when there is no player or no audio track. The list can be empty when every
        // track is rejected, for example when all of them are EAC3. It is sorted with the audio
        // language preferences.
        List<TrackInfo> items = null;
        if (this.player != null) {
            int count = this.player.getAudioCount();
            if (count > 0) {
                items = new ArrayList<TrackInfo>(count);
                TrackInfo trackInfo;
                VOOSMPAssetProperty properties;
                for (int i = 0; i < count; ++i) {
                    properties = player.getAudioProperty(i);
                    trackInfo = parseTrack(properties, i, TrackType.AUDIO);
                    if (trackInfo != null) {
                        items.add(trackInfo);
                    }
                }
                items = sortTracks(items, true);
            }
        }
        return items;
    }

    /**
     * @return The current position of the player, -1 if none
     */
    @Override
    public final long getPosition() {
        // Returns -1 when no player exists; otherwise the player's own position value.
        long pos = -1;
        if (player != null) {
            pos = this.player.getPosition();
        }
        Log.v(TAG, "[getCurrentPosition] position=" + pos);
        return pos;
    }

    /**
     * @return The duration of the content, -1 if none
     */
    @Override
    public final long getDuration() {
        // Same convention as getPosition: -1 with no player.
        long dur = -1;
        if (player != null) {
            dur = this.player.getDuration();
        }
        Log.v(TAG, "[getDuration] " + dur);
        return dur;
    }

    /**
     * Return the subtitle tracks
     *
     * @return Sorted list of subtitle tracks, null if none
     */
    @Override
    public final List<TrackInfo> getSubtitleTracks() {
        // Same rules as getAudioTracks, except that subtitle language preferences are used and
        // nothing is filtered by codec.
        List<TrackInfo> items = null;
        if (this.player != null) {
            int count = this.player.getSubtitleCount();
            if (count > 0) {
                items = new ArrayList<TrackInfo>(count);
                TrackInfo trackInfo;
                VOOSMPAssetProperty asset;
                for (int i = 0; i < count; ++i) {
                    asset = this.player.getSubtitleProperty(i);
                    if ((trackInfo = parseTrack(asset, i, TrackType.SUBTITLE)) != null) {
                        items.add(trackInfo);
                    }
                }
                items = sortTracks(items, false);
            }
        }
        return items;
    }

    /**
     * Set the suitable display and holder
     */
    @Override
    public final void setDisplay(SurfaceView surfaceView, SurfaceHolder surfaceHolder) {
        // The surface is kept through a weak reference even when there is no player yet, so init
        // and resumeSuspended can use it later.
        Log.i(TAG, "[setDisplay] " + surfaceView + " " + surfaceHolder);
        if (surfaceHolder != null) {
            surfaceHolder.setKeepScreenOn(true);
        }

        if (surfaceView != null) {
            this.surfaceViewRef = new WeakReference<SurfaceView>(surfaceView);

            // The view size is set to the full display in pixels from the default display metrics.
            // Any exception is logged, and the stored reference stays in place.
            if (this.player != null && contextRef != null) {
                try {
                    this.player.setView(surfaceView);
                    if (contextRef.get() != null) {
                        DisplayMetrics metrics = new DisplayMetrics();
                        WindowManager wm = (WindowManager) contextRef.get().getSystemService(Context.WINDOW_SERVICE);
                        wm.getDefaultDisplay().getMetrics(metrics);
                        int w = metrics.widthPixels;
                        int h = metrics.heightPixels;
                        Log.i(TAG, "[setViewSize]" + ": Media Player (" + w + "," + h + ")");
                        // Set the surface size
                        if (this.player != null) {
                            this.player.setViewSize(w, h);
                        }
                    }
                } catch (Exception ignore) {
                    Log.w(TAG, "[setDisplay] exception setting view to " + surfaceView);
                }
            }
        }
    }

    /**
     * Only a weak reference is kept, so the caller must hold the listener for it to keep receiving
     * events.
     */
    @Override
    public final void setEventListener(PlaybackEvents callback) {
        this.eventListener = new WeakReference<PlaybackEvents>(callback);
    }

    /**
     * Stored as the buffer listener, which receives buffering, bitrate, seek, render-start and
     * live-seekable callbacks. It is also passed to the DRM strategy when the player is built.
     */
    @Override
    public final void setErrorListener(PlaybackCallback errorCallback) {
        this.bufferListener = new WeakReference<PlaybackCallback>(errorCallback);
    }

    /**
     * 0 when there is no player.
     */
    @Override
    public final int getSubtitleCount() {
        int count = 0;
        if (player != null) {
            count = this.player.getSubtitleCount();
        }
        return count;
    }

    /**
     * The width and height are only logged; the player is just told that the surface change has
     * finished.
     */
    @Override
    public final void setSize(int ww, int hh) {
        Log.i(TAG, "[surfaceChanged] " + ww + "x" + hh);
        if (this.player != null) {
            this.player.setSurfaceChangeFinished();
        }
    }

    /**
     * Read each time tracks are sorted, so a change affects the next getAudioTracks call.
     */
    @Override
    public final void setAudioLanguagePrefs(String prefs) {
        this.audioLanguagePrefs = prefs;
    }

    /**
     * Read when subtitle tracks are sorted.
     */
    @Override
    public final void setSubtitleLanguagePrefs(String prefs) {
        this.subtitleLanguagePrefs = prefs;
    }

    /**
     * Selects the first audio track of the sorted list and its language as default
     */
    @Override
    public final void selectDefaultAudioTrack() {
        // A non-null list means a player exists, so player is not null here. The first sorted
        // track's language becomes the default, and its player index is selected.
        List<TrackInfo> tracks = getAudioTracks();
        if (tracks != null && tracks.size() > 0) {
            this.player.setDefaultAudioLanguage(tracks.get(0).language);

            selectAudioTrack(tracks.get(0).id);
        }
    }

    /**
     * Suspends the player with false as its only argument; nothing happens without a player.
     */
    @Override
    public final void suspend() {
        if (this.player != null) {
            this.player.suspend(false);
        }
    }

    /**
     * Resumes onto the stored surface, which may already have been collected; nothing happens if
     * setDisplay was never called.
     */
    @Override
    public final void resumeSuspended() {
        if (this.player != null && this.surfaceViewRef != null) {
            this.player.resume(this.surfaceViewRef.get());
        }
    }

    /**
     * @return The min position, 0 if there is no player
     */
    @Override
    public final long getMinPosition() {
        // 0 when there is no player, unlike getPosition, which uses -1.
        long minPosition = this.player != null ? this.player.getMinPosition() : 0;
        Log.v(TAG, "[getMinPosition] " + minPosition);
        return minPosition;
    }

    /**
     * false when there is no player.
     */
    @Override
    public final boolean isLive() {
        return this.player != null ? this.player.isLiveStreaming() : false;
    }

    /**
     * Try to acquire the rights for the content
     */
    @Override
    public final void acquireRights() {
        // If the rights are not VALID, the listener first gets onWaitingForLicense and then
        // asynchronous acquisition starts with an AcquireRightsCallback for this instance. If they
        // are VALID, onRightsResult(true) is sent right away. Any exception, including one from a
        // missing player, reports false.
        try {
            ContentInfo info = this.player.getContentInfo();
            Log.d(TAG, "[acquireRights] RIGHTS status:" + info.mRightsStatus.toString()
                    + " starttime:" + info.mRightsStartTime
                    + " endtime:" + info.mRightsEndTime
                    + " expireAfterFirstUse:" + info.mRightsExpireAfterFirstUse
                    + " expirationInterval:" + info.mExpirationInterval);
            if (info.mRightsStatus != RightsStatus.VALID) {
                if (this.player != null) {
                    // Notify waiting for license without error
                    if (eventListener != null && eventListener.get() != null) {
                        eventListener.get().onWaitingForLicense();
                    }
                    this.player.acquireRightsAsync(new AcquireRightsCallback(this));
                }
            } else {
                notifyRightsResult(true);
            }
        } catch (Exception ex) {
            ex.getMessage();
            notifyRightsResult(false);
        }
    }

    /**
     * Package-private so that classes in this package can report the outcome; it does nothing when
     * no event listener is set.
     */
    void notifyRightsResult(boolean canStart) {
        if (eventListener != null && eventListener.get() != null) {
            eventListener.get().onRightsResult(canStart);
        }
    }

    /**
     * Sorts the tracks in place, preferred languages first
     *
     * @param tracks The tracks to sort
     * @param isAudio Whether to use the audio or the subtitle language preferences
     * @return The sorted tracks
     */
    private List<TrackInfo> sortTracks(List<TrackInfo> tracks, Boolean isAudio) {
        // Two passes: TrackInfo's natural order first, then TrackOrderComparator with the
        // preferred languages. Collections.sort is stable, so tracks that the second comparator
        // treats as equal keep their order from the first pass.
        Collections.sort(tracks);
        ArrayList<String> prefLanguages = buildPreferredLanguages(isAudio);

        Collections.sort(tracks, new TrackOrderComparator(this, prefLanguages));
        return tracks;
    }

    /**
     * Splits the preference string on both separators and trims and lower-cases each entry. For
     * example, "EN | es,Fr" gives [en, es, fr]. Unset preferences give an empty list.
     */
    private ArrayList<String> buildPreferredLanguages(boolean isAudio) {
        ArrayList<String> prefLanguages = new ArrayList<String>();
        if (isAudio && this.audioLanguagePrefs != null) {
            // Replace
            String rawLangs = this.audioLanguagePrefs.replace("|", ",");
            String[] languages = rawLangs.split(",");
            // Format
            for (int i = 0; i < languages.length; ++i) {
                languages[i] = languages[i].trim().toLowerCase();
            }
            // Add
            prefLanguages.addAll(Arrays.asList(languages));
        } else if (!isAudio && this.subtitleLanguagePrefs != null) {
            // Replace
            String rawLangs = this.subtitleLanguagePrefs.replace("|", ",");
            String[] languages = rawLangs.split(",");
            // Format
            for (int i = 0; i < languages.length; ++i) {
                languages[i] = languages[i].trim().toLowerCase();
            }
            // Add
            prefLanguages.addAll(Arrays.asList(languages));
        }
        return prefLanguages;
    }

    /**
     * Silent when no event listener is set.
     */
    private void notifyPrepareStart() {
        if (eventListener != null && eventListener.get() != null) {
            eventListener.get().onPrepareStart();
        }
    }

    /**
     * Runs only when both the URL and the session data are present. The quality is looked up in
     * the quality map using the URL's hashCode as the key. Monitoring is flagged as live when the
     * content type is LIVE.
     */
    private void initYoubora() {
        if (mediaUrl != null && youboraData != null) {
            final String methodName = "[prepareAsync] ";
            Log.d(TAG, methodName + "Youbora initialization: " + mediaUrl.hashCode());

            this.youboraData.resource = this.mediaUrl;
            this.youboraData.quality = "";
            if (youboraData.qualityMap != null) {
                this.youboraData.quality = youboraData.qualityMap.get(mediaUrl.hashCode());
            }
            youboraAdapter.startMonitoring(player, ContentType.LIVE.equals(contentType), customData, youboraData);
        }
    }

    /**
     * Setup the player according to the DRM type specified within the strategy instance.
     */
    private void setupPlayer() {

        final String methodName = "[setupPlayer] ";

        Log.d(TAG, methodName + "mediaUrl=" + mediaUrl + " drmType=" + drmType.toString() + " licenseServerUrl="
                + licenseServerUrl + " customData=" + (customData != null ? "***" : null));
        // Blank or null custom data is reported as a non-fatal CUSTOM_DATA_NOT_VALID error, but
        // setup continues.
        if (customData == null || "".equals(customData.trim())) {
            notifyListener(PlayerErrorType.ERRORSYSTEM, String.valueOf(PlayerErrorCode.CUSTOM_DATA_NOT_VALID),
                    mediaUrl, false, "custom_data=" + customData, eventListener != null ? eventListener.get() : null);
        }

        // Setup the DRM
        DrmStrategy strategy = DrmStrategy.forDrmType(drmType);

        // Fields are copied into locals here, so the strategy receives the values present when the
        // player is created, not later changes.
        CustodianPlayer player = this.player;
        String customData = this.customData;
        String licenseServerUrl = this.licenseServerUrl;
        WeakReference<PlaybackCallback> errorListener = bufferListener;
        WeakReference<PlaybackEvents> eventsListener = eventListener;
        // The strategy receives the holder only through a weak reference; this instance's
        // drmConfig field is what keeps it alive.
        WeakReference<ValueHolder> drmConfig = new WeakReference<ValueHolder>(this.drmConfig);
        boolean isLv3Mode = this.unusedFlag;

        // Add the ObmeLia lib
        player.setDRMLibrary("voDRM_ObmeLia", "voGetObmeLiaDRMAPI");

        // Configure the DRM strategy
        try {
            // A failure while setting the DRM technology preference is logged and skipped, so
            // entitlement setup below still runs.
            List<DRMTechnology> technologies = strategy.getTechnologies();
            List<DRMTechnology> actualTech = player.setDRMTechnologyPreference(technologies);

            Log.v(TAG, "Actual DRM Technologies: " + actualTech);
        } catch (Exception ex) {
            Log.e(TAG, "The device seems not have Drm module " + ex.getMessage());
        }

        // Entitlement setup gets the player, credentials, both listeners and the DRM holder. What
        // it does with them is defined by the strategy for this DRM type.
        strategy.setupEntitlement(player, customData, licenseServerUrl, errorListener, eventsListener, drmConfig, isLv3Mode);

        // Log the SDK version
        Log.d(TAG, "TelviNex SDK Version = " + player.getVersion(VOOSMPType.VO_OSMP_MODULE_TYPE.VO_OSMP_MODULE_TYPE_SDK)
                + " OSMP Version=3.28.3-release");
        Log.d(TAG, "Custodian Version = " + Custodian.getVersionString());

    }

    /**
     * Reports a fatal error with this instance's URL, listener and plugin, for callers that are
     * not inside onVoEvent.
     */
    private void notifyPlayerErrorSimple(VO_OSMP_CB_EVENT_ID eventId, int errorCode, String errorText) {
        notifyPlayerError(eventId, errorCode, null, true, errorText, mediaUrl,
                eventListener != null ? eventListener.get() : null, youboraAdapter);
    }

    /**
     * Gets all video tracks
     *
     * @return The video tracks, empty if none
     */
    private List<TrackInfo> getVideoTracks() {
        // Returns an empty list rather than null, so the open-finished handler can check its size
        // directly; rejected video tracks are skipped, and the list is left unsorted.
        List<TrackInfo> items = new ArrayList<TrackInfo>();
        if (player != null) {
            int count = player.getVideoCount();
            if (count > 0) {
                items = new ArrayList<TrackInfo>(count);
                TrackInfo trackInfo;
                VOOSMPAssetProperty asset;
                for (int i = 0; i < count; ++i) {
                    asset = player.getVideoProperty(i);
                    if ((trackInfo = parseTrack(asset, i, TrackType.VIDEO)) != null) {
                        items.add(trackInfo);
                    }
                }
            }
        }
        return items;
    }

    /**
     * Index -1 requests automatic selection; commitSelection applies it, and the log shows the
     * index the player then reports.
     */
    private void resetVideoToAuto() {
        if (this.player != null) {
            // -1 selects the video automatically
            this.player.selectVideo(-1);

            this.player.commitSelection();
            Log.d(TAG, "[resetVideoToAuto] (" + this.player.getCurrentSelection().getVideoIndex() + ")");
        }
    }

    /**
     * Notify bufferListener of buffering start
     */
    private void notifyBufferingStartAudioVideo() {
        // Called only when the first of the two streams starts buffering.
        if (this.bufferListener.get() != null) {
            this.bufferListener.get().onBufferingStart();
        }
    }

    /**
     * Notify listener of ending buffering
     */
    private void notifyBufferingEnd() {
        // Called only when the second of the two streams stops buffering.
        if (bufferListener.get() != null) {
            bufferListener.get().onBufferingEnd();
        }
    }

    /**
     * Shared by the two bitrate events: the new value goes to the buffer listener and to the
     * plugin's bitrate.
     */
    private void notifyBitrateChange(int newBitrate) {
        Log.i(TAG, "[mediaPlayerOnBitrateChange] " + newBitrate);

        if (this.bufferListener.get() != null) {
            this.bufferListener.get().onBitrateChanged(newBitrate);
        }

        // Update youbora
        if (youboraAdapter != null) {
            youboraAdapter.setBitrate(newBitrate);
        }
    }

    /**
     * Notify a network error to Youbora and the listener
     *
     * @param errorCode The error key
     * @param isFatal Whether the error is fatal
     * @param errorCause Extra error description
     * @param sourceUrl The media url
     * @param events The player events listener
     * @param info The Youbora adapter
     */
    private static void notifyNetworkError(String errorCode, boolean isFatal, String errorCause, String sourceUrl, PlaybackEvents events, TelviNexPlugin info) {
        // The summary "type-NO_ACTIVE_NETWORK", plus " - cause" when the cause is not blank and
        // not already included, is built only for the plugin. The listener gets the raw cause as
        // its message, together with the given key and fatal flag.
        PlayerErrorType errorType = PlayerErrorType.NETWORK_ERROR;
        String errorSummary = null;
        if (info != null) {
            errorSummary = errorType + "-" + PlayerErrorCode.NO_ACTIVE_NETWORK.name();
            if (errorCause != null && !errorCause.trim().isEmpty() && !errorSummary.contains(errorCause)) {
                errorSummary = new StringBuilder(errorSummary).append(" - ").append(errorCause).toString();
            }
            info.sendErrorWithMetadata(errorSummary, new StringBuilder().append(errorType.label).append("|").append(errorCode).toString(), errorSummary);
        }

        if (events != null) {
            events.onPlaybackError(errorType, errorCode, sourceUrl, isFatal, errorCause);
        }
    }

    /**
     * These analytics hooks forward straight to the plugin and do nothing when it is missing.
     */
    @Override
    public final void sendAnalyticsJoin() {
        if (youboraAdapter != null) {
            youboraAdapter.sendJoin();
        }
    }

    @Override
    public final void onStop() {
        if (youboraAdapter != null) {
            youboraAdapter.sendStop();
        }
    }

    /**
     * Sends a plugin error with a null argument, unlike the detailed errors sent through
     * sendErrorWithMetadata.
     */
    @Override
    public final void onError() {
        if (youboraAdapter != null) {
            youboraAdapter.sendError(null);
        }
    }

    @Override
    public final void sendAnalyticsPlaying() {
        if (youboraAdapter != null) {
            youboraAdapter.sendPlaying();
        }
    }

    /**
     * Logs every change to help trace the retry limits used in onVoEvent.
     */
    private void setAudioChunkAttempts(int attempts) {
        Log.i(TAG, "[setAudioChunkDownloadsAttemp] " + attempts);
        this.audioChunkAttempts = attempts;
    }

    /**
     * Same as setAudioChunkAttempts, for the video counter.
     */
    private void setVideoChunkAttempts(int attempts) {
        Log.i(TAG, "[setVideoChunkDownloadsAttemp] " + attempts);
        this.videoChunkAttempts = attempts;
    }
}
