/*
 * Downloads a stream for offline play in stages that must come in order: init stores the listener
 * and sets INITIALIZED, open with flag 0 fetches and parses the manifest on a worker thread into
 * the video, audio and subtitle track lists, and start fetches the committed tracks segment by
 * segment into the download folder, then writes a local DASH manifest naming the saved files. The
 * volatile state field is shared by the caller's thread and the worker. Pause, resume, stop, close
 * and fail change it under lock, and the worker checks it before each segment, so a pause or stop
 * takes effect only between segments. getDuration reads progress as the total and downloaded pair,
 * and each start, error or end reaches the listener as an event posted to the main looper. A
 * selection counts only after commitSelection. An out-of-range video choice is clamped to the
 * nearest valid index, and an invalid audio or subtitle choice is left out of the download.
 */
package com.telvinex.VOOSMPStreamingDownloaderImpl;

import android.os.Handler;
import android.os.Looper;

import com.telvinex.OSMPPlayer.VOCommonPlayerAssetSelection.VOOSMPAssetProperty;
import com.telvinex.OSMPPlayer.VOOSMPDrmLicenseManager;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_DOWNLOADER_STATE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.telvinex.VOOSMPStreamingDownloader.VOOSMPStreamingDownloader;
import com.telvinex.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderInitParam;
import com.telvinex.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderListener;
import com.telvinex.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderListener.VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID;
import com.telvinex.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderOpenParam;
import com.telvinex.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderProgressInfo;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

/*
 * Stand-in for the native player SDK's streaming downloader (com.telvinex.VOOSMPStreamingDownloaderImpl
 * and its native library, not in the tree). A small working downloader: open() fetches the manifest the
 * URL names (DASH MPD, HLS master or media playlist, or a single media file) and lists its tracks;
 * start() fetches the chosen video, audio and subtitle tracks into <saved path>/<download dir> and
 * writes manifest.mpd there, naming the local files; getDuration gives the progress segment by segment (a
 * paused download fetches no further segment); start, errors and the end are reported to the listener on
 * the main thread. Content is not decrypted (no DRM engine here):
 * for protected content the DRM plug-in named by setDRMLibrary (registerDrmPlugin) is asked for the
 * licence of the open param's licence manager context before anything is fetched; without it the
 * download fails with DRM_FAIL.
 */
public class VOOSMPStreamingDownloaderImpl implements VOOSMPStreamingDownloader {

    /** Name of the local manifest written into the download folder. */
    public static final String LOCAL_MANIFEST = "manifest.mpd";

    private static final int TIMEOUT_MS = 15000;

    /** The native side of a DRM plug-in named by setDRMLibrary: it acquires the keys of a context. */
    public interface DrmPlugin {
        /** A CustodianError code: 0 when the licence was obtained. */
        int acquireRights(long context);

        /** The player opened content in the context; clear content needs no licence. */
        default void contentOpened(long context, boolean protectedContent) {
        }
    }

    private static final Map<String, DrmPlugin> DRM_PLUGINS = new java.util.concurrent.ConcurrentHashMap<>();

    /** Makes a DRM plug-in library available under its name (what loading the .so does natively). */
    public static void registerDrmPlugin(String libraryName, DrmPlugin plugin) {
        DRM_PLUGINS.put(libraryName, plugin);
    }

