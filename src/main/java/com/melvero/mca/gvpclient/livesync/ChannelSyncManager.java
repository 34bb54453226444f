package com.melvero.mca.gvpclient.livesync;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.callback.ResponseCallback;
import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.request.base.SearchDefaults;
import com.melvero.mca.gvpclient.catalog.request.LiveChannelRequest;
import com.melvero.mca.gvpclient.async.Task;

import java.util.List;

/**
 * Coordinates fetching and storing live channels and programs; the last callback passed to a
 * public entry point is kept in callback and used by every later step.
 */
public class ChannelSyncManager<T> {

    static final String TAG = "a";

    // ==================
    // == Data members ==
    // ==================

    /** The local database instance. */
    EpgDataSource database   = null;

    /** The callback once request is done **/
    public ResponseCallback<T> callback;

    /** Exclude non subscribed channels */
    boolean subscribedOnly;

    /** Construction **/
    public ChannelSyncManager(EpgDataSource database, boolean subscribedOnly) {
        this.database = database;
        this.subscribedOnly = subscribedOnly;
    }

    /**
     * Runs the task against whatever callback is current at call time, so a later entry point can
     * replace it.
     */
    private <R> void runTask(final Task<R> task) {
        runTaskWithCallback(task, callback);
    }

    /**
     * Results are forwarded through ForwardingCallback, which turns any task error into DB_ERROR.
     */
    public final <R> void runTaskWithCallback(final Task<R> task, final ResponseCallback callback) {
        GVPClient.executeTask(task, new ForwardingCallback(this, callback));
    }

    /**
     * Fetches the live channels and computes their mode from the user subscriptions.
     * @param gvpSession
     * Session Identifiers
     *
     */
	public final void fetchLiveChannelsWithCallback(GvpSession gvpSession, ResponseCallback<T> responseCallback) {
		// Overwrites the shared callback, so an earlier pending fetch would report to this one.
		callback = responseCallback;
		fetchLiveChannels(gvpSession);
	}

	/**
	 * Replaces the shared callback before the store task starts; the task result is the list of
	 * newly active channel ids.
	 */
	public final void saveLiveChannels(List<? extends LiveChannel> channels, long fetchTimestamp, ResponseCallback<T> responseCallback) {
		callback = responseCallback;
		saveLiveChannelsInBackground(channels, fetchTimestamp);
	}

    /**
     * Fetches the live channels and computes their mode from the user subscriptions.
     * @param gvpSession
     * Session Identifiers
     *
     */
    private void fetchLiveChannels(GvpSession gvpSession) {

        GVPClient.executePaginated(
                new LiveChannelRequest(GVPClient.getConfiguration(), SearchDefaults.LIMIT_LARGE),
                -1, true, new UpdateLiveChannelsCallback(this, gvpSession));
    }

    /**
     * Stores the given programs in background.
     * Uses the current callback when no callback is given.
     */
    public final void storePrograms(List<LiveSchedule> programs, long fetchTimestamp, ResponseCallback<T> responseCallback) {
        // A null callback falls back to the shared one, which may itself be null.
        if (responseCallback == null) {
            responseCallback = callback;
        }
        final StoreProgramsTask task = new StoreProgramsTask(this, programs, fetchTimestamp);
        runTaskWithCallback(task, responseCallback);
    }

    private void saveLiveChannelsInBackground(List<? extends LiveChannel> channels, long fetchTimestamp) {
        String message = "[storeLiveChannels] in bg " + (channels == null? 0: channels.size());
        final StoreLiveChannelsTask task = new StoreLiveChannelsTask(this, fetchTimestamp, channels);
        runTask(task);
    }
}
