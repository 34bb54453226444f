package com.melvero.mca.gvpclient.catalog;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.livesync.ChannelSyncManager;
import com.melvero.mca.gvpclient.livesync.UpdateLiveStreamsTask;
import com.melvero.mca.gvpclient.livesync.UpdateProgramsTask;
import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveStream;
import com.melvero.mca.gvpclient.model.type.PlaybackType;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.f.c.epg.GetEpgVersionRequest;
import com.melvero.mca.gvpclient.f.b.schedules.PagedScheduleRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.mca.gvpclient.util.TimestampFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * This class should be used to start and control EPG updates (CHANNEL and SCHEDULE tables)
 */
public class EpgManager {

    /** A variable for logging. */
    final static String TAG = EpgManager.class.getSimpleName();

    /** The default playback type that should be used to call EPG services */
    public static final PlaybackType defaultPlaybackType = PlaybackType.Both;

    /** The common shared instance */
    private static EpgManager instance = null;

    /** Batch size. Default = 100 */
    private static int batchSize = 100;

    /** Automatic schedule window (6 days) */
    public static long scheduleWindow = 6 * 24 * 3600; // 6 days

    /** Time zone offset (in seconds) from UTC */
    private static long timeZoneOffset = 0;

    /** The currently cached EPG version */
    long epgVersion = 0;

    /** Local copy of the EPG database */
    private EpgDataSource database = null;

    /** The application context */
    private Context context = null;

    /** Mode flag passed to every sync request */
    public boolean liveMode =  false;

    /** True if the last fetch of live channels resulted in an error */
    public boolean epgError =  false;

    /** Set once the live channels request has completed, reset when the EPG is cleaned */
    public boolean syncActive =  false;

    /**
     * Gets the database, creating it on first use.
     *
     * @return The EPG database
     */
    public final EpgDataSource getDatabase() {
        // Built lazily so that every path, the constructor included, gets the same EpgDataSource
        // instance.
        if (database == null) {
            database = new EpgDataSource(context);
        }
        return database;
    }

    /**
     * Default constructor. Nobody is allowed to use it but me
     *
     * @param context
     *            Application context
     */
    private EpgManager(Context context) {
        // The application context is kept instead of the caller's, so this singleton does not hold
        // on to an Activity.
        this.context = context.getApplicationContext();
        // Starts from the highest version already stored, so a restart with an unchanged server
        // version keeps the cached channels.
        epgVersion = getDatabase().getMaxEpgVersion();
    }

    /**
     * Gets the shared instance, creating it with the supplied context if none exists
     * @param context
     *            The application context
     * @return The client current EPG Manager instance
     */
    public static EpgManager getInstance(Context context) {
        // Not synchronized: two threads calling this at the same moment could each build an
        // instance. Once an instance exists, later contexts are ignored.
        if (instance == null) {
            instance = new EpgManager(context);
        }
        return instance;
    }

    /**
     * Set the time zone offset to be able to work correctly the programs hours.
     * @param correspondingServer
     *            The remote server time zone id.
     * @param correspondingServerTime
     *            The server current time in seconds.
     */
    public static void setTimeZoneOffset(String correspondingServer, long correspondingServerTime) {
        TimeZone gmt = TimeZone.getTimeZone("UTC");
        TimeZone serverTime = TimeZone.getTimeZone(correspondingServer);
        // TimeZone.getOffset takes milliseconds, but the server time arrives in seconds.
        long correspondingServerTimeInMillis = correspondingServerTime * 1000;
        // UTC offset minus server offset, so for a server at UTC+2 this gives -7200000 ms, which
        // becomes -7200 s. An unknown zone id resolves to GMT, which gives 0.
        long offset = gmt.getOffset(correspondingServerTimeInMillis) - serverTime.getOffset(correspondingServerTimeInMillis);
        timeZoneOffset = offset / 1000;
    }

