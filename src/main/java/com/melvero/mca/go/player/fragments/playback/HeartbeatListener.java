/*
 * Handles the answer to a VOD heartbeat request. A false response makes the fragment show the
 * kickout. A failure with one of three specific error codes cancels progress updates, and any
 * other failure is ignored.
 */
package com.melvero.mca.go.player.fragments.playback;

import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Callback para request heartbeat
 */
final class HeartbeatListener extends GvpRequestListener {

    final VodPlayerFragment fragment;

    /**
     * Constructor
     */
    HeartbeatListener(VodPlayerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object data) {
        // data is cast to Boolean and unboxed; true leaves playback untouched.
        Boolean response = (Boolean) data;
        if (!response) {
            fragment.showHeartbeatKickout();
        }
    }

    @Override
    public final void onFailure(NetworkRequestException networkException) {
        // Only these three codes stop progress updates; for example, -100004 falls through and
        // updates keep running.
        boolean isPrimaryError = networkException.getCode() == -100001;
        boolean isSecondaryError = networkException.getCode() == -100002
                || networkException.getCode() == -100003;
        if (isPrimaryError || isSecondaryError) {
            fragment.cancelProgressUpdate();
        }
    }
}
