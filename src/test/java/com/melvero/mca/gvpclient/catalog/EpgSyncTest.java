/*
 * Tests EpgManager's sync engine and its lookups with a fresh client per test. setUp only starts
 * the client; each test then calls signIn, which signs in, takes the manager and registers a
 * receiver that records every EPG broadcast as "<event> <EPGEvent extra>". startEpgSync reports
 * the channel ids it brought in to a Result. The tests then read stored channels, versions and
 * schedules from the manager's EpgDataSource and check the recorded broadcast order. BackendServer
 * is steered per test, granting rights before sign-in or forcing errors, to cover subscriptions,
 * the schedule window and failure paths.
 */
package com.melvero.mca.gvpclient.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.melvero.mca.gvpclient.EpgTestSupport;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The EPG sync engine and its lookups against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EpgSyncTest {
    private Application app;
    /**
     * Set only by signIn, so every test calls signIn before using it.
     */
    private EpgManager manager;

    /** Records one result. */
    static final class Result<T> extends GvpRequestListener<T> {
        /**
         * Keeps each success, though await returns the first one.
         */
        final List<T> values = new ArrayList<>();
        NetworkRequestException error;

        @Override
        public void onSuccess(T value) {
            values.add(value);
        }

        @Override
        public void onFailure(NetworkRequestException e) {
            error = e;
        }

        T await() {
            EpgTestSupport.await(() -> !values.isEmpty() || error != null);
            if (error != null) {
                // A failure ends the test with the exception as its cause; the failed sign-in test
                // reads error directly instead.
                throw new AssertionError(error);
            }
            return values.get(0);
        }
    }

    @Before
    public void setUp() throws Exception {
        // start clears the managers' static instances, so getInstance in signIn builds one for
        // this test's app.
        app = EpgTestSupport.start();
    }

    private void signIn() {
        EpgTestSupport.signIn(app);
        manager = EpgManager.getInstance(app);
        IntentFilter filter = new IntentFilter();
        for (String event : new String[] {"channels", "streams", "schedules"}) {
            filter.addAction("com.melvero.mca.gvpclient.request.epg." + event);
        }
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Strips the shared action prefix, so entries read like "channels START" or
                // "schedules ERROR".
                events.add(intent.getAction().replace("com.melvero.mca.gvpclient.request.epg.", "") + " "
                        + intent.getSerializableExtra("EPGEvent"));
            }
        }, filter);
    }

    private List<Long> sync() {
        Result<List<Long>> result = new Result<>();
        manager.startEpgSync(result);
        // Blocks until the sync reports; a reported failure throws AssertionError.
        return result.await();
    }

    /**
     * JUnit makes a new test instance per test, so this list starts empty each time.
     */
    private final List<String> events = new ArrayList<>();

    private List<String> broadcasts() {
        return events;
    }

    @Test
    public void syncStoresTheChannelsWithTheirRights() {
        BackendServer.grantRight("SUB1"); // Basic TV: channels 1 to 4
        signIn();
        // The sync reports all six channel ids, not only the subscribed ones.
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L, 5L, 6L), sync());

        EpgDataSource db = manager.getDatabase();
        assertTrue(db.getMaxEpgVersion() > 0);
        // Only channels 1 to 4 are subscribed, the ones that SUB1 grants.
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L), db.getSubscribedChannelIds());
        List<String> rows = new ArrayList<>();
        for (LiveChannel channel : db.getEpgChannels(false, true)) {
            rows.add(channel.id + ":" + channel.mode);
        }
        // Subscribed rows come first, then the non-subscribed ones.
        assertEquals(Arrays.asList("1:SUBSCRIBED", "2:SUBSCRIBED", "3:SUBSCRIBED", "4:SUBSCRIBED",
                "-1:NON_SUBSCRIBED", "5:NON_SUBSCRIBED", "6:NON_SUBSCRIBED"), rows);
        // Broadcasts arrive asynchronously, so the test waits for the last one before comparing
        // the whole order.
        EpgTestSupport.await(() -> broadcasts().contains("channels END"));
        // The streams pair sits inside the channels pair.
        assertEquals(Arrays.asList("channels START", "streams START", "streams END", "channels END"), broadcasts());

        // an unchanged version keeps the stored channels: nothing new to report
        assertEquals(Arrays.asList(), sync());
    }

    /** The guide's download: one day of schedules for its channels, then END. */
    @Test
    public void schedulesOfTheWindowAreStored() {
        BackendServer.grantRight("SUB1");
        signIn();
        List<Long> ids = sync();
        long now = GvpConfiguration.getServerTime();
        long[] window = EpgManager.computeWindowBounds(now, 86400, now, EpgManager.scheduleWindow);
        manager.updateSchedules(ids, 100, window[0], window[1], "com.melvero.mca.gvpclient.request.epg.schedules");
        // one request per broadcast day (slots end at 03:00), each stored slot ends with END
        int days = 0;
        // Repeats the day stepping, aligning to the half hour after each step, to count the
        // requests; each stored slot broadcasts one END.
        for (long t = window[0]; t < window[1]; t = EpgManager.alignToHalfHour(t + 86400)) {
            days++;
        }
        // days changes in the loop, so this effectively final copy is what the lambda can capture.
        int slots = days;
        EpgDataSource db = manager.getDatabase();
        EpgTestSupport.await(() -> Collections.frequency(broadcasts(), "schedules END") == slots);
        // Index 4 is the first entry after the four channel and stream broadcasts from the sync.
        assertEquals("schedules START", broadcasts().get(4));

        LiveSchedule onAir = db.getCurrentProgram(1);
        // The program stored as current on channel 1 spans now.
        assertTrue(onAir.startTime <= now && now < onAir.endTime);
        assertEquals(1, db.getProgramsBetween(4, window[1]).size());
    }

    /** A sign-in that fails before the version check ends the sync with a failure, and a schedules' download with ERROR. */
    @Test
    public void aFailedSignInReachesTheSyncListenerAndTheSchedulesReceivers() {
        signIn();
        // held and stored tokens expired: a new trusted-device sign-in is asked for, and fails
        GVPClient.getSession().accessToken.expiration = 0;
        app.getSharedPreferences("gvpsession", 0).edit().putLong("expiration", 0).commit();
        BackendServer.setError("LoginTrustedDevice", 500);
        Result<List<Long>> result = new Result<>();
        manager.startEpgSync(result);
        // The waiting listeners are taken right after the sync starts, so this list keeps them
        // strongly reachable.
        List<SessionListener> waiting = EpgTestSupport.pendingListeners();
        EpgTestSupport.await(() -> result.error != null);

        long now = GvpConfiguration.getServerTime();
        manager.updateSchedules(Arrays.asList(1L), 100, now, now + 3600, "com.melvero.mca.gvpclient.request.epg.schedules");
        // The schedules download queues its own listeners, which are added to the same list.
        waiting.addAll(EpgTestSupport.pendingListeners());
        EpgTestSupport.await(() -> broadcasts().contains("schedules ERROR"));
        // Keeps waiting reachable until after the await; GVPClient holds only weak references, so
        // otherwise the collector could take the listeners before they answer.
        java.lang.ref.Reference.reachabilityFence(waiting);
    }

    @Test
    public void lookupsForOtherScreens() {
        signIn();
        Result<ItaasLiveChannel> channel = new Result<>();
        manager.getChannelById(3, channel);
        // Channel 3 is looked up by id and carries its title.
        assertEquals("Cinema Classic", channel.await().getTitle());

        Result<LiveSchedule> onAir = new Result<>();
        long now = GvpConfiguration.getServerTime();
        manager.getSchedulesForRange(1, now, onAir);
        LiveSchedule schedule = onAir.await();
        // A range lookup at now returns the program on air.
        assertTrue(schedule.startTime <= now && now < schedule.endTime);

        Result<LiveSchedule> byId = new Result<>();
        manager.getScheduleById(schedule.id, byId);
        // Looking up the schedule by its id gives back the same program.
        assertEquals(schedule.name, byId.await().name);
    }

    /** A time with no program on the channel answers with no schedule rather than not at all. */
    @Test
    public void lookupAtATimeWithoutAProgramAnswersEmpty() {
        signIn();
        Result<LiveSchedule> none = new Result<>();
        // The offset, 400 * 86400 = 34,560,000, lands on a time that no stored program covers.
        manager.getSchedulesForRange(1, GvpConfiguration.getServerTime() + 400 * 86400L, none);
        // await returns the null that onSuccess delivered; a failure would throw instead.
        assertNull(none.await());
    }
}