    /**
     * Aligns the supplied time, in seconds, to 03:00 of the same day in the server time zone
     * @param a_time Time in seconds
     * @return The aligned time in seconds
     */
    protected static long alignToHalfHour(long a_time) {
        return alignToSlot(a_time, 3, true);
    }

    /**
     * Aligns the supplied time (in seconds) down to a slot time, optionally with the time zone shift
     * @param a_time Time in seconds (GVP server time)
     * @param a_offsetHours Target hour of day, or negative to keep the hour and round the minutes down to hh:00 or hh:30
     * @param a_offset True to add the time zone offset
     * @return Time in seconds
     */
    @VisibleForTesting
    public static long alignToSlot(long a_time, int a_offsetHours, boolean a_offset) {
        // Build a Calendar belonging to UTC to modify and then that time will be applied also in default timezone
        Calendar toModify = Calendar.getInstance();
        // Fields are set in UTC so the result does not depend on the device time zone; any shift
        // comes only from timeZoneOffset.
        toModify.setTimeZone(TimeZone.getTimeZone("UTC"));
        // With the offset, the day is the server zone's day (its wall time is a_time - timeZoneOffset)
        toModify.setTimeInMillis((a_offset ? a_time - timeZoneOffset : a_time) * 1000);
        int minutes = 0;
        // A non-negative hour replaces the hour of the same day, so the result can be earlier
        // or later than the input. Example: 22:10 with hour 3 becomes 03:00 of that day.
        if (a_offsetHours >= 0) {
            toModify.set(Calendar.HOUR_OF_DAY, a_offsetHours);
        } else {
            int currentReference = toModify.get(Calendar.MINUTE);
            // Rounds down only. Example: 10:47 becomes 10:30, and 10:29 becomes 10:00.
            minutes = currentReference < 30 ? 0 : 30;
        }
        toModify.set(Calendar.MINUTE, minutes);
        toModify.set(Calendar.SECOND, 0);
        toModify.set(Calendar.MILLISECOND, 0);
        if (a_offset) {
            // Add the given timezone offset, to fit in the targetted time
            return toModify.getTimeInMillis()/1000 + timeZoneOffset;
        } else {
            return toModify.getTimeInMillis()/1000;
        }
    }

    /**
     * Computes the time bounds (start - end) to update:
     * <ul>
     * <li>If the start time is before now, the start gets moved to now</li>
     * <li>If start plus duration goes beyond now plus the window, the duration is cut to end at now plus the window</li>
     * <li>The start is aligned down to hh:00 or hh:30</li>
     * </ul>
     * @param a_start The start time, in seconds since 1970
     * @param a_timeLimit The duration to update, in the same time units
     * @param a_now The current time, in the same time units
     * @param a_window The length of the whole time window, in the same time units
     * @return The start and end time to update in seconds since 1970, as a 2 component vector
     */
    @VisibleForTesting
    public static long[] computeWindowBounds(long a_start, long a_timeLimit,
                                             long a_now, long a_window) {
        // Start is clamped to now, so a past start never asks for elapsed time.
        long adjustedStartTime = a_start < a_now ? a_now : a_start;
        long maximumEnd = a_now + a_window;
        // Here actualEnd is a duration, not an instant. Example: now=0, window=100, start=0,
        // limit=150 gives 100.
        long actualEnd = (adjustedStartTime + a_timeLimit) > maximumEnd ? (maximumEnd - adjustedStartTime) : a_timeLimit;
        long nextHalfHour = alignToSlot(adjustedStartTime, -1, false);
        // The end is measured from the aligned start, not the clamped one, so the span can begin
        // up to 29 minutes before now.
        return new long[]{nextHalfHour, actualEnd + nextHalfHour };
    }

    /**
     * Gets the instance without creating a new one
     *
     * @return The instance of this engine as a reference
     */
    public static EpgManager peekInstance() {
        return instance;
    }