    /** The DRM plug-in loaded under a name, or null (the player stand-in looks it up too). */
    public static DrmPlugin drmPlugin(String libraryName) {
        return libraryName == null ? null : DRM_PLUGINS.get(libraryName);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object lock = new Object();

    private volatile VO_OSMP_DOWNLOADER_STATE state;
    private VOOSMPStreamingDownloaderListener listener;
    private String drmLibrary;
    private String drmApiName;

    private File folder;
    private VOOSMPDrmLicenseManager licenseManager;
    private boolean protectedContent;
    private final List<Track> videos = new ArrayList<>();
    private final List<Track> audios = new ArrayList<>();
    private final List<Track> subtitles = new ArrayList<>();
    private int videoIndex = -1;
    private int audioIndex = -1;
    private int subtitleIndex = -1;
    private final int[] committed = {-1, -1, -1};
    private long totalDuration;
    private volatile long downloaded;
    private Thread worker;

    @Override
    public void setDRMLibrary(String libraryName, String apiName) {
        drmLibrary = libraryName;
        drmApiName = apiName;
    }

    @Override
    public VO_OSMP_RETURN_CODE init(VOOSMPStreamingDownloaderListener listener, VOOSMPStreamingDownloaderInitParam initParam) {
        this.listener = listener;
        state = VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_INITIALIZED;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE open(String url, int flag, String downloadSavedPath) {
        return open(url, flag, downloadSavedPath, new VOOSMPStreamingDownloaderOpenParam());
    }

    /**
     * flag 0 opens a remote stream for download (asynchronous: MANIFEST_OK then OPEN_COMPLETE, or
     * DOWNLOAD_MANIFEST_FAIL); any other flag opens an already downloaded local manifest for licence
     * work, synchronously and without events.
     */
    @Override
    public VO_OSMP_RETURN_CODE open(final String url, int flag, String downloadSavedPath, VOOSMPStreamingDownloaderOpenParam param) {
        if (state != VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_INITIALIZED || url == null) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        }
        String dir = param != null && param.getDownloadDir() != null ? param.getDownloadDir() : "";
        licenseManager = param != null ? param.getDrmLicenseManager() : null;
        folder = new File(downloadSavedPath == null ? "" : downloadSavedPath, dir);
        clearTracks();
        if (flag != 0) {
            File local = new File(url.startsWith("file://") ? url.substring(7) : url);
            if (!local.isFile()) {
                return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_FILE_OPEN_FAIL;
            }
            state = VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_OPENED;
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
        }
        state = VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_OPENING;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                openRemote(url);
            }
        }, "StreamingDownloader-open");
        worker.start();
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    private void openRemote(String url) {
        if (!folder.isDirectory() && !folder.mkdirs()) {
            fail(VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_CREATE_FOLDER_FAIL);
            return;
        }
        try {
            Fetched manifest = fetch(url);
            parse(url, manifest);
        } catch (Exception e) {
            fail(VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_DOWNLOAD_MANIFEST_FAIL);
            return;
        }
        if (state != VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_OPENING) {
            return;
        }
        post(VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_MANIFEST_OK);
        state = VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_OPENED;
        post(VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_OPEN_COMPLETE);
    }

    @Override
    public VO_OSMP_RETURN_CODE start() {
        if (state != VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_OPENED || videos.isEmpty()) {
            post(VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_SWITCH_STATUS_FAIL);
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        }
        final List<Track> chosen = new ArrayList<>();
        chosen.add(videos.get(Math.max(0, Math.min(committed[0], videos.size() - 1))));
        if (committed[1] >= 0 && committed[1] < audios.size()) {
            chosen.add(audios.get(committed[1]));
        }
        if (committed[2] >= 0 && committed[2] < subtitles.size()) {
            chosen.add(subtitles.get(committed[2]));
        }
        downloaded = 0;
        state = VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_DOWNLOADING;
        post(VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_START_DOWNLOADING);
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                download(chosen);
            }
        }, "StreamingDownloader-download");
        worker.start();
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    private void download(List<Track> chosen) {
        // Protected content needs its licence first, obtained by the DRM plug-in for the licence
        // manager's context.
        if (protectedContent) {
            DrmPlugin plugin = drmLibrary == null ? null : DRM_PLUGINS.get(drmLibrary);
            if (plugin == null || licenseManager == null || plugin.acquireRights(licenseManager.getContext()) != 0) {
                fail(VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_DRM_FAIL);
                return;
            }
        }
        Track video = chosen.get(0);
        // Progress in milliseconds where the stream gives segment durations, else in video segments:
        // the share of all chosen tracks' segments fetched so far.
        if (!(totalDuration > 0 && video.hasDurations())) {
            totalDuration = video.segments.size();
        }
        int total = 0, done = 0;
        for (Track track : chosen) {
            total += track.segments.size();
        }
        for (Track track : chosen) {
            for (int i = 0; i < track.segments.size(); i++) {
                if (!waitWhilePaused()) {
                    return;
                }
                Segment segment = track.segments.get(i);
                byte[] data;
                try {
                    data = fetch(segment.url).body;
                } catch (IOException e) {
                    fail(VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_DOWNLOAD_CHUNK_FAIL);
                    return;
                }
                segment.localName = track.kind.charAt(0) + "_" + track.id + "_" + i + extension(segment.url);
                File target = new File(folder, segment.localName);
                if (folder.getUsableSpace() < data.length) {
                    fail(VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_DISK_FULL);
                    return;
                }
                try {
                    write(target, data);
                } catch (IOException e) {
                    fail(VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_WRITE_CHUNK_FAIL);
                    return;
                }
                downloaded = totalDuration * ++done / total;
            }
        }
        try {
            write(new File(folder, LOCAL_MANIFEST), localManifest(chosen).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            fail(VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_WRITE_CHUNK_FAIL);
            return;
        }
        downloaded = totalDuration;
        post(VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_END);
    }

    /** Blocks while paused; false once the download was stopped or closed. */
    private boolean waitWhilePaused() {
        synchronized (lock) {
            while (state == VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_PAUSED) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    return false;
                }
            }
            return state == VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_DOWNLOADING;
        }
    }

    @Override
    public VO_OSMP_RETURN_CODE pause() {
        synchronized (lock) {
            if (state != VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_DOWNLOADING) {
                return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
            }
            state = VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_PAUSED;
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
        }
    }

    @Override
    public VO_OSMP_RETURN_CODE resume() {
        synchronized (lock) {
            if (state != VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_PAUSED) {
                return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
            }
            state = VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_DOWNLOADING;
            lock.notifyAll();
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
        }
    }

    @Override
    public VO_OSMP_RETURN_CODE stop() {
        synchronized (lock) {
            if (state != VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_DOWNLOADING
                    && state != VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_PAUSED) {
                return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
            }
            state = VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_STOPPED;
            lock.notifyAll();
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
        }
    }

    @Override
    public VO_OSMP_RETURN_CODE close() {
        synchronized (lock) {
            state = VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_INITIALIZED;
            lock.notifyAll();
        }
        clearTracks();
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE destroy() {
        close();
        listener = null;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    /** Deletes the local manifest and every file it names. */
    @Override
    public VO_OSMP_RETURN_CODE deleteContent(String localManifestPath) {
        if (localManifestPath == null) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_ARGUMENT;
        }
        File manifest = new File(localManifestPath.startsWith("file://") ? localManifestPath.substring(7) : localManifestPath);
        if (!manifest.isFile()) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_FILE_OPEN_FAIL;
        }
        try {
            String text = new String(read(manifest), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("media=\"([^\"/]+)\"").matcher(text);
            while (m.find()) {
                new File(manifest.getParentFile(), m.group(1)).delete();
            }
        } catch (IOException e) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_FILE_OPEN_FAIL;
        }
        manifest.delete();
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_DOWNLOADER_STATE getCurrentState() {
        return state;
    }

    @Override
    public VOOSMPStreamingDownloaderProgressInfo getDuration() {
        return new VOOSMPStreamingDownloaderProgressInfo(totalDuration, downloaded);
    }

    @Override
    public int getVideoCount() {
        return videos.size();
    }

    @Override
    public int getAudioCount() {
        return audios.size();
    }

    @Override
    public int getSubtitleCount() {
        return subtitles.size();
    }

    @Override
    public boolean isAudioAvailable(int index) {
        return index >= 0 && index < audios.size();
    }

    @Override
    public boolean isSubtitleAvailable(int index) {
        return index >= 0 && index < subtitles.size();
    }

    @Override
    public VOOSMPAssetProperty getVideoProperty(int index) {
        return index >= 0 && index < videos.size() ? videos.get(index) : null;
    }

    @Override
    public VOOSMPAssetProperty getAudioProperty(int index) {
        return isAudioAvailable(index) ? audios.get(index) : null;
    }

    @Override
    public VOOSMPAssetProperty getSubtitleProperty(int index) {
        return isSubtitleAvailable(index) ? subtitles.get(index) : null;
    }

    @Override
    public VO_OSMP_RETURN_CODE selectVideo(int index) {
        videoIndex = index;
        return index >= 0 && index < videos.size() ? VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE : VO_OSMP_RETURN_CODE.VO_OSMP_ERR_ARGUMENT;
    }

    @Override
    public VO_OSMP_RETURN_CODE selectAudio(int index) {
        audioIndex = index;
        return isAudioAvailable(index) || audios.isEmpty() ? VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE : VO_OSMP_RETURN_CODE.VO_OSMP_ERR_ARGUMENT;
    }

    @Override
    public VO_OSMP_RETURN_CODE selectSubtitle(int index) {
        subtitleIndex = index;
        return isSubtitleAvailable(index) || subtitles.isEmpty() ? VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE : VO_OSMP_RETURN_CODE.VO_OSMP_ERR_ARGUMENT;
    }

    @Override
    public VO_OSMP_RETURN_CODE commitSelection() {
        committed[0] = videoIndex;
        committed[1] = audioIndex;
        committed[2] = subtitleIndex;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    // ------------------------------------------------------------------ events

    private void fail(VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID id) {
        synchronized (lock) {
            state = VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_STOPPED;
        }
        post(id);
    }

    private void post(final VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID id) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                VOOSMPStreamingDownloaderListener target = listener;
                if (target != null) {
                    target.onVOStreamingDownloaderEvent(id, 0, 0, null);
                }
            }
        });
    }

    // ------------------------------------------------------------------ manifests

    private void clearTracks() {
        videos.clear();
        audios.clear();
        subtitles.clear();
        videoIndex = audioIndex = subtitleIndex = -1;
        protectedContent = false;
        committed[0] = committed[1] = committed[2] = -1;
        totalDuration = 0;
        downloaded = 0;
    }

    private void parse(String url, Fetched manifest) throws Exception {
        String text = new String(manifest.body, StandardCharsets.UTF_8);
        protectedContent = text.contains("<ContentProtection")
                || (text.contains("#EXT-X-KEY:") && !text.contains("METHOD=NONE"));
        if (text.contains("<MPD")) {
            parseDash(url, text);
        } else if (text.startsWith("#EXTM3U")) {
            parseHls(url, text);
        } else {
            Track track = new Track("video", "0");
            track.put("description", new File(new URL(url).getPath()).getName());
            track.put("codec", manifest.contentType == null ? "none" : manifest.contentType);
            track.segments.add(new Segment(url, 0));
            videos.add(track);
        }
    }

    private void parseDash(String url, String text) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
        Element mpd = doc.getDocumentElement();
        totalDuration = isoDurationMs(mpd.getAttribute("mediaPresentationDuration"));
        String base = resolve(url, childText(mpd, "BaseURL"));
        NodeList sets = mpd.getElementsByTagName("AdaptationSet");
        for (int s = 0; s < sets.getLength(); s++) {
            Element set = (Element) sets.item(s);
            String type = set.getAttribute("contentType") + " " + set.getAttribute("mimeType");
            NodeList reps = set.getElementsByTagName("Representation");
            for (int r = 0; r < reps.getLength(); r++) {
                Element rep = (Element) reps.item(r);
                String kind = type.contains("video") ? "video" : type.contains("audio") ? "audio" : "text";
                Track track = new Track(kind, rep.getAttribute("id").isEmpty() ? String.valueOf(r) : rep.getAttribute("id"));
                String codecs = !rep.getAttribute("codecs").isEmpty() ? rep.getAttribute("codecs") : set.getAttribute("codecs");
                track.put("description", kind + " " + track.id);
                track.put("codec", codecs.isEmpty() ? "none" : codecs);
                if ("video".equals(kind)) {
                    track.put("bitrate", rep.getAttribute("bandwidth") + " bps");
                    track.put("width", rep.getAttribute("width"));
                    track.put("height", rep.getAttribute("height"));
                } else {
                    track.put("language", set.getAttribute("lang"));
                }
                String repBase = resolve(base, childText(rep, "BaseURL"));
                NodeList lists = rep.getElementsByTagName("SegmentList");
                if (lists.getLength() > 0) {
                    Element list = (Element) lists.item(0);
                    long scale = list.getAttribute("timescale").isEmpty() ? 1 : Long.parseLong(list.getAttribute("timescale"));
                    long duration = list.getAttribute("duration").isEmpty() ? 0 : Long.parseLong(list.getAttribute("duration")) * 1000 / scale;
                    NodeList urls = list.getElementsByTagName("SegmentURL");
                    for (int u = 0; u < urls.getLength(); u++) {
                        track.segments.add(new Segment(resolve(repBase, ((Element) urls.item(u)).getAttribute("media")), duration));
                    }
                } else {
                    track.segments.add(new Segment(repBase, totalDuration));
                }
                add(track);
            }
        }
    }

    private void parseHls(String url, String text) throws IOException {
        String[] lines = text.split("\r?\n");
        boolean master = text.contains("#EXT-X-STREAM-INF");
        if (!master) {
            Track track = new Track("video", "0");
            track.put("description", "video 0");
            track.put("codec", "none");
            readMediaPlaylist(url, text, track);
            totalDuration = track.duration();
            videos.add(track);
            return;
        }
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.startsWith("#EXT-X-STREAM-INF:") && i + 1 < lines.length) {
                Map<String, String> a = attributes(line);
                Track track = new Track("video", String.valueOf(videos.size()));
                String[] res = a.containsKey("RESOLUTION") ? a.get("RESOLUTION").split("x") : new String[]{"0", "0"};
                track.put("description", "video " + track.id);
                track.put("codec", a.containsKey("CODECS") ? a.get("CODECS") : "none");
                track.put("bitrate", a.get("BANDWIDTH") + " bps");
                track.put("width", res[0]);
                track.put("height", res.length > 1 ? res[1] : "0");
                String playlist = resolve(url, lines[++i].trim());
                readMediaPlaylist(playlist, new String(fetch(playlist).body, StandardCharsets.UTF_8), track);
                totalDuration = Math.max(totalDuration, track.duration());
                videos.add(track);
            } else if (line.startsWith("#EXT-X-MEDIA:")) {
                Map<String, String> a = attributes(line);
                String type = a.get("TYPE");
                if (("AUDIO".equals(type) || "SUBTITLES".equals(type)) && a.containsKey("URI")) {
                    Track track = new Track("AUDIO".equals(type) ? "audio" : "text", String.valueOf(audios.size() + subtitles.size()));
                    track.put("description", a.containsKey("NAME") ? a.get("NAME") : type);
                    track.put("codec", "none");
                    track.put("language", a.containsKey("LANGUAGE") ? a.get("LANGUAGE") : "");
                    String playlist = resolve(url, a.get("URI"));
                    readMediaPlaylist(playlist, new String(fetch(playlist).body, StandardCharsets.UTF_8), track);
                    add(track);
                }
            }
        }
    }

    private static void readMediaPlaylist(String url, String text, Track track) {
        long duration = 0;
        for (String raw : text.split("\r?\n")) {
            String line = raw.trim();
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring(8).split(",")[0];
                duration = (long) (Double.parseDouble(value) * 1000);
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                track.segments.add(new Segment(resolve(url, line), duration));
                duration = 0;
            }
        }
        if (track.segments.isEmpty() && !text.startsWith("#EXTM3U")) {
            track.segments.add(new Segment(url, 0));
        }
    }

    private void add(Track track) {
        if ("video".equals(track.kind)) {
            videos.add(track);
        } else if ("audio".equals(track.kind)) {
            audios.add(track);
        } else {
            subtitles.add(track);
        }
    }

    /** The local DASH manifest of the downloaded tracks, naming each downloaded file. */
    private String localManifest(List<Track> chosen) {
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\"")
                .append(" mediaPresentationDuration=\"PT").append(totalDuration / 1000.0).append("S\">\n<Period>\n");
        for (Track track : chosen) {
            String type = "text".equals(track.kind) ? "text" : track.kind;
            out.append("<AdaptationSet contentType=\"").append(type).append('"');
            if (track.props.containsKey("language")) {
                out.append(" lang=\"").append(track.props.get("language")).append('"');
            }
            out.append(">\n<Representation id=\"").append(track.id).append("\" codecs=\"").append(track.props.get("codec")).append('"');
            if ("video".equals(track.kind) && track.props.containsKey("bitrate")) {
                out.append(" bandwidth=\"").append(track.props.get("bitrate").split(" ")[0]).append("\" width=\"")
                        .append(track.props.get("width")).append("\" height=\"").append(track.props.get("height")).append('"');
            }
            out.append(">\n<SegmentList>\n");
            for (Segment segment : track.segments) {
                out.append("<SegmentURL media=\"").append(segment.localName).append("\"/>\n");
            }
            out.append("</SegmentList>\n</Representation>\n</AdaptationSet>\n");
        }
        return out.append("</Period>\n</MPD>\n").toString();
    }

    // ------------------------------------------------------------------ helpers

    private static Fetched fetch(String url) throws IOException {
        if (!url.startsWith("http")) {
            return new Fetched(read(new File(url.startsWith("file://") ? url.substring(7) : url)), null);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                return new Fetched(readAll(in), connection.getContentType());
            }
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] read(File file) throws IOException {
        try (InputStream in = new java.io.FileInputStream(file)) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[16 * 1024];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void write(File file, byte[] data) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    private static String resolve(String base, String ref) {
        if (ref == null || ref.isEmpty()) {
            return base;
        }
        try {
            return new URL(new URL(base), ref).toString();
        } catch (IOException e) {
            return ref;
        }
    }

    private static String childText(Element parent, String tag) {
        for (org.w3c.dom.Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && tag.equals(((Element) n).getTagName())) {
                return n.getTextContent().trim();
            }
        }
        return null;
    }

    private static Map<String, String> attributes(String line) {
        Map<String, String> result = new LinkedHashMap<>();
        Matcher m = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)").matcher(line.substring(line.indexOf(':') + 1));
        while (m.find()) {
            result.put(m.group(1), m.group(2).replace("\"", ""));
        }
        return result;
    }

    private static long isoDurationMs(String iso) {
        Matcher m = Pattern.compile("PT(?:([\\d.]+)H)?(?:([\\d.]+)M)?(?:([\\d.]+)S)?").matcher(iso == null ? "" : iso);
        if (!m.matches()) {
            return 0;
        }
        double seconds = 0;
        seconds += m.group(1) == null ? 0 : Double.parseDouble(m.group(1)) * 3600;
        seconds += m.group(2) == null ? 0 : Double.parseDouble(m.group(2)) * 60;
        seconds += m.group(3) == null ? 0 : Double.parseDouble(m.group(3));
        return (long) (seconds * 1000);
    }

    private static String extension(String url) {
        String path = url.replaceAll("[?#].*$", "");
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(dot) : ".seg";
    }

    private static final class Fetched {
        final byte[] body;
        final String contentType;

        Fetched(byte[] body, String contentType) {
            this.body = body;
            this.contentType = contentType;
        }
    }

    private static final class Segment {
        final String url;
        final long durationMs;
        String localName;

        Segment(String url, long durationMs) {
            this.url = url;
            this.durationMs = durationMs;
        }
    }

    /** One track of the stream: its key/value properties and the segments to fetch. */
    private static final class Track implements VOOSMPAssetProperty {
        final String kind;
        final String id;
        final LinkedHashMap<String, String> props = new LinkedHashMap<>();
        final List<Segment> segments = new ArrayList<>();

        Track(String kind, String id) {
            this.kind = kind;
            this.id = id;
        }

        void put(String key, String value) {
            props.put(key, value);
        }

        boolean hasDurations() {
            for (Segment segment : segments) {
                if (segment.durationMs <= 0) {
                    return false;
                }
            }
            return !segments.isEmpty();
        }

        long duration() {
            long total = 0;
            for (Segment segment : segments) {
                total += segment.durationMs;
            }
            return total;
        }

        @Override
        public int getPropertyCount() {
            return props.size();
        }

        @Override
        public String getKey(int index) {
            return new ArrayList<>(props.keySet()).get(index);
        }

        @Override
        public Object getValue(int index) {
            return new ArrayList<>(props.values()).get(index);
        }
    }
}
