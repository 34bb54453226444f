package com.melvero.mca.gvpclient.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveChannel.LiveChannelMode;
import com.melvero.mca.gvpclient.model.LiveSchedule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The time-window rules of the EPG provider's queries, on rows stored through EpgDataSource. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EpgQueriesTest {
    private EpgDataSource db;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        db = new EpgDataSource(app);
        // channel 1 and 2 subscribed, 3 active but not subscribed
        List<LiveChannel> channels = Arrays.asList(channel(1), channel(2), channel(3));
        db.insertSubscribedChannels(Arrays.asList(1L, 2L));
        db.saveChannels(channels, 5);
        List<LiveSchedule> programs = new ArrayList<>();
        programs.add(program(11, 1, 1000, 2000));
        programs.add(program(12, 1, 2000, 3000));
        programs.add(program(13, 1, 3000, 4000));
        programs.add(program(21, 2, 2100, 2900));   // starts and ends inside the window below
        programs.add(program(22, 2, 2900, 5000));   // on air at the window's end
        programs.add(program(31, 3, 500, 1500));     // ends before the window
        db.saveSchedules(programs, 5);
        db.refreshEpgChannels();
        db.refreshEpgPrograms();
    }

    private static LiveChannel channel(long id) {
        LiveChannel channel = new LiveChannel();
        channel.id = id;
        channel.channelNumber = id;
        channel.isActive = true;
        channel.isPlayback = true;
        channel.name = "C" + id;
        return channel;
    }

    private static LiveSchedule program(long id, long channelId, long start, long end) {
        LiveSchedule program = new LiveSchedule();
        program.id = id;
        program.channelId = channelId;
        program.name = "P" + id;
        program.startTime = start;
        program.endTime = end;
        return program;
    }

    private static List<String> ids(Cursor cursor) {
        List<String> ids = new ArrayList<>();
        while (cursor.moveToNext()) {
            ids.add(cursor.getLong(1) + ":" + cursor.getLong(0));
        }
        cursor.close();
        return ids;
    }

    /** Programs overlapping [start, end]; a channel with nothing on air at start gets a -1 row. */
    @Test
    public void programsOfAWindow() {
        Uri uri = Uri.parse(EpgDataSource.epgProgramsUri + "/2500/3500");
        Cursor cursor = db.query(uri, null, EpgDataSource.buildInClause(Arrays.asList(1L, 2L, 3L)), null, null);
        assertEquals(Arrays.asList("1:12", "1:13", "2:21", "2:22", "3:-1"), ids(cursor));

        // the guide's reader pads each channel's timeline up to the window's end
        cursor = db.query(uri, null, EpgDataSource.buildInClause(Arrays.asList(2L)), null, null);
        List<LiveChannel> rows = EpgDataSource.buildChannelsWithPrograms(cursor, db, 2000, 6000);
        cursor.close();
        List<LiveSchedule> timeline = rows.get(0).programs;
        assertEquals(Arrays.asList(-1L, 21L, 22L, -1L), Arrays.asList(timeline.get(0).id, timeline.get(1).id,
                timeline.get(2).id, timeline.get(3).id));
        assertEquals(2000, timeline.get(0).startTime);
        assertEquals(5000, timeline.get(3).startTime);
        assertEquals(6000, timeline.get(3).endTime);
    }

    /** A program is on air from its start (inclusive) to its end (exclusive); channels with none get a -1 row. */
    @Test
    public void programOnAirAtAnInstant() {
        // as EpgDataSource.loadChannelsNowTime reads it: one program per channel
        List<LiveChannel> rows = db.queryChannels(Uri.parse("content://" + EPGDBProvider.authority + "/channelStructNowTime/2000"),
                1, EpgDataSource.buildInClause(Arrays.asList(1L, 2L, 3L)));
        EpgDataSource.trimPrograms(rows, 1);
        assertEquals(Arrays.asList(12L, -1L, -1L), Arrays.asList(rows.get(0).programs.get(0).id,
                rows.get(1).programs.get(0).id, rows.get(2).programs.get(0).id));
        assertEquals(Arrays.asList(12L, 21L, 22L), Arrays.asList(db.getProgramsBetween(1, 2000).get(0).id,
                db.getProgramsBetween(2, 2100).get(0).id, db.getProgramsBetween(2, 2900).get(0).id));
        assertEquals(LiveChannelMode.SUBSCRIBED, rows.get(0).mode);
    }

    /** Two programs on air at one instant: trimming to one program keeps both real ones and returns. */
    @Test
    public void trimmingKeepsRealProgramsBeyondTheMaximum() throws InterruptedException {
        db.saveSchedules(new ArrayList<>(Arrays.asList(program(14, 1, 1500, 2500))), 5);
        db.refreshEpgPrograms();
        List<LiveChannel> rows = db.queryChannels(Uri.parse("content://" + EPGDBProvider.authority + "/channelStructNowTime/2000"),
                1, EpgDataSource.buildInClause(Arrays.asList(1L)));
        Thread trim = new Thread(() -> EpgDataSource.trimPrograms(rows, 1));
        trim.setDaemon(true);   // a hang must not keep the test run alive
        trim.start();
        trim.join(20000);
        assertFalse("trimming does not return", trim.isAlive());
        assertEquals(2, rows.get(0).programs.size());
    }

    /** Programs of an older EPG version left beside the newest are not shown. */
    @Test
    public void programsOfAnOlderVersionAreLeftOut() {
        db.saveSchedules(new ArrayList<>(Arrays.asList(program(14, 1, 3000, 4000))), 4);
        db.refreshEpgPrograms();
        Uri uri = Uri.parse(EpgDataSource.epgProgramsUri + "/2500/3500");
        Cursor cursor = db.query(uri, null, EpgDataSource.buildInClause(Arrays.asList(1L)), null, null);
        assertEquals(Arrays.asList("1:12", "1:13"), ids(cursor));
    }

    /** A channel with no program at the current version brings the lowest of the channels' last end times to 0. */
    @Test
    public void minMaxEndTimeIsZeroForAChannelWithoutPrograms() {
        db.saveChannels(Arrays.asList(channel(4)), 5);
        Cursor cursor = db.query(Uri.parse("content://" + EPGDBProvider.authority + "/programMinMaxEndTime"), null, null, null, null);
        cursor.moveToNext();
        assertEquals(0, cursor.getLong(0));
        cursor.close();
    }

    /** Subscribed, active, playable channels are SUBSCRIBED; the others get a header row first. */
    @Test
    public void channelModes() {
        List<LiveChannel> channels = db.getEpgChannels(false, true);
        List<String> rows = new ArrayList<>();
        for (LiveChannel channel : channels) {
            rows.add(channel.id + ":" + channel.mode);
        }
        assertEquals(Arrays.asList("1:SUBSCRIBED", "2:SUBSCRIBED", "-1:NON_SUBSCRIBED", "3:NON_SUBSCRIBED"), rows);
        assertEquals(LiveChannelMode.NON_SUBSCRIBED, db.getChannelMode(3));
        assertEquals(5000, db.getMaxEndTime());
    }
}
