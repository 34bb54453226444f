/*
 * Keeps one process-wide manager for PVR recordings. It signs in through GVPClient, sends add,
 * cancel, delete and fetch requests, and mirrors the results into the database it shares with
 * EpgManager. Static helpers store or delete rows and then tell listeners. Listeners are held
 * weakly and keyed by hash code: registering the first one starts a refresh cycle driven by a
 * receiver on the per-minute time tick, and removing the last one unregisters it. Two flags record
 * whether scheduled or running recordings are being fetched, and a timestamp decides whether the
 * data still counts as fresh.
 */
package com.melvero.mca.gvpclient.catalog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.SparseArray;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.request.pvr.AddRecordingScheduleRequest;
import com.melvero.mca.gvpclient.request.pvr.DeleteRecordingScheduleRequest;
import com.melvero.mca.gvpclient.request.pvr.GetAllRecordingSchedulesRequest;
import com.melvero.mca.gvpclient.request.pvr.CancelRecordingScheduleRequest;
import com.melvero.mca.gvpclient.request.pvr.GetRecordingScheduleRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.lang.ref.WeakReference;
import java.util.List;

public class PvrManager {
    static final String TAG = "z";
    /**
     * getInstance creates this lazily, and it is never replaced afterwards.
     */
    private static PvrManager instance;
    /**
     * This is always the application context, so the singleton does not hold on to an activity.
     */
    public final Context context;
    /**
     * Borrowed from the EpgManager singleton; every channel lookup and recording row goes through
     * it.
     */
    EpgDataSource database;
    /**
     * Assigned each time a refresh cycle starts; stopFetching unregisters it.
     */
    private BroadcastReceiver refreshReceiver;
    /**
     * The default of 300000 ms is five minutes; data older than this is stale for
     * isRecentlyUpdated.
     */
    public long refreshIntervalMs = 5 * 60 * 1000;
    /**
     * Zero means no refresh has been stamped yet, which isRecentlyUpdated treats as stale.
     */
    private long lastUpdateTime = 0;
    /**
     * setActiveState sets these flags for SCHEDULED and RUNNING fetches, and isFetching ORs them.
     */
    private boolean scheduledActive = false;
    private boolean runningActive = false;
    /**
     * Weak references let listeners be collected without unregistering.
     */
    final SparseArray<WeakReference<RecordingStateListener>> callbacks;

    // Helpers used by the request callbacks of this package.
    static void resetActiveState(PvrManager manager, PVRRecordingStateType state) {
        manager.setActiveState(state, false);
    }

    static boolean saveRecordings(PvrManager manager, List list) {
        return manager.updateRecordings(list);
    }

    static void notifyStateChanged(PvrManager manager, PVRRecordingStateType state) {
        manager.notifyCallbacks(state);
    }

    private PvrManager(Context context) {
        this.context = context.getApplicationContext();
        // EpgManager must be able to supply its database here, because both managers then share
        // one data source.
        this.database = EpgManager.getInstance(this.context).getDatabase();
        this.callbacks = new SparseArray<>();
    }

    public static PvrManager getInstance(Context context) {
        // If the first call passes a null context it returns null; once the instance exists, later
        // contexts are ignored.
        if (instance == null && context != null) {
            instance = new PvrManager(context);
        }
        return instance;
    }

    public final void setRefreshIntervalSeconds(long sec) {
        // Negative values are ignored. 30 becomes 30000 ms, and 0 makes every update count as
        // stale.
        if (sec >= 0) {
            this.refreshIntervalMs = 1000 * sec;
        }
    }

    private void startFetching() {
        if (this.context != null) {
            // The refresh runs at once, before the receiver is registered, so listeners need not
            // wait for the first tick.
            refreshRecordings(null);
            this.refreshReceiver = new ConnectivityReceiver(this);
            // Android broadcasts ACTION_TIME_TICK once a minute and delivers it only to receivers
            // registered in code, as here.
            this.context.registerReceiver(this.refreshReceiver, new IntentFilter("android.intent.action.TIME_TICK"));
        }
    }

    public final boolean isRecentlyUpdated() {
        boolean isRecent = false;
        // Fresh only when an update was stamped and less than the interval has passed. With the
        // default 300000 ms, a stamp 120000 ms old gives true and one 300000 ms old gives false.
        if (!(this.lastUpdateTime == 0 || System.currentTimeMillis() - this.lastUpdateTime >= this.refreshIntervalMs)) {
            isRecent = true;
        }
        String str2 = "[isRecentlyUpdated] ------------->" + isRecent;
        return isRecent;
    }

    public final boolean isFetching() {
        return this.runningActive || this.scheduledActive;
    }

