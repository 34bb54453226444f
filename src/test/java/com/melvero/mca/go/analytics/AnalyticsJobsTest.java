/*
 * Exercises the app's analytics path end to end. Tracked events are stored as rows behind a
 * content provider, and the tests read that queue directly. They also read what the test backend
 * has received, and compare the two as EVENT:EVENTTYPE strings. Each test starts from a fresh
 * signed-in app with AnalyticsTracker's static counters reset. The tests check three rules: a
 * whole queue goes up when the app goes to the background; a batch goes up when it reaches the
 * size limit or the time limit; and the live reporter drops play states that repeat or come out of
 * order.
 */
package com.melvero.mca.go.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.player.fragments.live.analytics.LiveEventReporter;
import com.melvero.mca.go.player.live.LiveEpgInfo;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.go.navigation.pages.PageId;
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity;
import com.melvero.mca.gvpclient.database.AnalyticsEventStore;
import com.melvero.mca.gvpclient.model.param.AnalyticsEvent;
import com.melvero.mca.start.StartDriver;
import com.melvero.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

/** The app's event tracking: events wait in the offline queue and go up to the backend in batches. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest {
    /**
     * The provider URI the app stores queued events under; queued() and the live test both read
     * it, and an empty result means every event has been sent.
     */
    private static final Uri QUEUE = Uri.parse("content://pe.movistar.go.database.analyticsdbprovider/analytics");
    /**
     * Activities between started and stopped, kept by the lifecycle callbacks so a test can send
     * each one to the background.
     */
    private final List<Activity> shown = new ArrayList<>();
    private StartDriver app;

    @Before
    public void signIn() throws Exception {
        // as in a new process: counters not loaded, nothing sent yet, no batch in flight
        AnalyticsTracker.eventCount = -1;
        AnalyticsTracker.lastSendTimestamp = -1;
        AnalyticsTracker.pendingBatch = null;
        app = StartDriver.withBackend(null);
        queued();   // the app's providers are up before it starts, as on a device
        // Registered before sign-in, so the launcher and every later screen are recorded in shown.
        app.app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityStarted(Activity activity) { shown.add(activity); }
            @Override public void onActivityStopped(Activity activity) { shown.remove(activity); }
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        app.signInFromLauncher();
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Reads every queued event and reduces it to EVENT:EVENTTYPE in upper case, in queue order, so
     * the result can be compared with received().
     */
    private List<String> queued() {
        List<String> types = new ArrayList<>();
        try (Cursor cursor = app.app.getContentResolver().query(QUEUE, null, null, null, null)) {
            for (AnalyticsEvent event : AnalyticsEventStore.readEvents(cursor)) {
                // Upper case makes these strings match received(), whose parameter names and
                // values arrive in a different case.
                types.add((event.event + ":" + event.dataObj.get("EVENTTYPE")).toUpperCase());
            }
        }
        return types;
    }

    /**
     * The backend's events in arrival order, in the same EVENT:EVENTTYPE upper-case form as
     * queued().
     */
    private static List<String> received() {
        List<String> types = new ArrayList<>();
        for (JsonObject event : BackendServer.receivedEvents()) {
            // the client sends the parameters in lower case (all but its sensitive keys)
            types.add((event.get("event").getAsString() + ":" + event.getAsJsonObject("data").get("eventtype").getAsString()).toUpperCase());
        }
        return types;
    }

    @Test
    public void eventsOfTheSessionWaitInTheQueueAndGoUpAsOneBatchWhenTheAppGoesToTheBackground() {
        // the settings, their audio and subtitles screen, a language chosen
        app.current.startActivity(new Intent(app.current, PayTVPreferenceActivity.class));
        PayTVPreferenceActivity screen = app.await(PayTVPreferenceActivity.class);
        PreferenceFragment root = (PreferenceFragment) screen.getFragmentManager().findFragmentByTag(PageId.PREFERENCES.name());
        Preference entry = root.findPreference("key_audio_and_subtitles");
        entry.getOnPreferenceClickListener().onPreferenceClick(entry);
        RecyclerView audios = screen.findViewById(ViewIds.recycler_audios);
        // RecyclerView creates view holders only in layout, so the list is measured and laid out
        // at 600 by 2000 px; without it findViewHolderForAdapterPosition(2) would return null.
        audios.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        audios.layout(0, 0, 600, 2000);
        audios.findViewHolderForAdapterPosition(2).itemView.performClick();
        List<String> waiting = queued();
        // The count received before the app goes to the background, so only the events that arrive
        // after it are compared.
        int sent = received().size();
        assertTrue(waiting.toString(), !waiting.isEmpty());

        // the user leaves the app: each screen shown is paused and stopped
        for (Activity activity : new ArrayList<>(shown)) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
            InstrumentationRegistry.getInstrumentation().callActivityOnStop(activity);
        }
        // Runs main-looper work posted up to one second ahead, so work the app schedules after the
        // pause and stop can start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.awaitCondition(d -> received().size() > sent && queued().isEmpty());
        // The new events must equal the waiting queue exactly and in the same order, so the batch
        // held all of them and nothing else.
        assertEquals(waiting, received().subList(sent, received().size()));
    }

    @Test
    public void theBackendsBatchSizeAndTimeLimitSendTheQueue() {
        int sent = received().size();
        // Nine events, one short of a batch of ten: all nine stay queued, which the next line
        // checks.
        for (int i = 1; i < 10; i++) {
            AnalyticsTracker.trackEventName(app.app, AnalyticsEvent2.BROWSE_MENU_PREFERENCES.value());
        }
        assertEquals(9, queued().size());
        AnalyticsTracker.trackEventName(app.app, AnalyticsEvent2.BROWSE_MENU_PREFERENCES.value());
        // The tenth event reaches the limit, so all ten go up together and the queue empties:
        // received grows from sent to sent + 10.
        app.awaitCondition(d -> received().size() == sent + 10 && queued().isEmpty());

        // the backend's time limit (60 s): the first event after it goes up at once
        AnalyticsTracker.trackEventName(app.app, AnalyticsEvent2.BROWSE_MENU_PREFERENCES.value());
        assertEquals(1, queued().size());
        // The last send time moves back 61 (seconds, given the 60 s limit), so the next event
        // finds the limit passed. It goes up together with the one already queued: sent + 10 + 2 =
        // sent + 12.
        AnalyticsTracker.lastSendTimestamp -= 61;
        AnalyticsTracker.trackEventName(app.app, AnalyticsEvent2.BROWSE_MENU_PREFERENCES.value());
        app.awaitCondition(d -> received().size() == sent + 12 && queued().isEmpty());
    }

    /** A batch size of 0 in the backend's settings is ignored: tracking goes on under the limit in force. */
    @Test
    public void aBatchSizeOfZeroKeepsTheLimit() {
        // If a limit of 0 were applied, every event would go up at once and the queue would be
        // empty; one queued row shows the limit in force is kept.
        AnalyticsTracker.setBatchSizeLimit(0);
        AnalyticsTracker.trackEventName(app.app, AnalyticsEvent2.BROWSE_MENU_PREFERENCES.value());
        assertEquals(1, queued().size());
    }

    @Test
    public void liveStatesThatRepeatOrComeOutOfOrderAreDropped() {
        LiveEpgInfo state = new LiveEpgInfo();
        state.channel = new LiveChannel();
        state.schedule = new LiveSchedule();
        state.schedule.channelId = 7;
        // A reporter for channel 7; every event it queues carries CHANNELID 7.
        LiveEventReporter reporter = new LiveEventReporter(app.app, state, "track", "");

        reporter.reportEvent(AnalyticsEvent2.PLAYER_STOP);      // nothing before it
        reporter.reportEvent(AnalyticsEvent2.PLAYER_PLAY);
        reporter.reportEvent(AnalyticsEvent2.PLAYER_PLAY);      // already playing
        reporter.reportEvent(AnalyticsEvent2.PLAYER_PAUSE);
        reporter.reportEvent(AnalyticsEvent2.PLAYER_RESUME);
        reporter.reportEvent(AnalyticsEvent2.PLAYER_STOP);
        reporter.reportEvent(AnalyticsEvent2.PLAYER_STOP);      // stopped already
        reporter.reportEvent(AnalyticsEvent2.PLAYER_RESUME);
        reporter.reportErrorEvent(AnalyticsEvent2.PLAYER_ERROR_MEDIAPLAYER, 255, "decoder");
        reporter.reportEvent(AnalyticsEvent2.PLAYER_PLAY);      // a new play after an error

        List<String> queued = new ArrayList<>();
        // Reads the queue directly instead of through queued(), because this check needs CHANNELID
        // and ERRORCODE and the stored case of the names.
        try (Cursor cursor = app.app.getContentResolver().query(QUEUE, null, null, null, null)) {
            for (AnalyticsEvent event : AnalyticsEventStore.readEvents(cursor)) {
                queued.add(event.event + ":" + event.dataObj.get("EVENTTYPE") + ":" + event.dataObj.get("CHANNELID")
                        + (event.dataObj.containsKey("ERRORCODE") ? ":" + event.dataObj.get("ERRORCODE") : ""));
            }
        }
        // Ten calls give seven rows: the first STOP, the second PLAY and the second STOP are
        // dropped, while a RESUME after STOP and a PLAY after an error are kept. The error code
        // joins the error name and 255 written in hex, ff.
        assertEquals("[MobileLiveLogPlayback:PLAY:7, MobileLiveLogPlayback:PAUSE:7, MobileLiveLogPlayback:RESUME:7,"
                + " MobileLiveLogPlayback:STOP:7, MobileLiveLogPlayback:RESUME:7,"
                + " MobileLiveLogPlayback:ERROR:7:ERRORMEDIAPLAYER|ff, MobileLiveLogPlayback:PLAY:7]", queued.toString());
    }
}
