/*
 * Drives the media player controller under Robolectric against two local HTTP servers: the
 * backend, which serves a clear live playlist and a licence path, and a second server whose only
 * playlist declares a SAMPLE-AES key. setUp starts both servers, builds an activity, starts the
 * DRM manager's async init and creates a proxy listener that records each callback in the shared
 * event list and reacts to some callbacks by calling the controller. The play helper opens a URL,
 * creates the surface by hand and pumps the main looper until playback starts or rights are
 * refused; tests then check the recorded events and the controller's state. Other tests call the
 * listener tasks, the surface callback, the download helper and the operation executor directly.
 */
package com.melvero.mca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.jalverix.lib.adapter.PluginWrapper;
import com.melvero.mca.drm.util.FileUtils;
import com.melvero.mca.error.DrmInfo;
import com.melvero.mca.media.model.type.ContentType;
import com.melvero.mca.media.model.type.DrmType2;
import com.melvero.mca.media.model.type.PlayerErrorType;
import com.melvero.mca.model.LiveVodMode;
import com.melvero.mca.model.SessionInfo;
import com.melvero.mca.player.drm.DrmManager;
import com.melvero.stub.backend.BackendServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The player core as the fragments drive it: DRM agent started, a stream URL opened through the SDK
 * stand-in (which fetches it), surface created. A clear stream plays with its duration and tracks; a
 * protected one goes to the licence server, which refuses, and the player reports no rights. The
 * analytics plugin reports the view's start and join.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaybackCoreTest {
    /**
     * A copy-on-write list, so the polling loop in play can call contains while callbacks append,
     * without a ConcurrentModificationException.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private BackendServer backend;
    private HttpServer protectedServer;
    private Activity activity;
    private MediaPlayerController controller;
    private PlayerListener listener; // the controller holds its listener weakly, as the fragments are held by their activity

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        // Port 0 makes the system pick a free port, read back later through
        // getAddress().getPort(); backlog 0 takes the system default.
        protectedServer = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        protectedServer.createContext("/p.m3u8", ex -> {
            // A one-segment playlist whose EXT-X-KEY line marks the segment as SAMPLE-AES
            // encrypted, so opening it sends the player into licence acquisition.
            byte[] b = ("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXT-X-KEY:METHOD=SAMPLE-AES,URI=\"skd://k\"\n"
                    + "#EXTINF:10.0,\ns0.ts\n#EXT-X-ENDLIST\n").getBytes();
            // The exact body length is sent as Content-Length before the body is written; close
            // ends the exchange.
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        protectedServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The init result is recorded as "drm <result>"; the clear-stream test expects "drm 0".
        DrmManager.getInstance(activity).initAsyncWithChecks(activity, true, false, r -> events.add("drm " + r));
        // Each call is recorded as its method name, plus a space and the first argument when there
        // are arguments, e.g. "onRightsResult true"; returning null suits void methods only.
        listener = (PlayerListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PlayerListener.class}, (p, m, args) -> {
                    events.add(m.getName() + (args == null ? "" : " " + args[0]));
                    // what the fragments do: once prepared, acquire the rights; once granted, start
                    if (m.getName().equals("onPrepared")) {
                        controller.reset();
                    } else if (m.getName().equals("onRightsResult") && Boolean.TRUE.equals(args[0])) {
                        // Playback starts only on a granted result; a refusal is just recorded,
                        // and that record is what play's loop waits for.
                        controller.play();
                    }
                    return null;
                });
        controller = new MediaPlayerController(activity, listener, 5, 7, 90000L, LiveVodMode.VOD_AND_LIVE, "demo");
    }

    @After
    public void tearDown() {
        protectedServer.stop(0);
        backend.stop();
    }

    /**
     * Maps the URL to DRM info that points at the backend's /licence path, then fires every
     * registered SurfaceHolder callback by hand with a 1280x720 size, since Robolectric creates no
     * real surface.
     */
    private void play(String url) throws Exception {
        LinkedHashMap<String, DrmInfo> urls = new LinkedHashMap<>();
        urls.put(url, new DrmInfo(backend.getBaseUrl() + "/licence", "token", DrmType2.WIDEVINE));
        RelativeLayout layout = new RelativeLayout(activity);
        controller.initPlayback(ContentType.LIVE, "1", true, urls, layout, new SessionInfo(), false);
        // initPlayback must have added the SurfaceView as the layout's first child, or this cast
        // fails.
        SurfaceView surface = (SurfaceView) layout.getChildAt(0);
        for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(surface.getHolder());
            cb.surfaceChanged(surface.getHolder(), 0, 1280, 720);
        }
        // Pumps the main looper every 10 ms for up to 15 s, stopping early once rights are refused
        // or the controller is playing; on timeout the loop just ends and the assertions report
        // the failure.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end && !events.contains("onRightsResult false") && !controller.isPlaying(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle runs whatever the final iteration posted before the assertions read state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clearStreamPlaysWithDurationAndTracks() throws Exception {
        play(backend.getBaseUrl() + "/media/live/CH1.m3u8");
        // The event list is the failure message, so a failed run shows every callback that
        // arrived.
        assertTrue(events.toString(), events.contains("drm 0") && events.contains("onRightsResult true"));
        assertTrue(controller.isPlaying());
        assertTrue(controller.getDuration() > 0);
        assertFalse(controller.getAvailableTracks().isEmpty());
        // the analytics plugin (TelviNexPlugin on the jalverix core) saw the view start and join
        String analytics = ShadowLog.getLogsForTag("PluginSession").toString();
        assertTrue(analytics, analytics.contains("/start") && analytics.contains("/joinTime"));
        // the plugin's wrapper hands the library the content's duration in seconds, not the playhead
        TelviNexPlayer player = (TelviNexPlayer) controller.player;
        // The wrapper's private plugin field is set by reflection; a 10000 ms player duration must
        // then read back as 10.0, within 0.001.
        PluginWrapper wrapper = new PluginWrapper();
        ReflectionHelpers.setField(wrapper, "plugin", player.youboraAdapter);
        assertEquals(player.getDuration() / 1000.0, wrapper.getDuration(), 0.001);
    }

    @Test
    public void subtitleDownloadGoesPastATempFileLeftByAnEarlierRun() throws Exception {
        File subtitle = new File(activity.getCacheDir(), "movie.srt");
        // An empty .tmp file beside the target, as an interrupted run would leave; downloadFile
        // must still succeed and write the target.
        assertTrue(new File(subtitle.getPath() + ".tmp").createNewFile()); // the process died mid-download
        // The download runs on its own thread so the 20 s get turns a hang into a
        // TimeoutException; shutdownNow interrupts it in every case.
        ExecutorService download = Executors.newSingleThreadExecutor();
        try {
            assertTrue(download.submit(() -> FileUtils.downloadFile(backend.getBaseUrl() + "/images/sub_2x2.png", subtitle.getPath()))
                    .get(20, TimeUnit.SECONDS));
        } finally {
            download.shutdownNow();
        }
        assertTrue(subtitle.length() > 0);
    }

    @Test
    public void protectedStreamEndsInTheLicenceRefusal() throws Exception {
        play("http://localhost:" + protectedServer.getAddress().getPort() + "/p.m3u8");
        // onLicenseStart shows the licence request was made, and the false rights result shows it
        // was refused.
        assertTrue(events.toString(), events.contains("onLicenseStart") && events.contains("onRightsResult false"));
        assertFalse(controller.isPlaying());
    }

    @Test
    public void listenerTasksDoNothingOnceTheListenerIsGone() {
        // Clearing the reference makes the listener look collected, so each task must find it gone
        // and do nothing.
        UiDispatcher dispatcher = new UiDispatcher(activity, listener);
        List<Runnable> tasks = Arrays.asList(new LicenseStartTask(dispatcher), new StreamQualityChangedTask(dispatcher, 1),
                new SelectedVideoUrlChangedTask(dispatcher, 1, "m", false), new ErrorNotifyTask(dispatcher, PlayerErrorType.ERRORPLAYREADY, "u", true, "e"),
                new RightsResultTask(dispatcher, true), new BufferingEndTask(dispatcher), new BufferingStartTask(dispatcher, true),
                new DrmEndTask(dispatcher), new PrepareStartTask(dispatcher), new PreparedNotifyTask(dispatcher), new DrmStartTask(dispatcher),
                new MobileNetworkTask(dispatcher), new WifiNetworkTask(dispatcher), new StopTask(dispatcher),
                new RenderStartTask(dispatcher), new LiveSeekableTask(dispatcher), new SeekCompleteTask(dispatcher));
        // posted while the listener was there; it is collected before the tasks run
        dispatcher.listenerRef.clear();
        // Events from setUp are dropped so only calls made by the tasks could appear.
        events.clear();
        for (Runnable task : tasks) {
            task.run();
        }
        assertTrue(events.toString(), events.isEmpty());
    }

    @Test
    public void surfaceDestroyedBeforeThePlayerExists() {
        assertNull(controller.player);
        // A null holder is passed; the test expects no exception and still no player.
        new SurfaceCallback(controller).surfaceDestroyed(null);
        assertNull(controller.player);
    }

    @Test
    public void fullOperationQueueDropsTheOldestOperation() throws Exception {
        List<PlayerOperation> ran = new CopyOnWriteArrayList<>();
        CountDownLatch busy = new CountDownLatch(1);
        // With a queue of one, the expected result holds when DRM_RELEASE occupies a worker, STOP
        // waits in the queue, and submitting DRM_INIT evicts STOP.
        ThreadPoolExecutor executor = new LoggingExecutor(TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(1), new RejectionLogger());
        for (PlayerOperation op : new PlayerOperation[] {PlayerOperation.DRM_RELEASE, PlayerOperation.STOP, PlayerOperation.DRM_INIT}) {
            // The overridden run does no player work: each operation waits up to 5 s on the latch,
            // keeping the worker busy while the rest are submitted, then records itself.
            executor.execute(new PlayerOperationThread(activity, controller, null, op, null, null, null) {
                @Override
                public void run() {
                    try {
                        busy.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag so the pool can still see the interruption.
                        Thread.currentThread().interrupt();
                    }
                    ran.add(operation);
                }
            });
        }
        // Released only after all three submissions, so the queue was full when DRM_INIT arrived.
        busy.countDown();
        executor.shutdown();
        // Waits at most 5 s; a stuck operation fails here instead of hanging the run.
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList(PlayerOperation.DRM_RELEASE, PlayerOperation.DRM_INIT), ran);
    }
}
