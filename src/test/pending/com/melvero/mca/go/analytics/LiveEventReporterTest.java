package com.melvero.mca.go.analytics;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.player.fragments.live.analytics.LiveEventReporter;
import com.melvero.mca.go.player.live.LiveEpgInfo;
import com.melvero.mca.gvpclient.database.AnalyticsEventStore;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.param.AnalyticsEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The live player's state events go to the queue through LiveEventReporter's transition filter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveEventReporterTest {

    @Test
    public void repeatedOrOutOfOrderStatesAreDropped() {
        Application app = RuntimeEnvironment.getApplication();
        // counters loaded and a batch just sent: everything stays in the queue
        AnalyticsTracker.eventCount = 0;
        AnalyticsTracker.lastSendTimestamp = System.currentTimeMillis() / 1000;
        AnalyticsTracker.pendingBatch = null;
        LiveEpgInfo state = new LiveEpgInfo();
        state.channel = new LiveChannel();
        state.schedule = new LiveSchedule();
        state.schedule.channelId = 7;
        LiveEventReporter reporter = new LiveEventReporter(app, state, "track", "");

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
        try (Cursor cursor = app.getContentResolver().query(
                Uri.parse("content://pe.movistar.go.database.analyticsdbprovider/analytics"), null, null, null, null)) {
            for (AnalyticsEvent event : AnalyticsEventStore.readEvents(cursor)) {
                queued.add(event.event + ":" + event.dataObj.get("EVENTTYPE") + ":" + event.dataObj.get("CHANNELID")
                        + (event.dataObj.containsKey("ERRORCODE") ? ":" + event.dataObj.get("ERRORCODE") : ""));
            }
        }
        assertEquals("[MobileLiveLogPlayback:PLAY:7, MobileLiveLogPlayback:PAUSE:7, MobileLiveLogPlayback:RESUME:7,"
                + " MobileLiveLogPlayback:STOP:7, MobileLiveLogPlayback:RESUME:7,"
                + " MobileLiveLogPlayback:ERROR:7:ERRORMEDIAPLAYER|ff, MobileLiveLogPlayback:PLAY:7]", queued.toString());
    }
}