    public final boolean isDvrRecordable(LiveSchedule schedule) {
        if (schedule == null) {
            return false;
        }
        LiveChannel channel = this.database.getChannel(schedule.channelId);
        // Only SUBSCRIBED or PVR channels qualify, and a channel missing from the database is
        // rejected as well.
        if (channel == null || !(LiveChannel.LiveChannelMode.SUBSCRIBED.equals(channel.mode) || LiveChannel.LiveChannelMode.PVR.equals(channel.mode))) {
            return false;
        }
        GvpSession currentSession = GVPClient.getSession();
        if (currentSession != null) {
            // Only RPVR and NPVR sessions go on, and then both the channel and the program must
            // carry the DVR flag; any other type, or no session, gives false.
            switch (currentSession.pvrType) {
                case RPVR:
                case NPVR:
                    if (!channel.isDvr || !schedule.epgNetworkDvrFlag) {
                        return false;
                    }
                    return true;
            }
        }
        return false;
    }

    public final void fetchAllRecordings(GvpSession session, PVRRecordingStateType state, int limit, PaginatedRecordingsCallback callback) {
        String str2 = "[executeGetAllRecordingsRequest]: state[" + state + "]";
        // RecordingsFetchCallback receives the state and the caller's callback to handle the
        // pages.
        GVPClient.executePaginated(new GetAllRecordingSchedulesRequest(session, state, limit), 0L, true, new RecordingsFetchCallback(this, state, callback));
    }

    public final void clearRecordings(PVRRecordingStateType pvrRecordingStateType) {
        this.database.deletePvrRecordings(pvrRecordingStateType);
    }

    public final void recordLiveSchedule(LiveSchedule schedule, boolean isRecurring, GvpRequestListener<List<PVRRecordingSchedule>> requestListener) {
        LiveChannel channel;
        boolean fail = false;
        // A null schedule, or a channel that is not in the database, fails synchronously with code
        // -100000; otherwise sign-in comes first.
        if (schedule == null || (channel = this.database.getChannel(schedule.channelId)) == null) {
            fail = true;
        } else {
            requestScheduleRefresh(schedule.id, schedule.epgProgramId, channel.epgId, channel.channelNumber, schedule.epgSeriesId, isRecurring, requestListener);
        }
        if (fail) {
            requestListener.onFailure(new NetworkRequestException("Program unavailable", -100000));
        }
    }

    private void requestScheduleRefresh(long scheduleId, long programId, long epgId, long channelNumber, long seriesId, boolean isRecurring, GvpRequestListener<List<PVRRecordingSchedule>> requestListener) {
        // After sign-in, ScheduleRefreshCallback gets the ids, channel number and recurrence flag
        // it needs to continue.
        GVPClient.signInTrustedDevice(this.context, new ScheduleRefreshCallback(this, requestListener, scheduleId, programId, epgId, channelNumber, seriesId, isRecurring));
    }

    public final void refreshRecordings(PaginatedRecordingsCallback paginatedRecordingsCallback) {
        // The stamp is set when the refresh starts, not when it ends, so isRecentlyUpdated is
        // already true while the request runs, and stays true if it fails.
        this.lastUpdateTime = System.currentTimeMillis();
        GVPClient.signInTrustedDevice(this.context, new RecordingsRefreshListener(this, paginatedRecordingsCallback));
    }

