/*
 * These tests drive a download manager against a local BackendServer and check the state written
 * into a queued movie's downloadItemInfo. setUp builds everything again for each test: the
 * backend, the application, a signed-in GVPClient session, the downloads directory and a network
 * LiveData that is handed to the manager. The manager is built last, after all of these exist.
 * Each test starts a user's downloads, queues a movie built by movie(), then polls or asserts on
 * the state strings. The last test checks the single-event wrapper over the same network LiveData
 * on its own.
 */
package com.melvero.mca.go.data.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.melvero.mca.gvpclient.EpgTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.go.data.downloads.support.DownloadInfo;
import com.melvero.mca.go.files.ManifestPathResolver;
import com.melvero.mca.go.utils.livedata.LiveDataKt;
import com.melvero.mca.go.utils.network.NetworkReceiverState;
import com.melvero.mca.go.utils.network.NetworkReceiverStateConnected;
import com.melvero.mca.go.utils.network.NetworkReceiverStateDisconnected;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.MediaUrl;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rules the download jobs rest on, on the download manager as PayTVApplication builds it, with
 * the streaming downloader and the DRM agent on their stand-ins and the media on the backend: pause
 * and resume all, the pause when the network goes, and another user's sign-in wiping the downloads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadRulesTest {
    private BackendServer backend;
    private Application app;
    private String downloads;
    /**
     * The manager observes this LiveData, so a test moves the manager between connected and
     * disconnected just by setting a value on it.
     */
    private MutableLiveData<NetworkReceiverState> network;
    private DownloadManagerImpl manager;

    @Before
    public void setUp() throws Exception {
        // movie() reads the base URL back from the server for its segment addresses, so no port
        // number is fixed in the test.
        backend = BackendServer.start(0);
        app = RuntimeEnvironment.getApplication();
        // Grants the storage permission and registers 100000 total, free and available blocks for
        // the external storage directory, so StatFs queries there report room under Robolectric.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // The session, with a non-empty access token, is installed globally before the manager is
        // built.
        GvpSession session = new GvpSession(app, null);
        session.accessToken.token = "token";
        GVPClient.setSession(session);
        // The same path goes to the remote source factory and to the manager, and the wipe test
        // looks for per-item folders under it.
        downloads = ManifestPathResolver.resolvePath(app);
        network = new MutableLiveData<>();
        // The state is seeded as connected before the manager exists, so downloads are not paused
        // by the network from the start.
        network.setValue(new NetworkReceiverStateConnected(true));
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        manager = new DownloadManagerImpl(app, DownloadManagerInjector.INSTANCE.getPermissionManager(app),
                DownloadManagerInjector.INSTANCE.getLocalSource(app),
                new RemoteSourceFactoryImpl(app, downloads, DownloadManagerInjector.INSTANCE.getUserNativeLibPath(app), "voDRM/voVidDec.dat"),
                downloads, "download error", network, wifi);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void pauseAndResumeAllAndPauseWhenOffline() throws Exception {
        // The argument selects the user whose downloads run; the wipe test switches from 1 to 2.
        manager.startDownload(1L);
        // 300 segments of 10 s (3000 s of media) keep the job under way for the pause checks,
        // unlike the one-segment movie that must finish.
        PlayableItem movie = movie(3, 300);
        manager.onQueue(movie);
        await(() -> "DOWNLOADING".equals(movie.downloadItemInfo.state));
        // These asserts follow the calls directly, with no polling, so the state must change
        // before each call returns.
        manager.onPausedItems();
        assertEquals("PAUSED_BY_USER", movie.downloadItemInfo.state);
        manager.onResumeItems();
        assertEquals("DOWNLOADING", movie.downloadItemInfo.state);
        // setValue dispatches to active observers on the calling main thread, which is why the
        // paused-by-network state can be asserted on the next line.
        network.setValue(NetworkReceiverStateDisconnected.INSTANCE);
        assertEquals("PAUSED_BY_NET", movie.downloadItemInfo.state);
    }

    @Test
    public void anotherUserWipesTheDownloads() throws Exception {
        manager.startDownload(1L);
        // A single 10 s segment lets the download reach DOWNLOADED quickly.
        PlayableItem movie = movie(5, 1);
        manager.onQueue(movie);
        await(() -> "DOWNLOADED".equals(movie.downloadItemInfo.state));
        manager.startDownload(2L);
        // The wipe is checked in three places: the manager's in-memory list, the local source's
        // stored items, and the folder named after item id 5.
        assertTrue(manager.getCurrentItems().isEmpty());
        assertTrue(DownloadManagerInjector.INSTANCE.getLocalSource(app).fetchItems().isEmpty());
        assertFalse(new File(downloads, "5").exists());
    }

    /** The network states as the application hands them on (each once): an observer with a lifecycle, once removed, gets no more. */
    @Test
    public void aRemovedNetworkObserverGetsNoMoreStates() {
        LiveData<NetworkReceiverState> states = LiveDataKt.toSingleEvent(network);
        // A hand-made owner with its own registry; moving it to ON_RESUME makes LiveData count the
        // observer as active, so it receives values.
        LifecycleOwner screen = new LifecycleOwner() {
            final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
            @Override public Lifecycle getLifecycle() { return lifecycle; }
        };
        ((LifecycleRegistry) screen.getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        List<NetworkReceiverState> seen = new ArrayList<>();
        Observer<NetworkReceiverState> observer = seen::add;
        states.observe(screen, observer);
        network.setValue(NetworkReceiverStateDisconnected.INSTANCE);
        // The count after the disconnect is kept so the final assert can show that nothing more
        // arrived once the observer was removed.
        int before = seen.size();
        assertTrue(seen.contains(NetworkReceiverStateDisconnected.INSTANCE));
        states.removeObserver(observer);
        network.setValue(new NetworkReceiverStateConnected(true));
        assertEquals(before, seen.size());
    }

    /** A DTP movie whose DASH stream lists the given number of 10 s segments on the backend. */
    private PlayableItem movie(long id, int segments) throws Exception {
        // The presentation duration is segments × 10 seconds, e.g. 3 segments give "PT30S".
        StringBuilder mpd = new StringBuilder("<MPD mediaPresentationDuration=\"PT" + segments * 10 + "S\"><Period>"
                + "<AdaptationSet contentType=\"video\">");
        mpd.append("<Representation id=\"v\" bandwidth=\"800000\" width=\"640\" height=\"360\" codecs=\"avc1\"><SegmentList duration=\"10\">");
        for (int i = 0; i < segments; i++) {
            // Each SegmentURL points at the backend, e.g. base/media/s0.mp4 up to s2.mp4 for three
            // segments.
            mpd.append("<SegmentURL media=\"").append(backend.getBaseUrl()).append("/media/s").append(i).append(".mp4\"/>");
        }
        mpd.append("</SegmentList></Representation></AdaptationSet></Period></MPD>");
        // The manifest goes into the cache dir as "<id>.mpd", and its absolute path becomes the
        // media URL below.
        File file = new File(app.getCacheDir(), id + ".mpd");
        try (FileWriter out = new FileWriter(file)) {
            out.write(mpd.toString());
        }
        PlayableItem item = new PlayableItem();
        item.itemId = id;
        item.title = "Movie " + id;
        // The duration matches the manifest's: segments × 10 seconds.
        item.duration = segments * 10;
        item.movieType = MovieType.MOVIE;
        item.aftdQualities = 1;
        Media media = new Media();
        media.drm = 4;
        media.playType = 64;
        media.type = 1;
        media.quality = 2;
        media.mediaUrl = new MediaUrl();
        media.mediaUrl.url = file.getAbsolutePath();
        item.medias = Collections.singletonList(media);
        // A fresh DownloadInfo is attached so the tests can read the state that the manager writes
        // into it.
        item.downloadItemInfo = new DownloadInfo("ux", "track");
        return item;
    }
}
