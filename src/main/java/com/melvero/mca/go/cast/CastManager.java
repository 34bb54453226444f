/*
 * Singleton that runs a Google Cast session for the player. It tracks the current CastSession,
 * loads media through its RemoteMediaClient, and exchanges JSON commands of the form {"type",
 * "value"} with the receiver app over a custom namespace. When the receiver app connects,
 * onApplicationConnected either reuses the cached user for the same device and sends the start
 * config, or starts a callback chain: CastUserCallback, then CastSignInCallback, then
 * CastRegisterDeviceCallback, ending at modifyTrustedDevice. Those helper classes keep a reference
 * to this manager and write its package-private fields (userId, sessionToken, loading, castState)
 * directly. Audio and subtitle lists built from receiver JSON back the track-selection commands.
 */
package com.melvero.mca.go.cast;

import android.content.Context;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.go.cast.parser.CastErrorParserKt;
import com.melvero.mca.go.cast.parser.CastErrorType;
import com.melvero.mca.go.cast.tracks.CastSubtitle;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastDisconnectEvent;
import com.melvero.mca.go.player.events.PlayerEventHelper;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.registration.ModifyTrustedDeviceRequest;
import com.melvero.mca.gvpclient.util.TextSanitizer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.movistar.go.R;

public class CastManager {
    /**
     * Created lazily by getInstance(Context) and dropped by clear().
     */
    private static CastManager instance;
    public boolean mediaReady;
    /**
     * Both lists stay null until setAudioTracks or setSubtitleTracks runs, and the selection
     * methods return early while they are null.
     */
    public List<CastSubtitle> audioTracks,
	subtitleTracks;
    /**
     * selectedSubtitleIndex uses -1 for "no subtitle". castState holds the last value passed to
     * CastStateObserver and is 0 before the first callback.
     */
    public int selectedSubtitleIndex = -1, castState = 0;
    public CastStateListener castStateListener;
    public CastSessionListener sessionListener;
    public CastContext castContext;
    public SessionManager sessionManager;
    public CastSession castSession;
    final String TAG = CastManager.class.getSimpleName();
    Context context;
    CastMessageReceiver messageListener;
    String sessionToken;
    /**
     * Static and reset by clear(). A userId of 0 means no user is cached; together with
     * lastDeviceId it decides in onApplicationConnected whether the user lookup can be skipped.
     */
    static long userId;
    static String lastDeviceId = "";
    CastDevice castDevice;
    /**
     * Set when a load is issued and cleared by LoadMediaResultCallback when its result arrives.
     */
    boolean loading = false;
    private int selectedAudioIndex;
    private String selectedAudioLanguage;
    private CastProgressForwarder progressListener;
    private CastRemoteStatusListener mediaListener;
    private Cast.Listener castListener;

    /**
     * The listener objects are created before CastContext is touched, so they exist even when the
     * Cast framework cannot be obtained.
     */
    private CastManager(Context context) {
        this.context = context;
        messageListener = new CastMessageReceiver(this);

        castStateListener = new CastStateObserver(this);
        sessionListener = new CastSessionListener(this);

        // getSharedInstance can throw, for example when Play services are unavailable. castContext
        // then stays null, which also leaves sessionManager and castSession null, so the methods
        // that check them return early.
        try {
            castContext = CastContext.getSharedInstance(context);
        } catch (Exception e) {
            castContext = null;
        }

        if (castContext != null) {
            String CAST_ID = castContext.getCastOptions().getReceiverApplicationId();
            sessionManager = castContext.getSessionManager();
            // Picks up any session that is already current when the manager is created.
            castSession = sessionManager.getCurrentCastSession();
        }


    }

    /**
     * Returns null when Chromecast is disabled by config or no context is given and no instance
     * exists yet. Once an instance exists, later calls ignore both the context and the config
     * flag.
     */
    public static CastManager getInstance(Context context) {
        if (instance == null && context != null && GvpConfigManager.isChromecastEnabled()) {
            instance = new CastManager(context);
        }
        return instance;
    }

    /**
     * Never creates the instance; it returns null until getInstance(Context) has succeeded.
     */
    public static CastManager getInstance() {
        return instance;
    }

    /**
     * Because userId becomes 0, the next onApplicationConnected goes through the user lookup
     * again.
     */
    public static void clear() {
        userId = 0;
        lastDeviceId = null;
        instance = null;
    }