    public static boolean hasConflict(List<PVRRecordingSchedule> recordingSchedules) {
        // A null list or null entries count as no conflict, and the first conflicted entry ends
        // the scan.
        if (recordingSchedules != null) {
            for (PVRRecordingSchedule pvrRecordingSchedule : recordingSchedules) {
                if (pvrRecordingSchedule != null && pvrRecordingSchedule.conflicted) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean updateRecordings(List<PVRRecordingSchedule> recordings) {
        return this.database.savePvrRecordings(recordings);
    }

    private void notifyCallbacks(PVRRecordingStateType recordingStateType) {
        for (int i = 0; i < this.callbacks.size(); i++) {
            // Entries whose listener has been collected are skipped but stay in the array, so they
            // still count toward callbacks.size().
            WeakReference<RecordingStateListener> callback = this.callbacks.valueAt(i);
            if (callback != null && callback.get() != null) {
                callback.get().onStateChanged(recordingStateType);
            }
        }
    }

    /**
     * This is the same session test used by isDvrRecordable: RPVR and NPVR qualify, while any
     * other type or a null session does not.
     */
    static boolean isPvrDevice(GvpSession session) {
        if (session != null) {
            switch (session.pvrType) {
                case RPVR:
                case NPVR:
                    return true;
            }
        }
        return false;
    }

    @VisibleForTesting
    protected final void startFetchingState(GvpSession session, PVRRecordingStateType state, PaginatedRecordingsCallback callback) {
        // The state is marked active before the request, so isFetching is already true while it
        // runs; resetActiveState clears the flag. The limit of 0 is passed on unchanged.
        setActiveState(state, true);
        fetchAllRecordings(session, state, 0, callback);
    }

    final void setActiveState(PVRRecordingStateType pvrRecordingStateType, boolean active) {
        // Only SCHEDULED and RUNNING have flags, and every other state is ignored.
        switch (pvrRecordingStateType) {
            case SCHEDULED:
                this.scheduledActive = active;
                return;
            case RUNNING:
                this.runningActive = active;
                return;
            default:
                return;
        }
    }

    public final void recordLiveScheduleWithPvr(LiveSchedule schedule, boolean isRecurring, GvpRequestListener<List<PVRRecordingSchedule>> requestListener) {
        boolean fail = false;
        if (schedule == null) {
            fail = true;
        } else {
            LiveChannel liveChannel = this.database.getChannel(schedule.channelId);
            // A PVR schedule attached to the live schedule takes precedence; otherwise it is
            // looked up by schedule id, and if neither is found the call fails.
            PVRRecordingSchedule pvrRecordingSchedule = schedule.pvrSchedule != null ? schedule.pvrSchedule : this.database.getPvrScheduleForSchedule(schedule.id);
            if (liveChannel == null || pvrRecordingSchedule == null) {
                fail = true;
            } else {
                // The channel's epgId becomes the channel reference, and the PVR parent id becomes
                // the stream id, both as strings.
                requestSeriesRecording(schedule.id, schedule.epgProgramId, String.valueOf(liveChannel.epgId),
                        String.valueOf(pvrRecordingSchedule.parentId), pvrRecordingSchedule.lastModifed, schedule.epgSeriesId, isRecurring, requestListener);
            }
        }
        if (fail) {
            requestListener.onFailure(new NetworkRequestException("Program unavailable", -100000));
        }
    }

    public final void recordPvrSchedule(PVRRecordingSchedule pvrSchedule, boolean isRecurring, GvpRequestListener<List<PVRRecordingSchedule>> requestListener) {
        if (pvrSchedule == null) {
            requestListener.onFailure(new NetworkRequestException("Program unavailable", -100000));
            return;
        }
        // Every id comes straight from the PVR schedule, so no database lookup is needed.
        requestSeriesRecording(pvrSchedule.scheduleId, pvrSchedule.programId, pvrSchedule.channelReferenceId,
                String.valueOf(pvrSchedule.parentId), pvrSchedule.lastModifed, pvrSchedule.seriesId, isRecurring, requestListener);
    }

    public final void deleteRecording(GvpSession session, PVRRecordingSchedule pvrRecordingSchedule, GvpRequestListener<List<PVRRecordingSchedule>> requestListener) {
        if (pvrRecordingSchedule != null) {
            deleteSchedule(session, pvrRecordingSchedule, pvrRecordingSchedule.lastModifed, true, requestListener);
        } else if (requestListener != null) {
            requestListener.onFailure(new NetworkRequestException("Recording unavailable", -100000));
        }
    }

    protected final void deleteSchedule(GvpSession session, PVRRecordingSchedule schedule, long lastModified, boolean notifyOnSuccess, GvpRequestListener<List<PVRRecordingSchedule>> requestListener) {
        long scheduleId = schedule.scheduleId;
        long epgSeriesId = schedule.seriesId;
        // The schedule's own id is sent as a string, and ScheduleChangeCallback also receives the
        // schedule id, the last-modified time and the notify flag.
        GVPClient.executeRequestWithListener(new DeleteRecordingScheduleRequest(session, schedule.scheduleId, schedule.programId, schedule.channelReferenceId, String.valueOf(schedule.id), lastModified, epgSeriesId), new ScheduleChangeCallback(this, schedule, requestListener, notifyOnSuccess, session, lastModified, scheduleId));
    }

    private void requestSeriesRecording(long scheduleId, long programId, String channelReferenceId, String streamId, long lastModified, long seriesId, boolean isRecurring, GvpRequestListener<List<PVRRecordingSchedule>> requestListener) {
        GVPClient.signInTrustedDevice(this.context, new SeriesRecordingCallback(this, scheduleId, programId, channelReferenceId, streamId, lastModified, seriesId, isRecurring, requestListener));
    }

    public final int registerCallback(RecordingStateListener callbackk) {
        // The hash code is the key, so registering the same listener again replaces its entry;
        // callers must keep the returned key for unregisterCallback.
        int ret = callbackk.hashCode();
        String str2 = "[registerCallback]: " + callbackk + "      key[" + ret + "]";
        this.callbacks.put(ret, new WeakReference<>(callbackk));
        // With fresh data the new listener is told it is complete at once, and a first listener
        // restarts the periodic refresh; otherwise fetching starts only for the first listener,
        // since later ones share the running cycle.
        if (isRecentlyUpdated()) {
            callbackk.onComplete();
            if (this.callbacks.size() == 1 && this.context != null) {
                this.refreshReceiver = new ConnectivityReceiver(this);
                this.context.registerReceiver(this.refreshReceiver, new IntentFilter("android.intent.action.TIME_TICK"));
            }
        } else if (this.callbacks.size() == 1) {
            startFetching();
        }
        return ret;
    }

    public final void unregisterCallback(int key) {
        String str2 = "[unregisterCallback] key[" + key + "]";
        this.callbacks.remove(key);
        // Removing the last key unregisters the refresh receiver, while an unknown key leaves the
        // array as it was.
        if (this.callbacks.size() == 0) {
            stopFetching();
        }
    }

    void stopFetching() {
        if (this.context != null && this.refreshReceiver != null) {
            try {
                // Any exception from unregisterReceiver is caught, including the one for a
                // receiver that is not registered, so stopping never throws.
                this.context.unregisterReceiver(this.refreshReceiver);
            } catch (Exception e) {
                String str2 = "[stopFetchingPVRRecordingSchedules]: " + e.getMessage();
            }
        }
    }

    public final List<PVRRecordingSchedule> getRecordings(PVRRecordingStateType recordingState, int limit, int offset) {
        // The database takes offset before limit, which is the reverse of this method's
        // parameters.
        return this.database.getPvrRecordings(recordingState, offset, limit);
    }

    static void notifyRefreshed(PvrManager manager) {
        // Unlike notifyCallbacks, this tells each live listener that a refresh finished, not that
        // a state changed.
        for (int i = 0; i < manager.callbacks.size(); i++) {
            WeakReference<RecordingStateListener> callback = manager.callbacks.valueAt(i);
            if (callback != null && callback.get() != null) {
                callback.get().onComplete();
            }
        }
    }

    static void executeCreateRequest(PvrManager manager, long scheduleId, long programId, long epgId, long channelNumber, long seriesId, boolean isRecurring, GvpRequestListener requestListener,
            GvpSession session) {
        // Sends an add request and routes its response to SeriesCancelCallback along with the
        // schedule and series ids.
        GVPClient.executeRequestWithListener(new AddRecordingScheduleRequest(session, scheduleId, programId, epgId, channelNumber, seriesId, isRecurring),
                new SeriesCancelCallback(manager, scheduleId, seriesId, requestListener));
    }

    static void storeAndNotify(PvrManager manager, List list, PVRRecordingStateType state) {
        // A null list saves nothing and notifies no one.
        if (list != null) {
            manager.updateRecordings(list);
            manager.notifyCallbacks(state);
        }
    }

    static void removeAndNotify(PvrManager manager, List list) {
        if (list != null) {
            manager.database.deletePvrSchedules(list);
            // Listeners are told NO_STATE instead of one particular recording state.
            manager.notifyCallbacks(PVRRecordingStateType.NO_STATE);
        }
    }

    static void executeUpdateRequest(PvrManager manager, GvpSession session, Object payload, ScheduleCallback listener) {
        // The payload is passed unchanged to GetRecordingScheduleRequest.
        GVPClient.executeRequestWithListener(new GetRecordingScheduleRequest(session, payload), new RecordingRequestListener(manager, listener));
    }

    static void executeModifyRequest(PvrManager manager, long scheduleId, long programId, String channelReferenceId, String streamId, long lastModified, long seriesId, boolean isRecurring, GvpRequestListener requestListener,
            GvpSession session, boolean notifyOnSuccess) {
        // Sends a CancelRecordingScheduleRequest, and RecordingUpdateCallback receives every
        // argument again together with the session and the notify flag.
        GVPClient.executeRequestWithListener(new CancelRecordingScheduleRequest(session, scheduleId, programId, channelReferenceId, streamId, lastModified, seriesId, isRecurring),
                new RecordingUpdateCallback(manager, scheduleId, requestListener, notifyOnSuccess, session, streamId, lastModified, programId, channelReferenceId, seriesId, isRecurring));
    }

    static boolean hasSchedule(PvrManager manager, long scheduleId) {
        // True when the database already holds a PVR schedule for this live schedule id.
        return manager.database.getPvrScheduleForSchedule(scheduleId) != null;
    }
}
