/*
 * Signs in against a locally started backend and loads the channel tree before each test. Each
 * test then drives one home manager directly and waits for its listener callback. The backend is
 * held in a static field and started only while that field is null, and the client's service is
 * bound only while GVPClient is not yet initialized. Each listener is put into the listener field
 * before it is registered. await runs the main looper until a flag set by the callback turns true,
 * and fails after 20 seconds.
 */
package com.melvero.mca.go.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.LongSparseArray;

import com.melvero.mca.go.catchup.callbacks.CatchupChannelCallback;
import com.melvero.mca.go.catchup.catalog.CatchupScheduleCache;
import com.melvero.mca.go.channels.ChannelCatalogManager;
import com.melvero.mca.go.channels.listener.ChannelLoadStateListener;
import com.melvero.mca.go.common.config.PayTVConfiguration;
import com.melvero.mca.go.common.services.PayTVSpiceService;
import com.melvero.mca.go.home.managers.channellinks.ChannelLinkManager;
import com.melvero.mca.go.home.managers.links.listener.LinkListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasLink;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The home rows' data, as the home managers load it from the backend stand-in after sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeRowsTest {
    /**
     * Shared by every test in the class, since it is created only while still null.
     */
    static BackendServer backend;
    Application app;
    ChannelCatalogManager channels;
    /** The app's managers hold their listeners weakly: the test keeps the current one. */
    Object listener;

    @Before
    public void signInAndLoadTheChannelTree() throws Exception {
        if (backend == null) {
            backend = BackendServer.start(0);
        }
        app = RuntimeEnvironment.getApplication();
        // The backend's URL goes into the default preferences under api_url before the
        // configuration's init and the sign-in below.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("api_url", backend.getApiUrl()).commit();
        if (!GVPClient.isInitialized()) {
            PayTVSpiceService service = Robolectric.setupService(PayTVSpiceService.class);
            // Robolectric then hands this service's binder to any bindService call for the
            // PayTVSpiceService component.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PayTVSpiceService.class),
                    service.onBind(new Intent(app, PayTVSpiceService.class)));
        }
        PayTVConfiguration.getInstance().init(app);
        final boolean[] signedIn = new boolean[1];
        listener = new SessionListener() {
            @Override public void onSessionReady(GvpSession session) { signedIn[0] = true; }
            // A session error fails the test at once instead of letting await run until it times
            // out.
            @Override public void onSessionError(NetworkRequestException e) { throw new AssertionError(e); }
        };
        GVPClient.signInAsUser(app, (SessionListener) listener, "demo@example.com", "Demo1234");
        await(() -> signedIn[0]);

        channels = ChannelCatalogManager.getInstance(app);
        final boolean[] loaded = new boolean[1];
        // Assigning the field drops the session listener, which has already done its job once
        // sign-in is complete.
        listener = new ChannelLoadStateListener() {
            @Override public void onChannelsLoaded() { loaded[0] = true; }
            @Override public void onChannelsLoadFailed() { throw new AssertionError("channel tree"); }
        };
        channels.registerListener((ChannelLoadStateListener) listener);
        await(() -> loaded[0]);
    }

    /** A catch-up row (a live channel): the programmes of the channel's live channels. */
    @Test
    public void catchupRowHoldsPastSchedulesOnly() {
        ItaasChannel live = channels.getChannelById(110);
        // Java cannot create a generic array, so a raw one-element array carries the list that the
        // callback hands back.
        final List<ItaasSchedule>[] rows = new List[1];
        CatchupScheduleCache cache = CatchupScheduleCache.getInstance();
        listener = new CatchupChannelCallback() {
            @Override public void onChannelSchedulesLoaded(ItaasChannel channel, List<ItaasSchedule> schedules) { rows[0] = schedules; }
            @Override public void onChannelLoaded(ItaasChannel channel) { throw new AssertionError("catch-up row"); }
        };
        cache.registerListener((CatchupChannelCallback) listener);
        cache.downloadCatalogItems(app, live);
        await(() -> rows[0] != null);
        assertFalse(rows[0].isEmpty());
        // Every schedule returned for channel 110 must have a channelId from 1 to 6 inclusive; the
        // schedule's title names the one that fails.
        for (ItaasSchedule schedule : rows[0]) {
            assertTrue(schedule.title, schedule.channelId >= 1 && schedule.channelId <= 6);
        }
    }

    /** The editorial banners: the root channel's links, with their target catalogue items. */
    @Test
    public void editorialBannersAreTheRootChannelsLinks() {
        final LongSparseArray<List<ItaasLink>>[] links = new LongSparseArray[1];
        ChannelLinkManager manager = ChannelLinkManager.getInstance();
        listener = new LinkListener() {
            @Override public void onLinksLoaded(LongSparseArray<List<ItaasLink>> loaded) { links[0] = loaded; }
            @Override public void onFailure() { throw new AssertionError("links"); }
        };
        manager.registerListener((LinkListener) listener);
        // Asks for the links of channel 100 alone. The result is keyed by channel id, so get(100)
        // picks the root's list.
        manager.downloadChannelLinkContent(app, Arrays.asList(100L), 100L);
        await(() -> links[0] != null);
        List<ItaasLink> root = links[0].get(100);
        // The root has two links; the first is a movie banner whose banner id is 104.
        assertEquals(2, root.size());
        assertEquals("Now showing: Echoes of Steel", root.get(0).title);
        assertEquals(CatalogItemType.MOVIE, root.get(0).getCatalogItemType());
        assertEquals(104, root.get(0).getBannerId());
    }

    /**
     * Polls for at most 20000 ms. Each round runs the main looper's pending tasks so posted
     * callbacks fire, then sleeps 5 ms to give worker threads time.
     */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being ignored.
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more after the loop, so one that turned true during the
        // last sleep still passes.
        assertTrue("timed out", done.getAsBoolean());
    }
}
