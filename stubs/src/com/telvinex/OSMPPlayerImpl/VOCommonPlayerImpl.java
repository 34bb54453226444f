/*
 * Each open, close or destroy bumps generation. A loader on the shared daemon pool posts its
 * result through the handler, tagged with the session it started under, so the result of a
 * superseded open is dropped. When a fetch fails, VO_OSMP_SRC_CB_IO_HTTP_DOWNLOAD_FAIL is sent
 * first, with a Failure, and then the specific event; on success the Media is stored and the
 * player stays STOPPED until start. While PLAYING, a VOD position is basePosition plus the time
 * since playStartedAt; a live position is a non-positive offset that cannot go below minus the
 * window. start schedules the completion runnable for the VOD time left; pause, stop and reset
 * cancel it, and a seek reschedules it. Track choices wait in pending until commitSelection copies
 * them to selected, where -1 means automatic, which plays the video of the highest bitrate.
 */
package com.telvinex.OSMPPlayerImpl;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.telvinex.OSMPPlayer.VOCommonPlayer;
import com.telvinex.OSMPPlayer.VOCommonPlayerAssetSelection.VOOSMPAssetIndex;
import com.telvinex.OSMPPlayer.VOCommonPlayerAssetSelection.VOOSMPAssetProperty;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT;
import com.telvinex.OSMPPlayer.VOOSMPHTTPDownloadFailure;
import com.telvinex.OSMPPlayer.VOOSMPInitParam;
import com.telvinex.OSMPPlayer.VOOSMPOpenParam;
import com.telvinex.OSMPPlayer.VOOSMPType;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_STATUS;
import com.telvinex.OSMPPlayer.VOOSMPDrmLicenseManager;
import com.telvinex.VOOSMPStreamingDownloaderImpl.VOOSMPStreamingDownloaderImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * Stand-in for the native player SDK's player (com.telvinex.OSMPPlayerImpl.VOCommonPlayerImpl and
 * its native library, not in the tree). A renderer that renders nothing: open() really fetches the
 * URL over HTTP (and the first variant of an HLS master playlist), or reads a local file (a path or a
 * file: URL, e.g. a download's manifest) and the files its manifest names, reads the track lists and the
 * timing from what it got (HLS, DASH, Smooth Streaming; anything else counts as one progressive
 * file with one video and one audio track), and reports the SDK's events on the creating thread's
 * looper: open finished, buffering, render start, seek complete, play complete, bitrate change and
 * the download/connection errors. Position runs on SystemClock while playing. It decrypts nothing:
 * the DRM plug-in named by setDRMLibrary is told, for the open param's licence manager context,
 * whether what was opened is protected (clear content needs no licence).
 */
public class VOCommonPlayerImpl implements VOCommonPlayer {

    private static final ExecutorService NETWORK = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "osmp-standin");
        t.setDaemon(true);
        return t;
    });
    private static final Pattern ATTR = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");

    private final Handler handler;
    private VOCommonPlayerListener listener;
    private final Map<String, Object> settings = new HashMap<>();

    private int generation;
    private String url;
    private String drmLibrary;
    private VOOSMPDrmLicenseManager licenseManager;
    private Media media;
    private VO_OSMP_STATUS status = VO_OSMP_STATUS.VO_OSMP_STATUS_INITIALIZING;
    private boolean rendered;
    private boolean suspendedWhilePlaying;
    /** Position (VOD) or live offset at playStartedAt; see getPosition. */
    private long basePosition;
    private long playStartedAt;
    private long pausedAt;
    private final int[] selected = {-1, -1, -1};
    private final int[] pending = {-1, -1, -1};
    private boolean subtitleEnabled;
    private final Runnable completion = () -> {
        if (status == VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING && media != null && !media.live) {
            basePosition = media.durationMs;
            status = VO_OSMP_STATUS.VO_OSMP_STATUS_STOPPED;
            send(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_PLAY_COMPLETE, 0, 0, null);
        }
    };

    public VOCommonPlayerImpl() {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        handler = new Handler(looper);
    }

    @Override
    public VO_OSMP_RETURN_CODE init(VOOSMPType.VO_OSMP_PLAYER_ENGINE engine, VOOSMPInitParam param) {
        settings.put("engine", engine);
        settings.put("libraryPath", param != null ? param.getLibraryPath() : null);
        status = VO_OSMP_STATUS.VO_OSMP_STATUS_STOPPED;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE setOnEventListener(VOCommonPlayerListener listener) {
        this.listener = listener;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE open(final String url, VOOSMPType.VO_OSMP_SRC_FLAG flag,
            VOOSMPType.VO_OSMP_SRC_FORMAT format, VOOSMPOpenParam openParam) {
        if (url == null || url.isEmpty()) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_ARGUMENT;
        }
        reset();
        this.url = url;
        licenseManager = openParam != null ? openParam.getDrmLicenseManager() : null;
        status = VO_OSMP_STATUS.VO_OSMP_STATUS_LOADING;
        final int session = ++generation;
        NETWORK.execute(() -> load(session, url));
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    /** Runs on a network thread; every outcome is reported on the player's looper. */
    private void load(final int session, final String source) {
        Media result;
        try {
            Fetch main = fetch(source);
            if (main.code >= 400) {
                post(session, null, new Failure(source, main.code, main.statusLine),
                        VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DOWNLOAD_FAIL, main.code);
                return;
            }
            result = Media.parse(source, main.text);
            for (String file : local(source) ? result.files : new ArrayList<String>()) {
                // a local manifest's files are opened as the SDK opens them: a missing one fails the open
                String address = new File(file).isAbsolute() || file.contains(":") ? file : new File(path(source).getParentFile(), file).getPath();
                Fetch part = fetch(address);
                if (part.code >= 400) {
                    post(session, null, new Failure(address, part.code, part.statusLine),
                            VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DOWNLOAD_FAIL, part.code);
                    return;
                }
            }
            if (result.variantUrl != null) {
                Fetch variant = fetch(result.variantUrl);
                if (variant.code < 400) {
                    result.readHlsMediaPlaylist(variant.text);
                }
            }
        } catch (IOException e) {
            post(session, null, new Failure(source, 0, String.valueOf(e)),
                    VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CONNECTION_FAIL, 0);
            return;
        } catch (RuntimeException e) {
            post(session, null, null, VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_PLAYLIST_PARSE_ERR, 0);
            return;
        }
        post(session, result, null, VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_OPEN_FINISHED,
                VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE.getValue());
    }

    private void post(final int session, final Media result, final Failure failure, final VO_OSMP_CB_EVENT_ID event,
            final int param1) {
        handler.post(() -> {
            if (session != generation) {
                return;
            }
            if (failure != null) {
                send(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_IO_HTTP_DOWNLOAD_FAIL, failure.code, 0, failure);
            }
            if (result == null) {
                status = VO_OSMP_STATUS.VO_OSMP_STATUS_STOPPED;
                send(event, param1, 0, null);
                return;
            }
            media = result;
            basePosition = 0;
            VOOSMPStreamingDownloaderImpl.DrmPlugin plugin = VOOSMPStreamingDownloaderImpl.drmPlugin(drmLibrary);
            if (plugin != null && licenseManager != null) {
                plugin.contentOpened(licenseManager.getContext(), result.protectedContent);
            }
            status = VO_OSMP_STATUS.VO_OSMP_STATUS_STOPPED;
            send(event, param1, 0, null);
        });
    }

    private void send(VO_OSMP_CB_EVENT_ID event, int param1, int param2, Object obj) {
        if (listener != null) {
            listener.onVOEvent(event, param1, param2, obj);
        }
    }

    /** A path or a file: URL, which the SDK opens from the device's storage. */
    private static boolean local(String address) {
        return !address.matches("(?i)[a-z][a-z0-9+.-]*:.*") || address.regionMatches(true, 0, "file:", 0, 5);
    }

    private static File path(String address) {
        return address.regionMatches(true, 0, "file:", 0, 5) ? new File(URI.create(address)) : new File(address);
    }

    private static Fetch fetch(String address) throws IOException {
        if (local(address)) {
            Fetch result = new Fetch();
            File file = path(address);
            result.code = file.isFile() ? 200 : 404;
            result.statusLine = result.code + (file.isFile() ? " OK" : " Not Found");
            if (file.isFile()) {
                try (InputStream in = new FileInputStream(file)) {
                    result.text = read(in);
                }
            }
            return result;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setInstanceFollowRedirects(true);
        try {
            Fetch result = new Fetch();
            result.code = connection.getResponseCode();
            result.statusLine = result.code + " " + connection.getResponseMessage();
            if (result.code < 400) {
                try (InputStream in = connection.getInputStream()) {
                    result.text = read(in);
                }
            }
            return result;
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // A manifest is small; of a media file the first bytes are enough to tell it is one.
        while (out.size() < 1 << 20 && (n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    @Override
    public VO_OSMP_RETURN_CODE close() {
        reset();
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    private void reset() {
        handler.removeCallbacks(completion);
        generation++;
        media = null;
        rendered = false;
        basePosition = 0;
        status = VO_OSMP_STATUS.VO_OSMP_STATUS_STOPPED;
        for (int i = 0; i < 3; i++) {
            selected[i] = pending[i] = -1;
        }
    }

    @Override
    public VO_OSMP_RETURN_CODE start() {
        if (media == null) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        }
        if (status == VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
        }
        if (media.live && status == VO_OSMP_STATUS.VO_OSMP_STATUS_PAUSED) {
            basePosition = getPosition();
        }
        status = VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING;
        playStartedAt = SystemClock.elapsedRealtime();
        send(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_START_BUFFER, 0, 0, null);
        send(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_STOP_BUFFER, 0, 0, null);
        if (!rendered) {
            rendered = true;
            Track video = media.video.get(playingVideo());
            send(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_SIZE_CHANGED, video.width, video.height, null);
            send(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_RENDER_START, 0, 0, null);
        }
        scheduleCompletion();
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (media != null && !media.live && media.durationMs > 0 && status == VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING) {
            handler.postDelayed(completion, Math.max(0, media.durationMs - getPosition()));
        }
    }

    @Override
    public VO_OSMP_RETURN_CODE pause() {
        if (status != VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        }
        basePosition = getPosition();
        pausedAt = SystemClock.elapsedRealtime();
        status = VO_OSMP_STATUS.VO_OSMP_STATUS_PAUSED;
        handler.removeCallbacks(completion);
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE stop() {
        handler.removeCallbacks(completion);
        basePosition = 0;
        status = VO_OSMP_STATUS.VO_OSMP_STATUS_STOPPED;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE destroy() {
        reset();
        listener = null;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE suspend(boolean keepAudio) {
        suspendedWhilePlaying = status == VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING;
        if (suspendedWhilePlaying) {
            pause();
        }
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE resume(View view) {
        if (view != null) {
            setView(view);
        }
        if (suspendedWhilePlaying) {
            suspendedWhilePlaying = false;
            return start();
        }
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public boolean canBePaused() {
        return media != null;
    }

    @Override
    public long setPosition(long position) {
        if (media == null) {
            return -1;
        }
        long target = media.live ? Math.max(-media.windowMs, Math.min(0, position))
                : Math.max(0, media.durationMs > 0 ? Math.min(media.durationMs, position) : position);
        basePosition = target;
        playStartedAt = pausedAt = SystemClock.elapsedRealtime();
        scheduleCompletion();
        handler.post(() -> send(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_SEEK_COMPLETE, 0, 0, null));
        return target;
    }

    @Override
    public long getPosition() {
        if (media == null) {
            return 0;
        }
        long now = SystemClock.elapsedRealtime();
        if (media.live) {
            // Playing keeps the distance to the live edge; a pause falls behind it.
            long behind = status == VO_OSMP_STATUS.VO_OSMP_STATUS_PAUSED ? now - pausedAt : 0;
            return Math.max(-media.windowMs, basePosition - behind);
        }
        long position = basePosition + (status == VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING ? now - playStartedAt : 0);
        return media.durationMs > 0 ? Math.min(position, media.durationMs) : position;
    }

    @Override
    public long getDuration() {
        return media == null ? 0 : media.live ? media.windowMs : media.durationMs;
    }

    @Override
    public long getMinPosition() {
        return media != null && media.live ? -media.windowMs : 0;
    }

    @Override
    public boolean isLiveStreaming() {
        return media != null && media.live;
    }

    @Override
    public VO_OSMP_STATUS getPlayerStatus() {
        return status;
    }

    /** The status as the in-tree SDK code (VOCommonPlayerJavaImpl) asks for it. */
    public VO_OSMP_STATUS getPlayerState() {
        return status;
    }

    /** An event the native layer (VOCommonPlayerJNI) raises: handed to the listener on the player's looper. */
    public void onVOEventInternal(final int id, final long param1, final long param2, final Object obj) {
        handler.post(() -> send(VO_OSMP_CB_EVENT_ID.valueOf(id), (int) param1, (int) param2, obj));
    }

    @Override
    public VO_OSMP_RETURN_CODE setView(View view) {
        settings.put("view", view);
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE setViewSize(int width, int height) {
        settings.put("viewSize", width + "x" + height);
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE setSurfaceChangeFinished() {
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE setInitialBufferingTime(int time) {
        settings.put("initialBuffering", time);
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE setMaxBufferingTime(int time) {
        settings.put("maxBuffering", time);
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE setPlaybackBufferingTime(int time) {
        settings.put("playbackBuffering", time);
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    /** What is left to play, up to the maximum buffering time. */
    @Override
    public int getValidBufferDuration() {
        if (media == null) {
            return 0;
        }
        long left = media.live ? -getPosition() : Math.max(0, media.durationMs - getPosition());
        Object max = settings.get("maxBuffering");
        return (int) (max instanceof Integer ? Math.min(left, (Integer) max) : left);
    }

    @Override
    public int getVideoCount() {
        return media == null ? 0 : media.video.size();
    }

    @Override
    public int getAudioCount() {
        return media == null ? 0 : media.audio.size();
    }

    @Override
    public int getSubtitleCount() {
        return media == null ? 0 : media.subtitles.size();
    }

    @Override
    public VOOSMPAssetProperty getVideoProperty(int index) {
        return track(media == null ? null : media.video, index);
    }

    @Override
    public VOOSMPAssetProperty getAudioProperty(int index) {
        return track(media == null ? null : media.audio, index);
    }

    @Override
    public VOOSMPAssetProperty getSubtitleProperty(int index) {
        return track(media == null ? null : media.subtitles, index);
    }

    private static Track track(List<Track> tracks, int index) {
        return tracks != null && index >= 0 && index < tracks.size() ? tracks.get(index) : null;
    }

    @Override
    public VO_OSMP_RETURN_CODE selectVideo(int index) {
        return choose(0, index, getVideoCount());
    }

    @Override
    public VO_OSMP_RETURN_CODE selectAudio(int index) {
        return choose(1, index, getAudioCount());
    }

    @Override
    public VO_OSMP_RETURN_CODE selectSubtitle(int index) {
        return choose(2, index, getSubtitleCount());
    }

    private VO_OSMP_RETURN_CODE choose(int kind, int index, int count) {
        if (index < -1 || index >= count) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_ARGUMENT;
        }
        pending[kind] = index;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE commitSelection() {
        int before = media == null ? -1 : playingVideo();
        System.arraycopy(pending, 0, selected, 0, 3);
        if (media != null && rendered && playingVideo() != before) {
            send(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_INFO,
                    VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_BITRATE_CHANGE.getValue(),
                    media.video.get(playingVideo()).bitrate, null);
        }
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    /** The chosen video, or on automatic selection the one of the highest bitrate. */
    private int playingVideo() {
        if (selected[0] >= 0) {
            return selected[0];
        }
        int best = 0;
        for (int i = 1; i < media.video.size(); i++) {
            if (media.video.get(i).bitrate > media.video.get(best).bitrate) {
                best = i;
            }
        }
        return best;
    }

    @Override
    public VOOSMPAssetIndex getCurrentSelection() {
        return new Index(selected[0], selected[1], subtitleEnabled ? selected[2] : -1);
    }

    @Override
    public VOOSMPAssetIndex getPlayingAsset() {
        if (media == null) {
            return new Index(-1, -1, -1);
        }
        return new Index(playingVideo(), media.audio.isEmpty() ? -1 : Math.max(0, selected[1]),
                subtitleEnabled ? selected[2] : -1);
    }

    @Override
    public VO_OSMP_RETURN_CODE enableSubtitle(boolean enable) {
        subtitleEnabled = enable;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitlePath(String path) {
        settings.put("subtitlePath", path);
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitleBoundingBox(int top, int left, int bottom, int right) {
        settings.put("subtitleBox", new int[]{top, left, bottom, right});
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitleGravity(VOOSMPType.VO_OSMP_HORIZONTAL horizontal, VOOSMPType.VO_OSMP_VERTICAL vertical) {
        settings.put("subtitleGravity", horizontal + "/" + vertical);
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitleFontSizeScale(int scale) {
        settings.put("subtitleScale", scale);
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE setDefaultAudioLanguage(String language) {
        settings.put("audioLanguage", language);
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE setDRMLibrary(String libraryName, String apiName) {
        drmLibrary = libraryName;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE setLicenseContent(byte[] data) {
        return data == null ? VO_OSMP_RETURN_CODE.VO_OSMP_ERR_ARGUMENT : VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE setDeviceCapabilityByFile(String path) {
        settings.put("capabilityFile", path);
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE setSmoothBAWhiteListFile(String path) {
        settings.put("whiteListFile", path);
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE addConfiguration(String json) {
        settings.put("configuration", json);
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public String getVersion(VOOSMPType.VO_OSMP_MODULE_TYPE module) {
        return "stand-in";
    }

    @Override
    public int[] getVideoDecodingBitrate() {
        if (media == null || status != VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING) {
            return null;
        }
        return new int[]{media.video.get(playingVideo()).bitrate};
    }

    /** One HTTP answer. */
    private static final class Fetch {
        int code;
        String statusLine;
        String text = "";
    }

    private static final class Failure implements VOOSMPHTTPDownloadFailure {
        final String url;
        final int code;
        final String response;

        Failure(String url, int code, String response) {
            this.url = url;
            this.code = code;
            this.response = response;
        }

        @Override
        public String getURL() {
            return url;
        }

        @Override
        public VO_OSMP_HTTP_DOWNLOAD_FAILURE_REASON getReason() {
            return code == 0 ? VO_OSMP_HTTP_DOWNLOAD_FAILURE_REASON.VO_OSMP_HTTP_CONNECT_FAILED
                    : code >= 500 ? VO_OSMP_HTTP_DOWNLOAD_FAILURE_REASON.VO_OSMP_HTTP_SERVER_ERROR
                    : VO_OSMP_HTTP_DOWNLOAD_FAILURE_REASON.VO_OSMP_HTTP_CLIENT_ERROR;
        }

        @Override
        public String getResponse() {
            return response;
        }

        @Override
        public String toString() {
            return response + " " + url;
        }
    }

    private static final class Index implements VOOSMPAssetIndex {
        final int video;
        final int audio;
        final int subtitle;

        Index(int video, int audio, int subtitle) {
            this.video = video;
            this.audio = audio;
            this.subtitle = subtitle;
        }

        @Override
        public int getVideoIndex() {
            return video;
        }

        @Override
        public int getAudioIndex() {
            return audio;
        }

        @Override
        public int getSubtitleIndex() {
            return subtitle;
        }
    }

    /** A track as key/value properties (description, language, codec, bitrate). */
    static final class Track implements VOOSMPAssetProperty {
        final Map<String, Object> properties = new LinkedHashMap<>();
        int bitrate;
        int width;
        int height;

        Track(String description, String language, String codec, int bitrate) {
            this.bitrate = bitrate;
            properties.put("description", description);
            if (language != null) {
                properties.put("language", language);
            }
            if (codec != null) {
                properties.put("codec", codec);
            }
            if (bitrate > 0) {
                properties.put("bitrate", bitrate + " bps");
            }
        }

        @Override
        public int getPropertyCount() {
            return properties.size();
        }

        @Override
        public String getKey(int index) {
            return new ArrayList<>(properties.keySet()).get(index);
        }

        @Override
        public Object getValue(int index) {
            return new ArrayList<>(properties.values()).get(index);
        }

        @Override
        public String toString() {
            return properties.toString();
        }
    }

    /** What was opened: tracks and timing read from the manifest. */
    static final class Media {
        final List<Track> video = new ArrayList<>();
        final List<Track> audio = new ArrayList<>();
        final List<Track> subtitles = new ArrayList<>();
        boolean live;
        boolean protectedContent;
        long durationMs;
        long windowMs;
        String variantUrl;
        /** The files a DASH manifest names (segments, initialisation, BaseURL). */
        final List<String> files = new ArrayList<>();

        static Media parse(String source, String text) {
            Media media = new Media();
            String head = text.trim();
            media.protectedContent = head.contains("<ContentProtection") || head.contains("<Protection")
                    || head.contains("#EXT-X-SESSION-KEY") || (head.contains("#EXT-X-KEY") && !head.contains("METHOD=NONE"));
            if (head.startsWith("#EXTM3U")) {
                media.readHls(source, head);
            } else if (head.contains("<MPD")) {
                media.readDash(head);
            } else if (head.contains("<SmoothStreamingMedia")) {
                media.readSmooth(head);
            } else if (head.startsWith("<") || head.startsWith("{")) {
                throw new IllegalArgumentException("not a media resource");
            }
            if (media.video.isEmpty()) {
                media.video.add(new Track("Video", null, null, 0));
            }
            if (media.audio.isEmpty()) {
                media.audio.add(new Track("Audio", "und", "AAC", 0));
            }
            return media;
        }

        private void readHls(String source, String text) {
            String[] lines = text.split("\\r?\\n");
            Map<String, String> audioCodecByGroup = new HashMap<>();
            List<Map<String, String>> renditions = new ArrayList<>();
            for (int i = 0; i < lines.length; i++) {
                String line = lines[i].trim();
                if (line.startsWith("#EXT-X-MEDIA:")) {
                    renditions.add(attributes(line));
                } else if (line.startsWith("#EXT-X-STREAM-INF:")) {
                    Map<String, String> a = attributes(line);
                    String codecs = a.getOrDefault("CODECS", "");
                    Track t = new Track("Video " + a.getOrDefault("RESOLUTION", ""), null,
                            codecs.contains("hvc1") || codecs.contains("hev1") ? "H265" : "H264",
                            (int) number(a.get("BANDWIDTH")));
                    String[] size = a.getOrDefault("RESOLUTION", "0x0").split("x");
                    t.width = (int) number(size[0]);
                    t.height = size.length > 1 ? (int) number(size[1]) : 0;
                    video.add(t);
                    if (a.containsKey("AUDIO")) {
                        audioCodecByGroup.put(a.get("AUDIO"), codecs.contains("ec-3") ? "EAC3" : "AAC");
                    }
                    while (++i < lines.length && (lines[i].trim().isEmpty() || lines[i].trim().startsWith("#"))) {
                        // the variant's URI follows its tags
                    }
                    if (i < lines.length && variantUrl == null) {
                        variantUrl = resolve(source, lines[i].trim());
                    }
                }
            }
            for (Map<String, String> r : renditions) {
                String name = r.getOrDefault("NAME", r.get("LANGUAGE"));
                if ("AUDIO".equals(r.get("TYPE"))) {
                    audio.add(new Track(name, r.getOrDefault("LANGUAGE", "und"),
                            audioCodecByGroup.getOrDefault(r.get("GROUP-ID"), "AAC"), 0));
                } else if ("SUBTITLES".equals(r.get("TYPE"))) {
                    subtitles.add(new Track(name, r.getOrDefault("LANGUAGE", "und"), "WebVTT", 0));
                }
            }
            if (variantUrl == null) {
                readHlsMediaPlaylist(text);
            }
        }

        void readHlsMediaPlaylist(String text) {
            long total = 0;
            Matcher m = Pattern.compile("#EXTINF:([0-9.]+)").matcher(text);
            while (m.find()) {
                total += (long) (Double.parseDouble(m.group(1)) * 1000);
            }
            live = !text.contains("#EXT-X-ENDLIST");
            protectedContent |= text.contains("#EXT-X-KEY") && !text.contains("METHOD=NONE");
            durationMs = live ? 0 : total;
            windowMs = live ? total : 0;
        }

        private void readDash(String text) {
            Matcher named = Pattern.compile("(?:media|sourceURL)=\"([^\"]+)\"|<BaseURL>([^<]+)</BaseURL>").matcher(text);
            while (named.find()) {
                files.add(named.group(1) != null ? named.group(1) : named.group(2).trim());
            }
            live = attribute(text, "MPD", "type").equals("dynamic");
            long duration = isoDuration(attribute(text, "MPD", "mediaPresentationDuration"));
            durationMs = live ? 0 : duration;
            windowMs = live ? isoDuration(attribute(text, "MPD", "timeShiftBufferDepth")) : 0;
            Matcher sets = Pattern.compile("<AdaptationSet([^>]*)>(.*?)</AdaptationSet>", Pattern.DOTALL).matcher(text);
            while (sets.find()) {
                String set = sets.group(1);
                String kind = value(set, "contentType") + value(set, "mimeType");
                String lang = value(set, "lang");
                Matcher reps = Pattern.compile("<Representation([^>]*)").matcher(sets.group(2));
                while (reps.find()) {
                    String rep = reps.group(1);
                    int bandwidth = (int) number(value(rep, "bandwidth"));
                    String codecs = value(rep, "codecs") + value(set, "codecs");
                    if (kind.contains("video")) {
                        Track t = new Track("Video " + value(rep, "width") + "x" + value(rep, "height"), null,
                                codecs.startsWith("hev") || codecs.startsWith("hvc") ? "H265" : "H264", bandwidth);
                        t.width = (int) number(value(rep, "width"));
                        t.height = (int) number(value(rep, "height"));
                        video.add(t);
                    } else if (kind.contains("audio")) {
                        audio.add(new Track("Audio " + lang, lang.isEmpty() ? "und" : lang,
                                codecs.contains("ec-3") ? "EAC3" : "AAC", bandwidth));
                        break;
                    } else if (kind.contains("text") || kind.contains("ttml") || kind.contains("vtt")) {
                        subtitles.add(new Track("Subtitles " + lang, lang.isEmpty() ? "und" : lang, "TTML", 0));
                        break;
                    }
                }
            }
        }

        private void readSmooth(String text) {
            live = attribute(text, "SmoothStreamingMedia", "IsLive").equalsIgnoreCase("true");
            long scale = number(attribute(text, "SmoothStreamingMedia", "TimeScale"));
            long duration = number(attribute(text, "SmoothStreamingMedia", "Duration")) * 1000 / (scale > 0 ? scale : 10000000L);
            long window = number(attribute(text, "SmoothStreamingMedia", "DVRWindowLength")) * 1000 / (scale > 0 ? scale : 10000000L);
            durationMs = live ? 0 : duration;
            windowMs = live ? window : 0;
            Matcher streams = Pattern.compile("<StreamIndex([^>]*)>(.*?)</StreamIndex>", Pattern.DOTALL).matcher(text);
            while (streams.find()) {
                String stream = streams.group(1);
                String type = value(stream, "Type");
                String lang = value(stream, "Language");
                Matcher levels = Pattern.compile("<QualityLevel([^>]*)").matcher(streams.group(2));
                while (levels.find()) {
                    String level = levels.group(1);
                    int bitrate = (int) number(value(level, "Bitrate"));
                    if (type.equals("video")) {
                        Track t = new Track("Video " + value(level, "MaxWidth") + "x" + value(level, "MaxHeight"), null,
                                "H264", bitrate);
                        t.width = (int) number(value(level, "MaxWidth"));
                        t.height = (int) number(value(level, "MaxHeight"));
                        video.add(t);
                    } else if (type.equals("audio")) {
                        audio.add(new Track(value(stream, "Name"), lang.isEmpty() ? "und" : lang,
                                value(level, "FourCC").equalsIgnoreCase("EC-3") ? "EAC3" : "AAC", bitrate));
                        break;
                    } else if (type.equals("text")) {
                        subtitles.add(new Track(value(stream, "Name"), lang.isEmpty() ? "und" : lang, "TTML", 0));
                        break;
                    }
                }
            }
        }

        private static Map<String, String> attributes(String line) {
            Map<String, String> out = new HashMap<>();
            Matcher m = ATTR.matcher(line.substring(line.indexOf(':') + 1));
            while (m.find()) {
                out.put(m.group(1), m.group(2).replace("\"", ""));
            }
            return out;
        }

        private static String attribute(String text, String element, String name) {
            Matcher m = Pattern.compile("<" + element + "([^>]*)>").matcher(text);
            return m.find() ? value(m.group(1), name) : "";
        }

        private static String value(String attributes, String name) {
            Matcher m = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(attributes);
            return m.find() ? m.group(1) : "";
        }

        private static long number(String text) {
            try {
                return text == null || text.isEmpty() ? 0 : Long.parseLong(text.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** An ISO-8601 duration such as PT1H2M3.5S, in milliseconds. */
        private static long isoDuration(String text) {
            Matcher m = Pattern.compile("P(?:(\\d+)D)?T?(?:(\\d+)H)?(?:(\\d+)M)?(?:([0-9.]+)S)?").matcher(text);
            if (text.isEmpty() || !m.matches()) {
                return 0;
            }
            double seconds = (m.group(1) != null ? Long.parseLong(m.group(1)) * 86400 : 0)
                    + (m.group(2) != null ? Long.parseLong(m.group(2)) * 3600 : 0)
                    + (m.group(3) != null ? Long.parseLong(m.group(3)) * 60 : 0)
                    + (m.group(4) != null ? Double.parseDouble(m.group(4)) : 0);
            return (long) (seconds * 1000);
        }

        private static String resolve(String base, String ref) {
            try {
                return new URL(new URL(base), ref).toString();
            } catch (IOException e) {
                return ref;
            }
        }
    }
}
