/*
 * Continues an EPG update once the clean task finishes. On success it records the new version on
 * the manager and goes on to fetch the live channels. On error it reports a generic failure to the
 * listener, if one is set.
 */
package com.melvero.mca.gvpclient.catalog;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.async.ResultListener;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class EpgCleanCallback implements ResultListener {

    final GvpSession session;

    final long version;

    final GvpRequestListener listener;

    final EpgManager manager;

    EpgCleanCallback(EpgManager a_outerClass, long a_epgVersion, GvpSession a_session, GvpRequestListener a_listener) {
        this.manager = a_outerClass;
        this.version = a_epgVersion;
        this.session = a_session;
        this.listener = a_listener;
    }

    @Override
    public final void onError(NetworkRequestException a_error) {
        if (listener != null) {
            listener.onFailure(new NetworkRequestException("Error cleaning EPG"));
        }
    }

    @Override
    public final void onSuccess(Object a_result) {
        // The version is stored only after the clean task has run, because that task sets the
        // manager's version to 0.
        manager.epgVersion = version;
        manager.updateLiveChannels(session, listener);
    }
}
