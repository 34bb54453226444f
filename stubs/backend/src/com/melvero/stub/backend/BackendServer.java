// Stand-in for the operator's backend host (GVP services, ITaaS catalogue, ContentWise, image
// resizer, i18n files and media files) as one local HTTP server, answering from stubs/backend/data.json.
// Start: java -cp <test-classes>:<gson.jar> com.melvero.stub.backend.BackendServer [port] [data.json]
// or, in tests, BackendServer.start(0); the app's apiUrl is then getApiUrl().
package com.melvero.stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class BackendServer {
    /** A service error: answered as the envelope with this StatusCode. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final Pattern GVP = Pattern.compile(".*/([a-z]+)\\.svc/([a-z0-9]+)/?");
    private static final Pattern CW = Pattern.compile("/(recomm|rec_search|rec_page)/\\d+/default/[^/]+/(.+?)/?");
    private static final Pattern ITAAS = Pattern.compile(".*?/\\d+/default/[^/]+/(.+?)/?");
    private static final Pattern NOW = Pattern.compile("\"(\\{now[+-]\\d+d})\"");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final Map<String, Integer> errors = new ConcurrentHashMap<>();
    private static volatile boolean geoBlocked;
    static volatile boolean heartbeatKickOut;
    static volatile String panicButtonPid;
    private static volatile java.util.concurrent.CountDownLatch mediaHold = new java.util.concurrent.CountDownLatch(0);
    static final List<Map<String, String>> heartbeats = new java.util.concurrent.CopyOnWriteArrayList<>();
    private static GvpServices.Store store;
    private static volatile Catalog current;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Catalog catalog;

    private BackendServer(int port, Path data) throws IOException {
        catalog = new Catalog(data);
        current = catalog;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts a server on the port (0 = any free port) answering from the default data file. */
    public static BackendServer start(int port) throws IOException {
        return start(port, System.getProperty("backend.data", "stubs/backend/data.json"));
    }

    public static BackendServer start(int port, String dataFile) throws IOException {
        return new BackendServer(port, Path.of(dataFile));
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? args[1] : System.getProperty("backend.data", "stubs/backend/data.json"));
        System.out.println(s.getBaseUrl());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** http://localhost:port, the host of every URL family. */
    public String getBaseUrl() {
        return "http://localhost:" + getPort();
    }

    /** The GVP services root the app's configuration takes as apiUrl; the ITaaS base is derived from it. */
    public String getApiUrl() {
        return getBaseUrl() + "/service3.0/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---------------------------------------------------------------- switches for tests

    /** While on, sign-in and user requests answer StatusCode 95 (anonymous sessions still work). */
    public static void setGeoBlocked(boolean on) {
        geoBlocked = on;
    }

    /**
     * Makes requests answer the given StatusCode until cleared with code 0. The key is a GVP method
     * ("LoginUserPassword"), an ITaaS/ContentWise resource ("pagedschedules", "contents/all"), or "*".
     */
    public static void setError(String method, int code) {
        if (code == 0) {
            errors.remove(method.toLowerCase());
        } else {
            errors.put(method.toLowerCase(), code);
        }
    }

    /** While on, the playback heartbeats (live and VOD) answer false: the backend ends the viewing (kick-out). */
    public static void setHeartbeatKickOut(boolean on) {
        heartbeatKickOut = on;
    }

    /** With a pid the devices' DEFAULTSETTINGS turn the panic button on for that schedule; null turns it off. */
    public static void setPanicButton(String pid) {
        panicButtonPid = pid;
    }

    /** The playback heartbeats received (their query parameters, lower-case names), oldest first. */
    public static List<Map<String, String>> receivedHeartbeats() {
        return new ArrayList<>(heartbeats);
    }

    /** Gives the user a 30-day right to a product ("MOV105", "SUB3", "SER202"...): the only way an item gets paid. */
    public static void grantRight(String pid) {
        grantRight(pid, 30);
    }

    /** The same right for the given number of days (a rental about to end: 2). */
    public static void grantRight(String pid, int days) {
        synchronized (userStore()) {
            userStore().grant(pid, days);
        }
    }

    /** The analytics events the app has sent (AddEventBatch), oldest first. */
    public static List<JsonObject> receivedEvents() {
        synchronized (userStore()) {
            return new ArrayList<>(userStore().events);
        }
    }

    /** Holds each media segment answer (a slow network) until the returned latch is counted down. */
    public static java.util.concurrent.CountDownLatch holdMedia() {
        mediaHold = new java.util.concurrent.CountDownLatch(1);
        return mediaHold;
    }

    /** Drops all user data the app wrote, test grants and every switch: the next request sees the data file's user again. */
    public static synchronized void reset() {
        mediaHold.countDown();
        store = null;
        errors.clear();
        geoBlocked = false;
        heartbeatKickOut = false;
        panicButtonPid = null;
        heartbeats.clear();
    }

    private static synchronized GvpServices.Store userStore() {
        if (store == null) {
            store = new GvpServices.Store(current.data);
        }
        return store;
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8).toLowerCase();
            Map<String, String> q = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), q);
            if ("POST".equals(ex.getRequestMethod())) {
                parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), q);
            }
            q.keySet().removeIf(k -> k.startsWith("oauth_"));
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "localhost:" + getPort());
            if (path.contains("/customer/v1/source") || path.contains("/images/")) {
                image(ex, path, q);
            } else if (path.startsWith("/licence") || path.endsWith("issuer.aspx")) {
                send(ex, 403, "text/plain", "Licence refused"); // the licence server stand-in refuses every request
            } else if (path.contains("/media/")) {
                media(ex, path, base);
            } else if (path.endsWith("/i18n/version.json")) {
                send(ex, 200, "application/json", GSON.toJson(GvpServices.object("version", Catalog.num(catalog.data.getAsJsonObject("i18n"), "version"))));
            } else if (path.endsWith("/i18n/android/strings.xml")) {
                send(ex, 200, "text/xml; charset=utf-8", strings());
            } else {
                api(ex, path, q, base);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private void api(HttpExchange ex, String path, Map<String, String> q, String base) throws IOException {
        Matcher gvp = GVP.matcher(path), cw = CW.matcher(path), itaas = ITAAS.matcher(path);
        String key = gvp.matches() ? gvp.group(2) : cw.matches() ? cw.group(2) : itaas.matches() ? itaas.group(1) : null;
        JsonObject envelope = GvpServices.object("StatusCode", 0, "Severity", 0, "StatusMessage", "", "Content", null);
        try {
            Integer code = key == null ? null : errors.getOrDefault(key, errors.get("*"));
            if (code != null) {
                throw new Fail(code, "Error " + code + " requested by the test");
            }
            GvpServices.Store st = userStore();
            JsonElement content = key == null ? null : gvp.matches() ? new GvpServices(catalog, st).handle(key, q, base, geoBlocked)
                    : new CatalogApi(catalog, st).handle(cw.matches() ? cw.group(1) : null, key, q);
            if (content == null) {
                System.err.println("[backend-stub] 404 " + ex.getRequestMethod() + " " + path);
                send(ex, 404, "text/plain", "Not found: " + path);
                return;
            }
            envelope.add("Content", content);
        } catch (Fail f) {
            envelope.addProperty("StatusCode", f.code);
            envelope.addProperty("Severity", 2);
            envelope.addProperty("StatusMessage", f.getMessage());
        }
        String json = NOW.matcher(GSON.toJson(envelope).replace("{base}", base)).replaceAll(t -> String.valueOf(Catalog.num(t.group(1), 0)));
        send(ex, 200, "application/json; charset=utf-8", json);
    }

    private static void parseForm(String form, Map<String, String> q) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            q.put(k.toLowerCase(), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private String strings() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        catalog.data.getAsJsonObject("i18n").getAsJsonObject("strings").entrySet().forEach(e -> xml.append("    <string name=\"")
                .append(e.getKey()).append("\">").append(e.getValue().getAsString().replace("&", "&amp;").replace("<", "&lt;"))
                .append("</string>\n"));
        return xml.append("</resources>\n").toString();
    }

    // ---------------------------------------------------------------- images and media

    /**
     * A solid-colour PNG standing in for the resizer's answer (size from width/height) or for a
     * catalogue image (size from its name, "..._300x450.png"); the colour follows the source image.
     */
    private void image(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        String source = q.getOrDefault("image", path);
        Matcher size = Pattern.compile("_(\\d+)x(\\d+)\\.png").matcher(source);
        boolean named = size.find();
        int sw = named ? Integer.parseInt(size.group(1)) : 320, sh = named ? Integer.parseInt(size.group(2)) : 180;
        int w = (int) Catalog.num(q.get("width"), -1), h = (int) Catalog.num(q.get("height"), -1);
        if (w <= 0 && h <= 0) {
            w = sw;
            h = sh;
        } else if (w <= 0) {
            w = h * sw / sh;
        } else if (h <= 0) {
            h = w * sh / sw;
        }
        var colors = catalog.data.getAsJsonObject("images").getAsJsonArray("colors");
        int color = Integer.parseInt(colors.get(Math.floorMod(source.hashCode(), colors.size())).getAsString().substring(1), 16);
        send(ex, 200, "image/png", png(Math.min(Math.max(w, 1), 2048), Math.min(Math.max(h, 1), 2048), color));
    }

    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        byte[] row = new byte[1 + w * 3];
        for (int x = 0; x < w; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < h; y++) {
                z.write(row);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /**
     * A small stand-in media file: the DASH manifest of a catalogue media for <media pid>.mpd, an HLS
     * playlist for .m3u8, a WebVTT file for .vtt, otherwise 64 KiB of filler (answered once no test holds media); byte ranges are honoured
     * so that a downloader can fetch it in parts.
     */
    private void media(HttpExchange ex, String path, String base) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.endsWith(".mpd")) {
            JsonObject m = catalog.get(name.substring(0, name.length() - 4));
            if (m == null || !catalog.owner.containsKey(Catalog.pid(m))) {
                send(ex, 404, "text/plain", "No such media: " + name);
            } else {
                send(ex, 200, "application/dash+xml", catalog.mpd(m, base));
            }
            return;
        }
        if (name.endsWith(".m3u8")) {
            send(ex, 200, "application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\n"
                    + name.replace(".m3u8", "_0.ts") + "\n#EXT-X-ENDLIST\n");
            return;
        }
        if (name.endsWith(".mpd")) {
            // a live DASH manifest: one video and one audio (Spanish) representation, no content protection
            send(ex, 200, "application/dash+xml", "<?xml version=\"1.0\"?>\n<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"dynamic\""
                    + " availabilityStartTime=\"2020-01-01T00:00:00Z\" minimumUpdatePeriod=\"PT10S\" timeShiftBufferDepth=\"PT2H\">\n"
                    + "<Period id=\"0\" start=\"PT0S\">\n"
                    + "<AdaptationSet mimeType=\"video/mp4\"><Representation id=\"v\" bandwidth=\"2000000\" width=\"1280\" height=\"720\" codecs=\"avc1.4d401f\"/></AdaptationSet>\n"
                    + "<AdaptationSet mimeType=\"audio/mp4\" lang=\"es\"><Representation id=\"a\" bandwidth=\"128000\" codecs=\"mp4a.40.2\"/></AdaptationSet>\n"
                    + "</Period>\n</MPD>\n");
            return;
        }
        if (name.endsWith(".vtt")) {
            send(ex, 200, "text/vtt", "WEBVTT\n\n00:00:00.000 --> 00:00:05.000\n" + name + "\n");
            return;
        }
        try {
            mediaHold.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        byte[] file = new byte[64 * 1024];
        byte[] text = ("stand-in media " + name + "\n").getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < file.length; i++) {
            file[i] = text[i % text.length];
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (m != null && m.matches() && !(m.group(1) + m.group(2)).isEmpty()) {
            int from = m.group(1).isEmpty() ? file.length - Integer.parseInt(m.group(2)) : Integer.parseInt(m.group(1));
            int to = m.group(1).isEmpty() || m.group(2).isEmpty() ? file.length - 1 : Math.min(Integer.parseInt(m.group(2)), file.length - 1);
            if (from > to || from < 0) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
            send(ex, 206, "video/mp4", java.util.Arrays.copyOfRange(file, from, to + 1));
            return;
        }
        send(ex, 200, "video/mp4", file);
    }
}