    /**
     * Refreshes castSession before adding the listeners. Pair each call with unregisterListeners,
     * which removes the same two listener objects.
     */
    public final void registerListeners() {
        if (sessionManager == null || castContext == null) {
            return;
        }

        castSession = sessionManager.getCurrentCastSession();
        castContext.addCastStateListener(castStateListener);
        sessionManager.addSessionManagerListener(sessionListener, CastSession.class);
    }

    public final void unregisterListeners() {
        if (sessionManager == null || castContext == null) {
            return;
        }
        castContext.removeCastStateListener(castStateListener);
        sessionManager.removeSessionManagerListener(sessionListener, CastSession.class);
    }

    /**
     * A volume of 0 also counts as muted. An IllegalStateException from the session is reported as
     * not muted.
     */
    public final boolean isMuted() {
        if (castSession == null) {
            return false;
        }
        try {
            boolean muted = castSession.isMute();
            double volume = castSession.getVolume();

            return (muted || volume == 0);
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /**
     * Loads info with autoplay from position, in milliseconds as RemoteMediaClient.load expects.
     * info and customData must be non-null, because both are read before any check. Listeners are
     * attached before the load so that the first progress and status updates reach them.
     */
    public final void loadRemoteMedia(MediaInfo info, int position, JSONObject customData) {
        String debugMessage = "[loadRemoteMedia]: info[" + info.toJson() + "] position[" + position + "] customData[" + customData.toString() + "]";
        if (!isConnected()) {
            return;
        }

        if (castSession == null) {
            return;
        }
        com.google.android.gms.cast.framework.media.RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();

        if (remoteMediaClient == null) {
            return;
        }

        attachListeners();

        final com.google.android.gms.common.api.PendingResult<RemoteMediaClient.MediaChannelResult> pendingResult =
                remoteMediaClient.load(info, true, position, customData);
        loading = true;
        pendingResult.setResultCallback(new LoadMediaResultCallback(this));

    }

    /**
     * A session that is still connecting counts as connected, so loads and queries can proceed
     * before the connection completes.
     */
    public final boolean isConnected() {
        return castSession != null && (castSession.isConnected() || castSession.isConnecting());
    }

    /**
     * Each listener object is created once and reused, so every call registers the same instances
     * with whatever session and client are current.
     */
    public final void attachListeners() {

        attachProgressListener();
        attachMediaListener();
        attachCastListener();
    }

    private void attachProgressListener() {
        if (castSession == null) {
            return;
        }
        com.google.android.gms.cast.framework.media.RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();

        if (remoteMediaClient == null) {
            return;
        }
        if (progressListener == null) {
            progressListener = new CastProgressForwarder(this);
        }

        // Progress updates are requested every 1000 ms.
        remoteMediaClient.addProgressListener(progressListener, 1000L);
    }

    private void attachMediaListener() {
        if (castSession == null) {
            return;
        }
        com.google.android.gms.cast.framework.media.RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();

        if (remoteMediaClient == null) {
            return;
        }

        if (mediaListener == null) {
            mediaListener = new CastRemoteStatusListener(this);
        }
        remoteMediaClient.addListener(mediaListener);

    }

    private void attachCastListener() {
        if (castListener == null) {
            castListener = new CastVolumeListener(this);
            ;
        }
        if (castSession != null) {
            castSession.addCastListener(castListener);
        }

    }

    /**
     * Expects a current session with a media client, because neither is checked here.
     */
    public final void play2() {
        com.google.android.gms.cast.framework.media.RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
        remoteMediaClient.play();
    }

    public final void pause2() {
        if (castSession != null) {
            castSession.getRemoteMediaClient().pause();
        }
    }

    public final void stop2() {
        if (castSession != null) {
            castSession.getRemoteMediaClient().stop();
        }
    }

    /**
     * Returns true as soon as the seek is requested, not when it completes. It returns false only
     * when there is no session.
     */
    public final boolean seek2(long newPosition) {

        if (castSession != null) {
            castSession.getRemoteMediaClient().seek(newPosition);
            return true;
        }

        return false;
    }

    public final MediaInfo getCurrentMedia() {
        if (castSession != null) {
            RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
            return remoteMediaClient != null ? remoteMediaClient.getMediaInfo() : null;
        } else {
            return null;
        }
    }

    /**
     * Only playing or buffering counts here, and paused does not; hasActiveMedia also counts
     * paused.
     */
    public final boolean isActive() {
        if (castSession == null) {
            return false;
        }
        com.google.android.gms.cast.framework.media.RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return false;
        }
        MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
        if (mediaStatus == null) {
            return false;
        }
        int playerState = mediaStatus.getPlayerState();
        return playerState == MediaStatus.PLAYER_STATE_PLAYING || playerState == MediaStatus.PLAYER_STATE_BUFFERING;
    }

    /**
     * Expects castSession to be set, because it is read without a null check.
     */
    public final boolean isPaused() {
        com.google.android.gms.cast.framework.media.RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return false;
        }
        MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
        if (mediaStatus == null) {
            return false;
        }
        return mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_PAUSED;
    }

