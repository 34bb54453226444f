/*
 * Listener for a paginated schedule request made by UpdateProgramsTask. Each page that has a list
 * is stored at once through the manager, using the task's range start as the fetch time. On
 * overall success, the request key is recorded with the time the fetch began, which lets the task
 * skip refetching within a day. On failure, stored programs are refreshed in the background and
 * REQUEST_ERROR goes to the manager's callback.
 */
package com.melvero.mca.gvpclient.livesync;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class UpdateProgramsCallback extends GvpRequestListener {

    final UpdateProgramsTask task;
    /**
     * Cache key of the request, the same value UpdateProgramsTask looks up as _id to decide
     * whether a refetch is due.
     */
    final String requestKey;
    /**
     * Server time taken in fetchSchedules before the request is sent.
     */
    final long startedAt;

    UpdateProgramsCallback(UpdateProgramsTask task, String requestKey, long startedAt) {
        this.task = task;
        this.requestKey = requestKey;
        this.startedAt = startedAt;
    }


    @Override
    public final void onSuccess(Object obj) {
        final GVPPaginatedList response = (GVPPaginatedList)obj;
        if (response != null && response.list != null) {
            String message = "[updatePrograms.onGvpRequestSuccess] result count=" + response.paginatedCount + "/" + response.count;
            GVPClient.insertPaginatedRequest(task.manager.database, requestKey, startedAt);
        }
        else {
            // A response without a list is handled like a network failure, with no exception.
            onFailure(null);
        }
    }

    @Override
    public final void onPageSuccess(Object obj) {
        final GVPPaginatedList response = (GVPPaginatedList)obj;
        if (response != null && response.list != null) {
            String message = "[updatePrograms.onGvpPageSuccess] result count=" + response.list.size();
            // store schedules immediately
            task.manager.storePrograms(response.list, task.rangeStart, null);
        }
    }

    @Override
    public final void onFailure(NetworkRequestException e) {
        // clear the stored programs
        task.manager.runTaskWithCallback(new ClearProgramsTask(this), null);
        if (task.manager.callback != null) {
            task.manager.callback.onError(ResultCode.REQUEST_ERROR);
        }
    }

    @Override
    public void onPageFailure() {
    }
}
