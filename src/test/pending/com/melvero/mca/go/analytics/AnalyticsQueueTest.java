package com.melvero.mca.go.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.JsonObject;
import com.melvero.mca.go.analytics.tracking.ActivityLifecycleTracker;
import com.melvero.mca.go.common.config.PayTVConfiguration;
import com.melvero.mca.go.common.services.PayTVSpiceService;
import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.navigation.pages.PageId;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The offline analytics queue: tracked events wait in AnalyticsDBProvider and go up as one batch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsQueueTest {
    private static final Uri QUEUE = Uri.parse("content://pe.movistar.go.database.analyticsdbprovider/analytics");
    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        BackendServer.reset();
        app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("api_url", backend.getApiUrl()).commit();
        if (!GVPClient.isInitialized()) {
            PayTVSpiceService service = Robolectric.setupService(PayTVSpiceService.class);
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PayTVSpiceService.class),
                    service.onBind(new Intent(app, PayTVSpiceService.class)));
        }
        GVPClient.setSession(null);
        PayTVConfiguration.getInstance().init(app);
        // as in a new process: counters not loaded, nothing sent yet, no batch in flight
        AnalyticsTracker.eventCount = -1;
        AnalyticsTracker.lastSendTimestamp = -1;
        AnalyticsTracker.pendingBatch = null;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void trackedEventsWaitInTheQueueAndGoUpAsOneBatchWhenTheAppGoesToTheBackground() {
        final boolean[] signedIn = {false};
        GVPClient.signInAsUser(app, new SessionListener() {
            @Override public void onSessionReady(GvpSession session) { signedIn[0] = true; }
            @Override public void onSessionError(NetworkRequestException exception) { }
        }, "demo@example.com", "Demo1234");
        await(() -> signedIn[0]);
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());

        // nothing was sent yet, so the first event goes up at once and starts the time window
        AnalyticsTracker.trackAuthentication(app, "maker", "model", "Android 15", "7.1.0");
        await(() -> BackendServer.receivedEvents().size() == 1 && queued() == 0);

        AnalyticsTracker.trackHomeAccess(app, false);                                              // screen
        AnalyticsTracker.trackTvGuideOrSearch(app, PageId.SEARCH, "news");                         // search
        AnalyticsTracker.trackEventName(app, AnalyticsEvent2.BROWSE_MOVIE_PLAY.value());           // playback: browsing + PerfPlayVod
        AnalyticsTracker.trackPriceModel(app, 105, CatalogItemType.MOVIE, null, AnalyticsEvent2.BROWSE_PURCHASE_MOVIE_ENTER);
        AnalyticsTracker.trackDownloadNew(app, 105, "MOVIE");
        assertEquals(6, queued());
        assertEquals(1, BackendServer.receivedEvents().size());

        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        await(() -> BackendServer.receivedEvents().size() == 7 && queued() == 0);

        List<String> types = new ArrayList<>();
        for (JsonObject event : BackendServer.receivedEvents()) {
            types.add(event.get("Event").getAsString() + ":" + event.getAsJsonObject("Data").get("EVENTTYPE").getAsString());
        }
        assertEquals("[MobileLogOTTNavigation:AUTHENTICATION, MobileLogOTTNavigation:HOME_ACCESS, MobileLogOTTNavigation:SEARCH,"
                + " MobileLogOTTNavigation:MOVIE_PLAY, PerfPlayVod:MOVIE_PLAY, MobileLogOTTNavigation:PURCHASE_MOVIE_ENTER,"
                + " MobileLogOTTNavigation:NEWDOWNLOAD]", types.toString());
    }

    private int queued() {
        try (Cursor cursor = app.getContentResolver().query(QUEUE, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
