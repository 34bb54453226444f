/*
 * Tests CastManager without the UI. Setup signs in with Cast enabled in the backend's
 * configuration and ends any session left open. It replaces the shared CastManager with a fresh
 * one that has its listeners registered, and subscribes the test to the event bus. The @Subscribe
 * methods turn each cast event into a short string in events, so tests can assert on event order
 * and content. Sessions are started on the Cast framework's session manager, and the tests then
 * check three things: what the app registers with the backend, the JSON messages exchanged on the
 * app's namespace, and the manager's playback state.
 */
package com.melvero.mca.go.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.melvero.mca.go.player.eventbus.events.PlaybackErrorEvent;
import com.melvero.mca.go.player.eventbus.events.cast.CastButtonEvent;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastBufferingEvent;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastDisconnectEvent;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastIdleEvent;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastPausedEvent;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastPlayingEvent;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastProgressEvent;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastReadyEvent;
import com.melvero.mca.go.player.eventbus.events.cast.OnCastVolumeChangedEvent;
import com.melvero.mca.gvpclient.EpgTestSupport;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.Device;
import com.melvero.mca.gvpclient.model.TrustedDevices;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.registration.GetTrustedDevicesRequest;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.stub.backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Cast: set-up with the backend and the receiver, status of what is cast, the session's end and errors. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CastTest {
    private final List<String> events = new ArrayList<>();
    private Application app;
    private CastManager cast;
    private SessionManager sessions;

    /** The backend's configuration enables Chromecast (the stand-in's data with ENABLE_CHROMECAST on). */
    @BeforeClass
    public static void enableChromecast() throws Exception {
        // Copies the backend's data file with ENABLE_CHROMECAST switched to true and points the
        // backend.data system property at the copy. The replace matches only the exact text
        // "ENABLE_CHROMECAST": false with that spacing; with other spacing the flag stays off and
        // setUp's assertNotNull fails.
        Path data = Files.createTempFile("cast-data", ".json");
        String json = new String(Files.readAllBytes(Path.of("stubs/backend/data.json")), StandardCharsets.UTF_8);
        Files.write(data, json.replace("\"ENABLE_CHROMECAST\": false", "\"ENABLE_CHROMECAST\": true").getBytes(StandardCharsets.UTF_8));
        System.setProperty("backend.data", data.toString());
    }

    @Before
    public void setUp() throws Exception {
        app = EpgTestSupport.signIn();
        sessions = CastContext.getSharedInstance(app).getSessionManager();
        // Ends any session left by an earlier test, so connect() always starts a new one.
        sessions.endCurrentSession(true);
        if (CastManager.getInstance() != null) {
            // A previous test's manager would otherwise keep its listeners registered and post
            // duplicate events into this test's list.
            CastManager.getInstance().unregisterListeners();
        }
        CastManager.clear();
        // Yields null when the configuration leaves Chromecast off, which the assertion below
        // reports.
        cast = CastManager.getInstance(app);
        assertNotNull("Chromecast is enabled by the configuration", cast);
        cast.registerListeners();
        // Registers this test's @Subscribe methods; tearDown unregisters them, so events from one
        // test never reach another test's list.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private CastSession connect(String deviceId) {
        // Starts a session on the given device id and waits until the manager reports media ready;
        // the device id becomes part of the trusted-device token, for example tv-1 gives
        // 1001-tv-1.
        CastSession session = sessions.startSession(new CastDevice(deviceId, "Living room"));
        EpgTestSupport.await(() -> cast.mediaReady);
        return session;
    }

    private static void idle() {
        // Runs every task now due on the main looper, where the cast listeners deliver their
        // events.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sessionStartRegistersTheDeviceAndSendsTheConfiguration() throws Exception {
        CastSession session = connect("tv-1");
        // A session start posts Cast button events with actions 3 and 4 and the ready event.
        assertTrue(events.contains("button 3") && events.contains("button 4") && events.contains("ready"));

        // the device is trusted by the backend under the token userId-deviceId, with its name and type
        final TrustedDevices[] devices = new TrustedDevices[1];
        GVPClient.executeRequestWithListener(new GetTrustedDevicesRequest(GVPClient.getSession()), new GvpRequestListener<TrustedDevices>() {
            @Override public void onSuccess(TrustedDevices result) { devices[0] = result; }
            @Override public void onFailure(NetworkRequestException e) { throw new AssertionError(e); }
        });
        EpgTestSupport.await(() -> devices[0] != null);
        Device device = null;
        // Keeps the last device whose id equals "1001-tv-1"; device stays null if the backend has
        // no such device.
        for (Device d : devices[0].devices) {
            device = "1001-tv-1".equals(d.deviceId) ? d : device;
        }
        assertNotNull(devices[0].toString(), device);
        assertEquals("Living room", device.friendlyName);
        // The device type id sent to the backend, 306, is the same value that reaches the receiver
        // as the string "306" in the gvpConfig message below.
        assertEquals(306, device.deviceTypeId);

        // the receiver got the configuration on the app's namespace
        List<String> messages = session.getReceivedMessages(CastMessageReceiver.getNamespace());
        // Exactly one message: the gvpConfig the app sends once per session start.
        assertEquals(1, messages.size());
        JSONObject config = new JSONObject(messages.get(0));
        assertEquals("gvpConfig", config.getString("type"));
        assertEquals("1001-tv-1", config.getJSONObject("value").getString("deviceId"));
        assertEquals("306", config.getJSONObject("value").getString("deviceType"));
        assertTrue(config.getJSONObject("value").getString("url").startsWith("http://localhost:"));
    }

    @Test
    public void castContentReportsItsStatus() throws Exception {
        CastSession session = connect("tv-1");
        MediaInfo movie = new MediaInfo.Builder("105").setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).build();
        // Loads movie 105 as buffered content with VoD custom data; after one idle the last two
        // events are buffering, then playing.
        cast.loadRemoteMedia(movie, 30, CastMessagesKt.formatVoD("spa", 2L, true));
        idle();
        assertEquals("buffering", events.get(events.size() - 2));
        assertEquals("playing", events.get(events.size() - 1));
        assertFalse(cast.loading);
        // The manager records this load as a trailer, so isPlayingNow matches 105 only together
        // with TRAILER; the same id as MOVIE does not match.
        assertTrue(cast.isPlayingNow(105, MediaType.TRAILER));
        assertFalse("not the trailer", cast.isPlayingNow(105, MediaType.MOVIE));

        // Two seconds of looper time let the periodic progress updates fire at least once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(events.toString(), events.contains("progress"));

        cast.pause2();
        idle();
        // While paused, the media counts as active media but the manager is not active; play makes
        // it active again.
        assertTrue(cast.isPaused() && cast.hasActiveMedia() && !cast.isActive());
        cast.play2();
        idle();
        assertTrue(cast.isActive());

        session.setMute(true);
        idle();
        assertEquals("volume muted", events.get(events.size() - 1));

        cast.stop2();
        idle();
        // After stop, the idle event carries reason 2, and content 105 no longer counts as
        // playing.
        assertEquals("idle 2", events.get(events.size() - 1));
        assertFalse(cast.isPlayingNow(105, MediaType.TRAILER));
    }

    @Test
    public void sessionEndsAndErrorsDisconnect() throws Exception {
        // the receiver reports an error: the app ends the session and shows the receiver's message
        CastSession session = connect("tv-1");
        // The receiver's ERROR message makes the app end the session. The test then sees a
        // disconnect with code 0, the receiver's msg text shown as a playback error, and a Cast
        // button event with action 2.
        session.receiverSends(CastMessageReceiver.getNamespace(), "{\"type\":\"ERROR\",\"value\":{\"id\":\"E1\",\"msg\":\"No rights\"}}");
        idle();
        assertNull(sessions.getCurrentCastSession());
        assertFalse(cast.mediaReady);
        assertTrue(events.toString(), events.contains("disconnected 0") && events.contains("message No rights")
                && events.contains("button 2"));

        // the backend refuses to register another device: no session, the backend's message is shown
        events.clear();
        // Makes the backend fail RegisterTrustedDevice (value 50), so connecting to a new device
        // tv-2 fails before media is ready and no session remains.
        BackendServer.setError("RegisterTrustedDevice", 50);
        sessions.startSession(new CastDevice("tv-2", "Bedroom"));
        EpgTestSupport.await(() -> events.contains("disconnected 0"));
        assertNull(sessions.getCurrentCastSession());
        assertFalse(cast.mediaReady);
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("message ")));
        // The first session still holds only its one gvpConfig, so the failed attempt sent nothing
        // to it.
        assertTrue(session.getReceivedMessages(CastMessageReceiver.getNamespace()).size() == 1);

        // the known device comes back without registering again, and the app asks it to disconnect
        BackendServer.setError("RegisterTrustedDevice", 0);
        // With the error cleared (0), tv-1 connects again, and its gvpConfig carries the same
        // 1001-tv-1 id.
        CastSession again = connect("tv-1");
        assertTrue(again.getReceivedMessages(CastMessageReceiver.getNamespace()).get(0).contains("1001-tv-1"));
        // A DISCONNECT command from the app ends the current session on the next idle.
        cast.sendCommand("DISCONNECT");
        idle();
        assertNull(sessions.getCurrentCastSession());
    }

    @Test
    public void firstSubtitleCanBeChosenAndSubtitlesTurnedOff() throws Exception {
        CastSession session = connect("tv-1");
        // The receiver's SUBTITLES message lists two tracks, ids 7 and 8, which the manager stores
        // as subtitleTracks.
        session.receiverSends(CastMessageReceiver.getNamespace(), "{\"type\":\"SUBTITLES\",\"value\":{\"values\":["
                + "{\"id\":7,\"key\":\"spa\",\"value\":\"Spanish\"},{\"id\":8,\"key\":\"eng\",\"value\":\"English\"}]}}");
        idle();
        assertEquals(2, cast.subtitleTracks.size());

        // the first track of the list is sent to the receiver, and -1 turns subtitles off
        cast.selectSubtitleById(7);
        idle();
        List<String> messages = session.getReceivedMessages(CastMessageReceiver.getNamespace());
        JSONObject enable = new JSONObject(messages.get(messages.size() - 1));
        assertEquals("enableSubtitle", enable.getString("type"));
        assertEquals(7, enable.getJSONObject("value").getInt("id"));
        // Index -1 means no subtitles and sends disableSubtitle.
        cast.setSubtitleIndex(-1);
        idle();
        messages = session.getReceivedMessages(CastMessageReceiver.getNamespace());
        assertEquals("disableSubtitle", new JSONObject(messages.get(messages.size() - 1)).getString("type"));
    }

    @Test
    public void statusAndMetadataWithoutMediaAreIgnored() {
        connect("tv-1");
        CastRemoteStatusListener listener = new CastRemoteStatusListener(cast);
        // Events from connect are cleared, so only what the listener's two calls post is counted.
        events.clear();
        // the device has nothing loaded: no media info and no media status
        listener.onMetadataUpdated();
        // With no media info and no media status on the device, both callbacks post nothing.
        listener.onStatusUpdated();
        assertTrue(events.toString(), events.isEmpty());
    }

    /**
     * Each subscriber records one event as a short string; the strings carry the fields the tests
     * assert on, such as the button action, idle reason, mute flag, error code and message.
     */
    @Subscribe public void on(CastButtonEvent e) { events.add("button " + e.action); }
    @Subscribe public void on(OnCastReadyEvent e) { events.add("ready"); }
    @Subscribe public void on(OnCastBufferingEvent e) { events.add("buffering"); }
    @Subscribe public void on(OnCastPlayingEvent e) { events.add("playing"); }
    @Subscribe public void on(OnCastPausedEvent e) { events.add("paused"); }
    @Subscribe public void on(OnCastIdleEvent e) { events.add("idle " + e.idleReason); }
    @Subscribe public void on(OnCastProgressEvent e) { events.add("progress"); }
    @Subscribe public void on(OnCastVolumeChangedEvent e) { events.add(e.mute ? "volume muted" : "volume on"); }
    @Subscribe public void on(OnCastDisconnectEvent e) { events.add("disconnected " + e.errorCode); }
    @Subscribe public void on(PlaybackErrorEvent e) { events.add("message " + e.message); }
}
