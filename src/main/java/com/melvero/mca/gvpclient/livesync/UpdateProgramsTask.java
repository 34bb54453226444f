/*
 * Background task that fetches program schedules for a set of live channels over a time range,
 * skipping requests already fetched within the last day. run takes channel ids from the database,
 * either the subscribed view or all active channels depending on the manager's subscribedOnly
 * flag, and narrows them to the requested ids when some are given. Up to LIMIT_DEFAULT ids are
 * fetched in one request. Larger sets are split into pages through PageIndexFilter and
 * ProgramPageSubscriber, and each page calls fetchSchedules. Before sending, each request's cache
 * key is checked against the stored paginated request records.
 */
package com.melvero.mca.gvpclient.livesync;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.Counter;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.request.base.SearchDefaults;
import com.melvero.mca.gvpclient.f.b.schedules.PagedScheduleRequest;
import com.melvero.mca.gvpclient.async.Task;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class UpdateProgramsTask extends Task {

    final ChannelSyncManager manager;
    /**
     * Requested channel ids. Null means every channel of the chosen kind, and an empty list means
     * none.
     */
    final List<Long> channelIds;
    final GvpSession request;
    /**
     * Start of the schedule range, also used as the fetch time when pages are stored.
     */
    final long rangeStart;
    final long rangeEnd;
    final long step;
    /**
     * Priority applied to every schedule request this task sends.
     */
    final int priority;

    public UpdateProgramsTask(ChannelSyncManager manager, List<Long> channelIds,
                              GvpSession request, long rangeStart, long rangeEnd, long step, int priority) {
        this.manager = manager;
        this.channelIds = channelIds;
        this.request = request;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.step = step;
        this.priority = priority;
    }

    /**
     * Builds a schedule request for the given ids and sends it only when no record exists for its
     * cache key, when the record's time is zero, or when at least a day of server time has passed
     * since that time.
     */
    final void fetchSchedules(List<Long> channelIds) {
        // This local shadows the session field, so this.request below still refers to the
        // GvpSession.
        final GvpRequest<GVPPaginatedList<ItaasSchedule>> request =
                new PagedScheduleRequest(this.request.config, channelIds, this.rangeStart, this.rangeEnd, this.step, 0);
        String key = request.getCacheKeyString();
        long now = (GvpConfiguration.getServerTime());
        request.setPriority(priority);
        long lastUpdate = 0;
        boolean fetch = false;
        ContentValues cache = null;
        final EpgDataSource database = this.manager.database;
        // A null or empty key skips the lookup, so cache stays null and the request is always
        // sent.
        if (key != null && !key.isEmpty()) {
            // Reads the record whose _id is the key; column 0 is taken as the id and column 1 as
            // the stored time.
            Cursor cursor = database.query(EpgDataSource.paginatedRequestsUri, null, "_id=?", new String[]{String.valueOf(key)}, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    cache = new ContentValues();
                    cache.put("_id", cursor.getString(0));
                    cache.put("datetime", cursor.getInt(1));
                }
                cursor.close();
            }
        }
        if (cache != null) {
            lastUpdate = cache.getAsLong("datetime");
            // For example, a record stored at 1000 with a server time of 87400 gives a gap of
            // 86400, enough to fetch again; at 87399 the request is skipped.
            fetch = lastUpdate == 0 || (GvpConfiguration.getServerTime() - lastUpdate) >= 86400L; // 1 day since last update (in seconds)
        } else {
            fetch = true; // schedule never requested
        }
        String message = "[checkSchedulesFetchIsNeeded] for " + key + " ? " + fetch;
        if (fetch) {
            // The time taken before the lookup is handed to the callback, which records it under
            // this key only when the whole fetch succeeds.
            GVPClient.executePaginated((Counter)request, 0L, false, new UpdateProgramsCallback(this, key, now));
        }
    }

    @Override
    public final Object run() {
        List<Long> internalIds;
        // With no requested ids, every id of the chosen kind is taken from the database.
        if (channelIds == null) {
            if (manager.subscribedOnly) {
                internalIds = manager.database.getChannelIdsForView(false);
            } else {
                internalIds = manager.database.getActiveChannelIds();
            }
        } else {
            String message = "[filterAndOrderLiveChannelIds] channels=" + channelIds;
            // An empty request yields no ids, and so ends in REQUEST_ERROR below.
            if (channelIds == null || channelIds.size() == 0) {
                internalIds = new ArrayList<Long>();
            } else {
                if (manager.subscribedOnly) {
                    internalIds = manager.database.getChannelIdsForView(false);
                } else {
                    internalIds = manager.database.getActiveChannelIds();
                }
                String filteredMessage = "[filterAndOrderLiveChannelIds] filtered=" + internalIds.size();
                // keep only the requested channels
                internalIds.retainAll(channelIds);
                String retainedMessage = "[filterAndOrderLiveChannelIds] retained=" + internalIds.size();
            }
        }
        // This also covers a database holding none of the requested ids: nothing is fetched. For
        // paging, with a limit of 50 and 120 ids, indexes 0, 50 and 100 pass the filter and give
        // three requests of 50, 50 and 20 ids.
        if (internalIds == null || internalIds.isEmpty()) {
            // no channels to fetch schedule
            if (manager.callback != null) {
                manager.callback.onError(ResultCode.REQUEST_ERROR);
            }
        } else if (internalIds.size() <= SearchDefaults.LIMIT_DEFAULT) {
            // one page only
            fetchSchedules(internalIds);
        } else {
            // fetch page by page
            io.reactivex.Observable.range(0, internalIds.size())
                    .filter(new PageIndexFilter(this))
                    .subscribe(new ProgramPageSubscriber(this, internalIds));
        }
        // Requests are only started here; results and errors arrive later through the callbacks,
        // so the return value carries nothing.
        return null;
    }
}