    /**
     * Starts the EPG version check once a session is available
     * @param a_finishListener The listener to pass on to the version check
     */
    private void requestChannelIds(GvpRequestListener<List<Long>> a_finishListener) {
        // Without a ready session nothing happens, and the finish listener is never called.
        if (GVPClient.isSessionReady()) {
            GVPClient.signInTrustedDevice(context, new EpgSessionCallback(this, a_finishListener));
        }
    }

    /**
     * Requests the EPG version from the server and updates the EPG with it
     * @param a_session The active session reference
     * @param a_finishListener Used to know when all will be finished
     */
    @VisibleForTesting
    protected final void checkEpgVersion(GvpSession a_session, GvpRequestListener<List<Long>> a_finishListener) {
        if (GVPClient.isSessionReady()) {
            // The callback must be set on the requester before execution, because
            // SyncRequestListener receives both.
            ChannelSyncManager<Long> requester = newRequest();
            requester.callback = new EpgVersionCallback(this, a_session, a_finishListener);
            GVPClient.executeRequest(new GetEpgVersionRequest(a_session),
                    new com.melvero.mca.gvpclient.livesync.EpgVersionCallback(requester, requester.callback), -1L);
        }
    }

    /**
     * Resets the sync flags and clears the cached EPG version
     */
    public final void resetSyncState() {
        syncActive = false;
        epgError = false;
        // Clears using the old version, so this must run before epgVersion is zeroed.
        getDatabase().deleteEpgVersion(epgVersion);
        epgVersion = 0;
    }

    /**
     * Sets the batch size.
     * @param a_amount The new batch size. Value greater than 0 are accepted, else nothing happens
     */
    public static void setBatchSize(int a_amount) {
        // Zero or negative values are ignored and the previous size stays.
        if (a_amount > 0) {
            batchSize = a_amount;
        }
    }

    /**
     * Set the amount of time that EPG should retrieve forward in the upcoming schedules.
     * @param a_seconds The amount of seconds to go forward. Use values greater than 0
     */
    public static void setScheduleWindow(long a_seconds) {
        if (a_seconds > 0) {
            scheduleWindow = a_seconds;
        }
    }

    /**
     * Gets a single live schedule (program) by id
     * @param a_scheduleId The schedule id
     * @param a_listener The request callback
     */
    public final void getScheduleById(long a_scheduleId, GvpRequestListener<LiveSchedule> a_listener) {
        // Negative ids fail at once without a network call. Id 0 is accepted.
        if (a_scheduleId >= 0) {
            GVPClient.signInTrustedDevice(context, new LiveScheduleLookup(this, a_listener, a_scheduleId));
        } else {
            a_listener.onFailure(new NetworkRequestException("schedule id not valid!"));
        }
    }

    /**
     * Tells whether an EPG version is stored in the database
     * @return True if the stored EPG version is not 0, or false otherwise
     */
    public final boolean hasEpgVersion() {
        return getDatabase().getMaxEpgVersion() != 0;
    }

    /**
     * Cancels all pending client requests
     */
    public static void clearCache() {
        GVPClient.cancelAllRequests();
    }

    /**
     * Starts the EPG sync
     * @param a_finishListener A listener that will be called once the live channels are stored, or null
     */
    public final void startEpgSync(GvpRequestListener<List<Long>> a_finishListener) {
        // The message is built but not used.
        String message = "[startEPGSync]" + (a_finishListener != null ? " with listener" : " no listener");
        requestChannelIds(a_finishListener);
    }