    public final boolean isPlayingNow(long id, MediaType mediaType) {
        return isPlayingNow(String.valueOf(id), mediaType);
    }

    /**
     * Matches on content id and on whether the loaded item is a trailer, so a trailer and main
     * content that share an id are told apart. Example: contentId "42" with customData
     * isTrailer=true matches ("42", TRAILER) but not "42" with any other type. Missing customData
     * or a missing key counts as not a trailer.
     */
    public final boolean isPlayingNow(String str, MediaType mediaType) {
        if (!isConnected()) {
            return false;
        }
        com.google.android.gms.cast.framework.media.RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return false;
        }

        boolean isTrailer = false;
        MediaInfo currentMedia = remoteMediaClient.getMediaInfo();
        if (currentMedia != null && currentMedia.getCustomData() != null) {
            isTrailer = currentMedia.getCustomData().optBoolean("isTrailer");
        }
        boolean result = hasActiveMedia() && currentMedia != null &&
                currentMedia.getContentId().equals(str) &&
                isTrailer == (mediaType == MediaType.TRAILER);
        return result;
    }

    /**
     * Buffering, paused and playing count as active; every other player state does not.
     */
    public final boolean hasActiveMedia() {
        if (castSession == null) {
            return false;
        }
        com.google.android.gms.cast.framework.media.RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return false;
        }
        MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
        if (mediaStatus == null) {
            return false;
        }
        switch (mediaStatus.getPlayerState()) {
            case MediaStatus.PLAYER_STATE_BUFFERING:
            case MediaStatus.PLAYER_STATE_PAUSED:
            case MediaStatus.PLAYER_STATE_PLAYING:
                return true;
            default:
                return false;
        }
    }


    /*
        Send the cast config with the session-token to the cast-receiver
    */
    final void sendStartRequest() {
        // Builds the config from the context, a token of the form userId-deviceId and a fixed
        // "306" string. castDevice must be set first, because buildSessionToken reads it.
        String str = CastMessagesKt.getCastConfig(context,
                buildSessionToken(),
                "306").toString();
        sendMessage(str);
    }

    /*
        Send a command to show the cast-miniguide
    */
    public final void sendShowMiniguide() {
        // JSONObject.put throws only for null keys or non-finite numbers, so with these literal
        // values the ignored exception does not occur.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("type", "showMiniguide");
            jSONObject.put("value", "");
        } catch (JSONException unused) {

        }

        String str = jSONObject.toString();
        sendMessage(str);
    }


    /*
        Send a command (e.g. "DISCONNECT") to the cast-receiver
    */
    public final void sendCommand(String command) {
        // Uses the same message shape as the other commands, with an empty value.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("type", command);
            jSONObject.put("value", "");
        } catch (JSONException unused) {

        }
        sendMessage(jSONObject.toString());
    }

    /**
     * Sends on the receiver's custom namespace. Any exception thrown while sending, including one
     * caused by a null session, is dropped, so the caller is not told.
     */
    private void sendMessage(String str) {
        if (messageListener != null) {
            try {
                castSession.sendMessage(CastMessageReceiver.getNamespace(), str).
                        setResultCallback(new SendMessageResultCallback(this));
            } catch (Exception unused) {

            }
        }
    }

    /*
        Build a token
    */
    final String buildSessionToken() {
        // Example: userId 123 and device id "abc" give "123-abc". castDevice must be non-null.
        return userId + "-" + castDevice.getDeviceId();
    }


    /**
     * Sends the stored sessionToken rather than building a new one, so CastUserCallback or
     * onApplicationConnected must have set it first. The device name is sanitised, and the result
     * goes to CastModifyDeviceCallback.
     */
    final void modifyTrustedDevice() {
        GvpSession session = GVPClient.getSession();
        GVPClient.executeRequestWithListener(new ModifyTrustedDeviceRequest
                (session, "306", sessionToken,
                        TextSanitizer.stripInvalidChars(castDevice.getFriendlyName()),
        true), new CastModifyDeviceCallback(this));
    }

    /*
        Disconnect the device and show the message, if any
    */
    public final void disconnectDevice(String msg) {
        // Passing true also stops casting on the receiver. sessionManager must be non-null, which
        // it is only when CastContext was obtained.
        sessionManager.endCurrentSession(true);
        if (msg != null) {
            showError(msg);
        }
    }

    final void showError(String msg) {
        // A null msg falls back to the generic cast error text.
        PlayerEventHelper.postMessage(msg == null ? context.getString(R.string.ccl_error_text) : msg);
    }

    /**
     * Finds the first track whose language matches, ignoring case, and sends changeAudio with that
     * track's language and id. Example: tracks [es, en] and "EN" give index 1. When nothing
     * matches, the index stays -1 and nothing is sent, but the language is still recorded.
     */
    public final void setAudioLanguage(String language) {
        if (audioTracks == null) {

            return;
        }

        if (selectedAudioLanguage == null || selectedAudioLanguage != language) {
            selectedAudioIndex = -1;
            for (int i = 0; i < audioTracks.size(); i++) {
                if (audioTracks.get(i).language.equalsIgnoreCase(language)) {
                    selectedAudioIndex = i;
                    break;
                }
            }

            if (selectedAudioIndex != -1 && audioTracks != null && selectedAudioIndex < audioTracks.size()) {
                CastSubtitle subtitle = audioTracks.get(selectedAudioIndex);
                JSONObject jSONObject = new JSONObject();
                JSONObject json = new JSONObject();
                try {
                    json.put("language", subtitle.language);
                    json.put("id", subtitle.id);
                    jSONObject.put("type", "changeAudio");
                    jSONObject.put("value", json);
                } catch (JSONException ignored) {
                }

                String str = jSONObject.toString();
                sendMessage(str);
            }

            selectedAudioLanguage = language;
        }
    }

    /**
     * Selects the first track with that id. An unknown id changes nothing.
     */
    public final void selectSubtitleById(long id) {
        if (subtitleTracks == null) {
            return;
        }
        for (int i = 0; i < subtitleTracks.size(); i++) {
            if (subtitleTracks.get(i).id == id) {
                setSubtitleIndex(i);
                return;
            }
        }
    }

    /**
     * Example: with 3 tracks and index 1 selected, 1 does nothing, 2 enables track 2, -1 sends
     * disableSubtitle, and 3 is ignored.
     */
    public final void setSubtitleIndex(int index) {
        // Indexes that are out of range or already selected are ignored. Index -1 turns subtitles
        // off through the disable branch below.
        if (subtitleTracks == null || index < -1 || index >= subtitleTracks.size() || index == selectedSubtitleIndex) {
            return;
        }

        // The index is stored before the message goes out, so it stays selected even if the send
        // is dropped.
        selectedSubtitleIndex = index;

        if (selectedSubtitleIndex == -1) {
            disableSubtitle();
            return;
        }

        enableSubtitle();
    }

    private void disableSubtitle() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("type", "disableSubtitle");
            jSONObject.put("value", true);
        } catch (JSONException ignored) {
        }

        String str = jSONObject.toString();
        sendMessage(str);
    }


    /**
     * The -1 check matters only for direct calls, because setSubtitleIndex already routes -1 to
     * disableSubtitle.
     */
    private void enableSubtitle() {
        if (selectedSubtitleIndex == -1) {
            return ;
        }
        CastSubtitle subtitle = subtitleTracks.get(selectedSubtitleIndex);
        JSONObject jSONObject = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            json.put("language", subtitle.language);
            json.put("id", subtitle.id);
            jSONObject.put("type", "enableSubtitle");
            jSONObject.put("value", json);
        } catch (JSONException ignored) {
        }

        String str = jSONObject.toString();
        sendMessage(str);
    }


    /**
     * Audio entries always get id -1, so changeAudio sends id -1. An entry missing "key" or
     * "value" is skipped; the list can then be shorter than the array, and indexes no longer line
     * up with array positions.
     */
    public final void setAudioTracks(JSONArray array) {
        if (array == null) {
            return ;
        }

        audioTracks = new ArrayList<>(array.length());

        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject str = (JSONObject)array.get(i);
                List<CastSubtitle> l = audioTracks;
                CastSubtitle r = new CastSubtitle(-1L, str.getString("key"), str.getString("value"));
                l.add(r);
            } catch (JSONException ignored) {
            }
        }
 }

    public final void setSubtitleTracks(JSONArray array) {
        if (array == null) {
            return ;
        }

        // The selection is reset because old indexes pointed into the previous list.
        subtitleTracks = new ArrayList<>(array.length());
        selectedSubtitleIndex = -1;
        for (int i = 0 ; i < array.length() ; i++)
        {
            try
            {
                JSONObject str = (JSONObject)array.get(i);
                List<CastSubtitle> l = subtitleTracks;
                // Unlike audio, ids come from each entry's "id", and an entry lacking "id", "key"
                // or "value" is skipped.
                CastSubtitle r = new CastSubtitle(str.getInt("id"), str.getString("key"), str.getString("value"));
                l.add(r);
            }
            catch (JSONException ignored)
            {
            }
        }

    }

    public final String getDeviceName() {
        // Falls back to the literal "Chromecast" before any device is known.
        return castDevice != null ? TextSanitizer.stripInvalidChars(castDevice.getFriendlyName()) : "Chromecast";
    }

    /**
     * Returns 0, which equals MediaStatus.PLAYER_STATE_UNKNOWN, when there is no session, client
     * or status.
     */
    public final int getPlayerState() {
        if (castSession == null) {
            return 0;
        }
        com.google.android.gms.cast.framework.media.RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return 0;
        }
        MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
        if (mediaStatus == null) {
            return 0;
        }
        return mediaStatus.getPlayerState();
    }

    /*
        Handle an error message from the cast-receiver and disconnect the device
    */
    void processErrorMessage(JSONObject json) {
        try {
            // getString throws when "id" or "msg" is absent; the catch only prints the trace, so
            // no disconnect happens. A null json sends a null id to fromErrorString.
            String id = json != null ? json.getString("id") : null;
            String msg = json != null ? json.getString("msg") : null;
            // An id the app does not know is UNKNOWN. Every code disconnects with the receiver's
            // message.
            CastErrorType errorCode = CastErrorParserKt.fromErrorString(id);
            switch (errorCode) {
                default:
                    disconnectDevice(msg);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers messageListener on the namespace before anything is sent, so the receiver's
     * replies are handled. castDevice is read here because buildSessionToken and the
     * trusted-device requests need it.
     */
    void onApplicationConnected(CastSession session) {
        castSession = session;
        try {
            castSession.setMessageReceivedCallbacks(CastMessageReceiver.getNamespace(), messageListener);
        } catch (IOException ignored) {
        }
        ApplicationMetadata applicationMetadata = session.getApplicationMetadata();
        castDevice = castSession.getCastDevice();
        String debugMessage = "[onApplicationConnected] " + applicationMetadata.getName() + "  mDevice[" + castDevice + "]";
        if (castDevice != null) {
            // Reuse the known user when the same device connects again
            if (userId != 0L && lastDeviceId != null && lastDeviceId.equals(castDevice.getDeviceId())) {
                sessionToken = buildSessionToken();
                sendStartRequest();
            } else {
                // CastUserCallback continues from here: it stores the user id, builds the token
                // and starts the sign-in chain.
                UserManager.getInstance(context).getUser(new CastUserCallback(this));
            }
        } else {
            // Without a device, the token is cleared and nothing is sent to the receiver.
            sessionToken = null;
            castDevice = null;
        }
    }

    void onApplicationDisconnected(int statusCode) {
        // Posts the disconnect status code on the default EventBus after marking media as not
        // ready.
        mediaReady = false;
        EventBus.getDefault().post(new OnCastDisconnectEvent(statusCode));
    }
}
