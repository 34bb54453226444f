/*
 * Request callback for one analytics batch upload, holding the retry count, context and timestamp
 * it was built with. On success it records the current time in seconds as the last send time,
 * clears stored events using the held timestamp, saves the event count and send time to
 * preferences, and drops the pending batch. On failure it drops stored events only past a retry
 * threshold, and always drops the pending batch.
 */
package com.melvero.mca.go.analytics;

import android.content.Context;

import com.octo.android.robospice.exception.NetworkException;
import com.melvero.mca.go.preferences.AppPreferences;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class AnalyticsBatchCallback extends GvpRequestListener {
    AnalyticsBatchCallback(int retryCount, Context context, long timestamp) {
        this.retryCount = retryCount;
        this.context = context;
        this.timestamp = timestamp;
    }

    @Override
    public void onSuccess(Object response) {
        //update last send timestamp now, so that it´s saved into preferences next
        AnalyticsTracker.lastSendTimestamp = System.currentTimeMillis() / 1000;
        AnalyticsTracker.clearEvents(this.context, this.timestamp);
        //save current timestamp
        AppPreferences.saveAnalyticsState(this.context, AnalyticsTracker.eventCount, AnalyticsTracker.lastSendTimestamp);
        AnalyticsTracker.clearPendingBatch();
    }

    @Override
    public void onFailure(NetworkRequestException exception) {
        // Stays -1 with no pending batch, which counts as no retries left in the check below.
        double retryCount = -1;
        if (AnalyticsTracker.pendingBatch != null) {
            retryCount = AnalyticsTracker.pendingBatch.getRetryPolicy().getRetryCount();
        }
        Throwable cause = exception.getCause();
        //batch limit reached and no further network retry pending
        if (this.retryCount >= AnalyticsTracker.batchSizeLimit * 5 && (retryCount <= 0 || cause == null || !(cause instanceof NetworkException))) {
            AnalyticsTracker.clearEvents(this.context, this.timestamp);
        }
        AnalyticsTracker.clearPendingBatch();
    }

    final int retryCount;
    final Context context;
    final long timestamp;
}