    /**
     * Updates the EPG if needed
     * @param a_session The active session reference
     * @param a_epgVersion The epg version to check regarding current cached version. If different, new epg is downloaded
     * @param a_finishListener Used to know when all will be finished (covering all linked requests or canceled, with their error notification)
     */
    public final void updateEpg(GvpSession a_session, long a_epgVersion,
                             final GvpRequestListener<List<Long>> a_finishListener) {

        notifyEpgEvent("com.melvero.mca.gvpclient.request.epg.channels", SyncState.START);
        EpgDataSource db = getDatabase();
        // Only active channels of the newest stored version count, so rows left from older
        // versions do not hide an empty EPG.
        String selection = "epg_version= (SELECT MAX(epg_version) FROM channel)"
                + " AND is_active=1";
        Cursor channels = db.query(EpgDataSource.channelUri, null, selection, null, "channel_number ASC , is_playback DESC");
        List<Long> channelCache = new ArrayList<>();
        if (channels != null) {
            while (channels.moveToNext()) {
                // Column 0 is read because the projection is null; this relies on the id being the
                // first column of the channel table.
                channelCache.add(channels.getLong(0));
            }
            channels.close();
        }
        boolean emptyEpg = channelCache.size() == 0;
        String versionMessage = "[updateEpg] different version " + (a_epgVersion == epgVersion ? false : true) + " or " + emptyEpg;
        // A changed version or an empty cache wipes the database first. Otherwise the cached
        // channels are kept and only channels and streams are refetched.
        if (a_epgVersion != epgVersion || emptyEpg) {
            GVPClient.executeTask(new EpgCleanTask(this),
                     new EpgCleanCallback(this, a_epgVersion, a_session, a_finishListener));
        } else {
            // The else branch only runs when the versions already match, so this assignment
            // changes nothing.
            epgVersion = a_epgVersion;
            updateLiveChannels(a_session, a_finishListener); // Keep using cache
        }
    }

    /**
     * Updates the live streams of the supplied channels. With an empty channel list the finish listener
     * is called at once with null.
     * @param a_session The session that will authored this request, to retain data consistency for linked http invokations
     * @param a_channels The channel list which streams are to be retrieved
     * @param a_finishListener Used to know when all will be finished (covering all linked requests or canceled, with their error notification)
     * @return True if a request was started or there was nothing to do, or False if no session is ready
     */
    protected final boolean updateLiveStreams(GvpSession a_session, List<ItaasLiveChannel> a_channels,
                                        GvpRequestListener<List<ItaasLiveStream>> a_finishListener) {
        String message = "[updateLiveStreams] channels=" + a_channels.size();
        // An empty list reports success with null instead of an empty list, so listeners must
        // handle null.
        if (a_channels.size() == 0) {
            a_finishListener.onSuccess(null);
            return true; // We can say that if nothing to do, no error either..
        }
        // No session means false, and the finish listener is not called.
        if (GVPClient.isSessionReady()) {
            notifyEpgEvent("com.melvero.mca.gvpclient.request.epg.streams", SyncState.START);
            List<ItaasLiveStream> accessibleStreams = new ArrayList<>();
            ChannelSyncManager<List<ItaasLiveStream>> requester = newRequest();
            requester.callback = new LiveStreamsResult(this, a_finishListener);
            requester.runTaskWithCallback(new UpdateLiveStreamsTask(requester, a_channels, a_session), null);
            return true;
        }
        return false;
    }


    /**
     * Sends a broadcast to an event set
     * @param a_event The event identifier, used as the intent action
     * @param a_syncState The state passed as extra
     */
    public final void notifyEpgEvent(String a_event, SyncState a_syncState) {
        String message = "[notifyEPGEvent] " + a_event + "," + a_syncState;
        Intent intent = new Intent();
        intent.setAction(a_event);
        // SyncState is put as a Serializable extra, so receivers must read it with
        // getSerializableExtra.
        intent.putExtra("EPGEvent", a_syncState);
        context.sendBroadcast(intent);
    }

    /**
     * Helpful method for creating the request with common routines
     * @return a request with that variables passed to generic
     */
    protected final <T> ChannelSyncManager<T> newRequest() {
        return new ChannelSyncManager<>(getDatabase(), liveMode);
    }

    /**
     * Tells whether the database holds no subscribed channel ids
     * @return True if the subscribed channel id list is empty, or False otherwise
     */
    final public boolean isEpgEmpty() {
        // Reads the field directly, not through getDatabase(). The constructor always creates it,
        // so it is non-null once an instance exists.
        List<Long> subscribedChannels = database.getSubscribedChannelIds();
        return subscribedChannels.isEmpty();
    }

