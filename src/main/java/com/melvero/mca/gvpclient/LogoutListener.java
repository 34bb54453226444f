/*
 * Runs the same cleanup on either outcome of a logout: it clears the client cache and resets the
 * EPG sync state when an EPG manager instance exists.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.catalog.EpgManager;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class LogoutListener implements SessionListener {
    @Override
    public final void onSessionError(NetworkRequestException requestException) {
        GVPClient.clearCache();

        // peekInstance is checked for null before use, so the cleanup works even when no EPG
        // manager has been created.
        if (EpgManager.peekInstance() != null) {
            EpgManager.peekInstance().resetSyncState();
        }
    }

    @Override
    public final void onSessionReady(GvpSession session) {
        GVPClient.clearCache();

        if (EpgManager.peekInstance() != null) {
            EpgManager.peekInstance().resetSyncState();
        }
    }
}
