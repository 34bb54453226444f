/*
 * Robolectric tests that sign in against the test backend and check two caches through their
 * callbacks. UserCache and UserManager cover the user, resume positions, current episodes and
 * tags; PvrManager covers recordings built from EPG programmes. Every asynchronous call reports
 * into a Result, which stores whatever arrives and lets the test block until it does, and send
 * wraps raw GvpRequest calls the same way. setUp clears the user cache and the UserManager
 * singleton before each test. Both tests move a stored sync timestamp 301 seconds into the past so
 * the five-minute refresh window expires without waiting.
 */
package com.melvero.mca.go.mycontents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.util.LongSparseArray;

import com.melvero.mca.go.cache.UserCache;
import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.go.cache.listener.CurrentEpisodeCallback;
import com.melvero.mca.go.cache.listener.MovieTagCallback;
import com.melvero.mca.go.cache.listener.ResumeDataCallback;
import com.melvero.mca.go.cache.listener.UserCallback;
import com.melvero.mca.gvpclient.EpgTestSupport;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.catalog.EpgManager;
import com.melvero.mca.gvpclient.catalog.PvrManager;
import com.melvero.mca.gvpclient.catalog.RecordingStateListener;
import com.melvero.mca.gvpclient.model.CurrentEpisode;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.MovieTag;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.request.playback.SetMovieResumeDataRequest;
import com.melvero.mca.gvpclient.request.user.TagProductRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The user cache and the recordings manager that My TV and the detail screens read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyTvDataTest {
    /**
     * The signed-in application from setUp, passed as the context to the cache, manager and
     * broadcast calls.
     */
    private Application app;

    /** Records what one call reports. */
    static final class Result<T> extends GvpRequestListener<T> implements UserCallback, MovieTagCallback,
            CurrentEpisodeCallback, ResumeDataCallback {
        /**
         * The last reported value: a result, a copied list, a NetworkRequestException on failure,
         * or the string "complete". await returns it uncast, so a failure reaches the caller's
         * cast as a ClassCastException rather than as a thrown error.
         */
        Object value;
        /**
         * Flips to true on the first report and is never reset, so each Result serves one call
         * only.
         */
        boolean done;

        /**
         * Polls through EpgTestSupport.await until a report has arrived, then hands back the
         * stored value.
         */
        Object await() {
            EpgTestSupport.await(() -> done);
            return value;
        }

        private void set(Object v) {
            value = v;
            done = true;
        }

        @Override public void onSuccess(T v) { set(v); }
        @Override public void onFailure(NetworkRequestException e) { set(e); }
        @Override public void onUserLoaded(User user) { set(user); }
        @Override public void onError(NetworkRequestException e) { set(e); }
        /**
         * Both lists are copied into new ArrayLists, so the stored value is a snapshot separate
         * from the list the callback received.
         */
        @Override public void onMovieTagsLoaded(List<MovieTag> tags) { set(new ArrayList<>(tags)); }
        @Override public void onEpisodesLoaded(List<CurrentEpisode> episodes) { set(new ArrayList<>(episodes)); }
        @Override public void onResumeDataLoaded(LongSparseArray<ResumeData> resume) { set(resume); }
        @Override public void onComplete() { set("complete"); }
    }

    @Before
    public void setUp() throws Exception {
        app = EpgTestSupport.signIn();
        // Clearing the user cache and nulling the UserManager singleton after sign-in makes each
        // test start with no cached user data and a new manager.
        UserCache.clearCache();
        ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
    }

    /**
     * Runs a raw request through GVPClient and blocks until its listener reports, returning either
     * the result or the NetworkRequestException.
     */
    private static <T> Object send(GvpRequest<T> request) {
        Result<T> result = new Result<>();
        GVPClient.executeRequestWithListener(request, result);
        return result.await();
    }

    /**
     * Reads the cached movie tags and keeps the movie ids of those whose numeric tagType equals
     * the FAVORITE value.
     */
    private List<Long> favorites() {
        Result<Void> tags = new Result<>();
        UserCache.getUserMovieTags(app, tags);
        List<Long> ids = new ArrayList<>();
        for (MovieTag tag : (List<MovieTag>) tags.await()) {
            if (tag.tagType == TagType.FAVORITE.value()) {
                ids.add(tag.movieId);
            }
        }
        return ids;
    }

    @Test
    public void userCacheServesTheUsersDataForFiveMinutes() {
        Result<Void> user = new Result<>();
        UserManager.getInstance(app).getUser(user);
        // The loaded user must be the signed-in test account.
        assertEquals("demo@example.com", ((User) user.await()).email);

        // a position in an episode: resume data, and the series' current episode (read twice, the second time cached)
        send(new SetMovieResumeDataRequest(GVPClient.getSession(), "20112", 600, 0, "spa"));
        Result<Void> resume = new Result<>();
        UserCache.getUserResumeData(app, resume);
        // The position sent for episode 20112 (600) comes back in the resume array, keyed by that
        // same id.
        assertEquals(600, ((LongSparseArray<ResumeData>) resume.await()).get(20112).time);
        for (int read = 0; read < 2; read++) {
            Result<Void> episodes = new Result<>();
            UserCache.getUserCurrentEpisodes(app, episodes);
            List<CurrentEpisode> current = (List<CurrentEpisode>) episodes.await();
            // Exactly one current episode, the one given resume data above, is expected on both
            // reads.
            assertEquals(1, current.size());
            assertEquals(20112, current.get(0).episodeId);
        }

        // a tag set elsewhere shows once the five minutes have passed
        assertFalse(favorites().contains(101L));
        send(new TagProductRequest(GVPClient.getSession(), ProductType.MOVIE, 101, TagType.FAVORITE, true));
        // The tag is set on the server yet still missing, because the cache was just synced and
        // this read is answered from it.
        assertFalse(favorites().contains(101L));
        // lastSyncTime is in seconds. Now minus 301 is one second past the 300-second window, so
        // the next read refreshes from the server.
        ReflectionHelpers.setStaticField(UserCache.class, "lastSyncTime", System.currentTimeMillis() / 1000 - 301);
        assertTrue(favorites().contains(101L));
    }

    /**
     * Names of the recording states the listener reports, plus "complete". It is filled
     * asynchronously once registerCallback is called.
     */
    private final List<String> states = new ArrayList<>();
    private final RecordingStateListener screen = new RecordingStateListener() {
        @Override public void onStateChanged(PVRRecordingStateType type) { states.add(type.name()); }
        @Override public void onLoading() { }
        @Override public void onComplete() { states.add("complete"); }
    };

    /**
     * Maps recordings to their schedule ids in list order, for comparison with List.of.
     */
    private static List<Long> scheduleIds(List<PVRRecordingSchedule> recordings) {
        List<Long> ids = new ArrayList<>();
        for (PVRRecordingSchedule recording : recordings) {
            ids.add(recording.scheduleId);
        }
        return ids;
    }

    /** Channel 1's programme at a time, as the guide looks it up. */
    private static LiveSchedule program(EpgManager epg, long time) {
        // Asks for channel 1; the programme covering time arrives through the listener.
        Result<LiveSchedule> program = new Result<>();
        epg.getSchedulesForRange(1, time, program);
        return (LiveSchedule) program.await();
    }

    @Test
    public void recordingsAreListedCancelledDeletedAndRefreshedOnTheClockTick() {
        EpgManager epg = EpgManager.getInstance(app);
        Result<List<Long>> channels = new Result<>();
        epg.startEpgSync(channels);
        // The EPG sync has to finish before programmes can be looked up by time.
        channels.await();
        LiveSchedule onAir = program(epg, GvpConfiguration.getServerTime());
        // The programme starting where the one on air ends, and the one ending just before it
        // began, give one future and one past recording.
        LiveSchedule next = program(epg, onAir.endTime);
        LiveSchedule before = program(epg, onAir.startTime - 1);

        PvrManager pvr = PvrManager.getInstance(app);
        // Registering starts the listener's state reports. The returned key is needed by
        // unregisterCallback at the end.
        int key = pvr.registerCallback(screen);
        EpgTestSupport.await(() -> states.contains("SCHEDULED") && states.contains("RUNNING"));
        for (LiveSchedule program : new LiveSchedule[] {next, before}) {
            Result<List<PVRRecordingSchedule>> recorded = new Result<>();
            pvr.recordLiveSchedule(program, false, recorded);
            // A failure would store a NetworkRequestException, so the instanceof check asserts
            // that the record call succeeded.
            assertTrue(recorded.await() instanceof List);
        }
        List<PVRRecordingSchedule> future = pvr.getRecordings(PVRRecordingStateType.SCHEDULED, 100, 0);
        // Only the future programme is in the scheduled list; the past one is not.
        assertEquals(List.of(next.id), scheduleIds(future));
        Result<List<PVRRecordingSchedule>> finished = new Result<>();
        // Loads finished recordings from the server into the manager. The anonymous callback
        // adapts the paginated result to Result by passing on list.list.
        pvr.fetchAllRecordings(GVPClient.getSession(), PVRRecordingStateType.FINISHED, 0, new com.melvero.mca.gvpclient.catalog.PaginatedRecordingsCallback() {
            @Override public void onSuccess(com.melvero.mca.gvpclient.model.list.GVPPaginatedList<PVRRecordingSchedule> list) { finished.onSuccess(list.list); }
            @Override public void onFailure(NetworkRequestException e) { finished.onFailure(e); }
        });
        finished.await();
        List<PVRRecordingSchedule> done = pvr.getRecordings(PVRRecordingStateType.FINISHED, 100, 0);
        done.removeIf(recording -> recording.scheduleId != before.id); // the data file's own finished recording aside
        assertEquals(List.of(before.id), scheduleIds(done));

        // cancelled from future recordings, deleted from finished ones
        Result<List<PVRRecordingSchedule>> cancelled = new Result<>();
        // With false, this call on a scheduled recording is expected to cancel it, leaving the
        // scheduled list empty.
        pvr.recordPvrSchedule(future.get(0), false, cancelled);
        cancelled.await();
        assertEquals(List.of(), pvr.getRecordings(PVRRecordingStateType.SCHEDULED, 100, 0));
        Result<List<PVRRecordingSchedule>> deleted = new Result<>();
        pvr.deleteRecording(GVPClient.getSession(), done.get(0), deleted);
        deleted.await();
        assertFalse(scheduleIds(pvr.getRecordings(PVRRecordingStateType.FINISHED, 100, 0)).contains(before.id));

        // recorded elsewhere: the clock tick fetches it once five minutes have passed
        send(new com.melvero.mca.gvpclient.request.pvr.AddRecordingScheduleRequest(GVPClient.getSession(), next.id, next.epgProgramId, 1, 1, 0, false));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        EpgTestSupport.await(() -> true);
        // The first tick falls inside the window since the last update, so nothing has been
        // fetched.
        assertEquals(List.of(), pvr.getRecordings(PVRRecordingStateType.SCHEDULED, 100, 0));
        // lastUpdateTime is in milliseconds. 301000 ms is 301 s, just past five minutes, so the
        // next tick fetches again.
        ReflectionHelpers.setField(pvr, "lastUpdateTime", System.currentTimeMillis() - 301000);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // The refresh is asynchronous, so the test polls until the scheduled list is non-empty.
        EpgTestSupport.await(() -> !pvr.getRecordings(PVRRecordingStateType.SCHEDULED, 100, 0).isEmpty());
        // Uses the key from registerCallback so the listener stops receiving reports.
        pvr.unregisterCallback(key);
    }
}