    /**
     * Updates the Programs for live channels
     * @param a_channels The list of channels to get programs from
     * @param a_eventName The String variable to post updates
     * @return The time up to which updates were triggered (whether successful or not)
     */
    public final long updateSchedulesForToday(List<Long> a_channels, String a_eventName) {
        long now = GvpConfiguration.getServerTime();
        // Aligned to 03:00 of the current day in the server time zone.
        long nextHalfHour = alignToSlot(now, 3, true);
        // Example: now 10:40 UTC with no offset gives 86400 + 03:00 - 10:30, which is 59400 s,
        // ending at 03:00 the next day.
        long duration = 86400L + nextHalfHour - alignToSlot(now, -1, false);
        // If the next 03:00 is 3 hours or less away, one more day is added so the first slot is
        // not too short.
        if (duration <= 10800) {
            duration += 86400L;
        }
        // The window is capped at now plus scheduleWindow, 6 days by default.
        long[] bounds = computeWindowBounds(now, duration,
                                            now, scheduleWindow);
        long updateStartTime = bounds[0];
        long updateEndTime = bounds[1];
        String debugMessage = "[updateSchedulesForLiveChannelsToday] with event= "+
                a_eventName + " for " + (a_channels != null ? a_channels.size() : 0)
                + " channels, start=" + TimestampFormatter.formatTimestamp(updateStartTime * 1000)
                + ", end=" + TimestampFormatter.formatTimestamp(updateEndTime * 1000);
        updateSchedules(a_channels, 0, updateStartTime, updateEndTime, a_eventName);
        return updateEndTime;
    }

    /**
     * Gets the schedule of a channel at a given time
     * @param a_channelId The id of the channel
     * @param a_endTime Time in seconds (GMT)
     * @param a_listener To listen to the result
     */
    public final void getSchedulesForRange(long a_channelId, final long a_endTime, GvpRequestListener<LiveSchedule> a_listener) {
        GVPClient.signInTrustedDevice(context, new ScheduleRangeLoader(this, a_listener, a_channelId, a_endTime));
    }

    /**
     * Gets a single live channel by id
     * Response will return a maximum of 1 channel
     * @param a_channelId The channel id
     * @param a_listener The request callback
     */
    public final void getChannelById(long a_channelId, GvpRequestListener<ItaasLiveChannel> a_listener) {
        if (a_channelId != -1) {
            GVPClient.signInTrustedDevice(context, new LiveChannelLookup(this, a_listener, a_channelId));
        } else {
            a_listener.onFailure(new NetworkRequestException("channel id not valid!"));
        }
    }

    /**
     * Fetches the live channels from the server and stores them with their streams.
     * @param a_session The session that will authored this request, to retain data consistency for linked http invokations
     * @param a_finishListener Used to know when all will be finished (covering all linked requests or canceled, with their error notification)
     * @return True if a request was started, or False if no session is ready
     */
    protected final boolean updateLiveChannels(GvpSession a_session, GvpRequestListener<List<Long>> a_finishListener) {
        String message = "[updateLiveChannels] finishListener=" + a_finishListener;
        if (GVPClient.isSessionReady()) {
            List<ItaasLiveChannel> accessibleChannels = new ArrayList<>();
            ChannelSyncManager<List<ItaasLiveChannel>> request = newRequest();
            request.fetchLiveChannelsWithCallback(a_session, new LiveChannelsCallback(this, a_session, a_finishListener));
            return true;
        }
        return false;
    }

