/*
 * Receives the live stream list requested by UpdateLiveStreamsTask. A non-null list goes to the
 * manager's current callback, and a null response goes down the inherited failure path.
 */
package com.melvero.mca.gvpclient.livesync;

import com.melvero.mca.gvpclient.callback.DefaultCallback;
import com.melvero.mca.gvpclient.callback.ResponseCallback;

import java.util.List;

final class LiveStreamsCallback extends DefaultCallback {

    final UpdateLiveStreamsTask task;

    LiveStreamsCallback(UpdateLiveStreamsTask task, ResponseCallback wrapped) {
        super(wrapped);
        this.task = task;
    }

    @Override
    public final void onSuccess(Object object) {
        List response = (List)object;
        // Only null counts as failure here; an empty list is still delivered as success.
        if (response != null) {
            String message = "[updateLiveStreams.onGvpRequestSuccess] resp count=" + response.size();
            if (task.manager.callback != null) {
                task.manager.callback.onSuccess(response);
            }
        }
        else {
            // onFailure is inherited from DefaultCallback; the null argument means no exception is
            // available.
            onFailure(null);
        }
    }
}