    /**
     * Does the whole live schedule update proccess, for all the specified channels
     * @param a_channelIds The ID channels list to fetch programs from
     * @param window Value passed to the request of the first time slot; later slots use 100
     * @param timeStart Start time to get schedules from, in seconds in GMT timezone
     * @param timeEnd End time to get scheduled periods until, in seconds in GMT timezone
     * @param a_event The event to be broadcast
     * @return True if a session is ready, or False otherwise
     */
    public final boolean updateSchedules(final List<Long> a_channelIds,
                                  final int window, final long timeStart, final long timeEnd, final String a_event) {

        String message = "[updateSchedules] channels=" + (a_channelIds == null || a_channelIds.isEmpty() ? "[]" : a_channelIds.size() + "[" + String.valueOf(a_channelIds.get(0)) + ".." + String.valueOf(a_channelIds.get(a_channelIds.size()-1))) + "], startTime=" + TimestampFormatter.formatTimestamp(timeStart * 1000) + " ,endTime=" + TimestampFormatter.formatTimestamp(timeEnd * 1000);
        if (GVPClient.isSessionReady()) {
            notifyEpgEvent(a_event, SyncState.START);
            // Despite its name, timeLimit holds the current EPG version and is passed on as the
            // version of every slot request.
            final long timeLimit = epgVersion;
            final long windowEnd = GvpConfiguration.getServerTime();
            // A negative start or end skips the request, yet true is still returned and the START
            // event has already been sent.
            if (timeStart > -1 && timeEnd > -1) {
                GVPClient.signInTrustedDevice(context, new ScheduleSlotUpdater(this, timeStart, window, a_channelIds, timeLimit, a_event, timeEnd, windowEnd));
            }
            return true;
        }
        return false;
    }

    /**
     * Requests the schedule of one channel at the given time
     * @param a_session The active session
     * @param a_channelId The channel id
     * @param a_time Time in seconds
     * @param a_listener The request callback
     */
    static void requestChannelSchedule(GvpSession a_session, long a_channelId, long a_time, GvpRequestListener a_listener) {
        List<Long> channels = new ArrayList<>();
        channels.add(a_channelId);
        // A one-second range [time, time+1) returns the program airing at that instant. 300000 is
        // the timeout in ms, 5 minutes.
        GVPClient.executeRequest(new PagedScheduleRequest(a_session.config, channels, -1L, a_time, a_time + 1L, 0),
                a_listener, 300000L);
    }

    /**
     * Requests the programs of the given channels for one time slot
     * @param a_session The active session
     * @param a_channelIds The channel ids
     * @param a_window Value passed to the programs request
     * @param a_startTime Slot start in seconds
     * @param a_endTime Slot end in seconds
     * @param a_epgVersion The EPG version of the request
     * @param a_event The event to be broadcast
     * @return Always true
     */
    final boolean updateSchedulesOnTimeSlot(GvpSession a_session, List a_channelIds, int a_window, long a_startTime,
                                            long a_endTime, long a_epgVersion, String a_event) {
        String debugMessage = "[updateSchedulesOnTimeSlot] start=" + TimestampFormatter.formatTimestamp(a_startTime * 1000)
                + " - end=" + TimestampFormatter.formatTimestamp(a_endTime * 1000)
                + " channels.size=" + (a_channelIds == null ? "0" : a_channelIds.size());
        // Without a session nothing is sent, but true is still returned.
        if (GVPClient.isSessionReady()) {
            ChannelSyncManager requester = newRequest();
            requester.callback = new TimeSlotCallback(this, a_event);
            String requestMessage = "[updateSchedules] request of " + (a_channelIds == null ? 0 : a_channelIds.size())
                    + " channels, start=" + TimestampFormatter.formatTimestamp(a_startTime * 1000)
                    + ", end=" + TimestampFormatter.formatTimestamp(a_endTime * 1000);
            requester.runTaskWithCallback(new UpdateProgramsTask(requester,
                    a_channelIds,
                    a_session,
                    a_epgVersion,
                    a_startTime,
                    a_endTime,
                    a_window),
                    null);
        }
        return true;
    }

    /**
     * Checks the paginated requests in the background and updates the EPG status
     */
    final void updateEpgReadyStatus() {
        // Runs off the caller thread because it queries and updates the database.
        GVPClient.executeTask(new EpgStatusUpdater(this), null);
    }
}
