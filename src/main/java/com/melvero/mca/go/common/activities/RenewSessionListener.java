/*
 * Listener for session renewal that keeps the global offline mode in GvpConfigManager in step with
 * the outcome. A geoblocking error turns offline mode on and shows an alert, while any other error
 * or a ready session turns it off. The drawer, content, options menu and download geoblocking are
 * refreshed only when the mode actually flips.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.utils.ViewExtensionsKt;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import pe.movistar.go.R;

final class RenewSessionListener implements SessionListener {

    final BaseActivity activity;

    RenewSessionListener(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSessionError(NetworkRequestException exception) {
        final boolean wasOffline = GvpConfigManager.getInstance().offlineMode;
        // A null exception leaves the mode as it was, so nothing is refreshed.
        if (exception != null) {
            // 95: geoblocked
            if (95 == exception.getCode()) {
                GvpConfigManager.getInstance().offlineMode = true;
                activity.showPlayerAlert(activity.getString(R.string.downloads_geoblocked_alert_title), activity.getString(R.string.downloads_geoblocked_alert_message_with_my_downloads));
            } else {
                GvpConfigManager.getInstance().offlineMode = false;
            }
        }
        // E.g. offline before and an error with any code other than 95 now: the mode becomes
        // false, differs from wasOffline, and the UI is rebuilt.
        if (wasOffline != GvpConfigManager.getInstance().offlineMode) {
            activity.navigationDrawer.reset();
            activity.navigationDrawer.loadDrawerItems(false);
            activity.onContentReady();
            activity.invalidateOptionsMenu();
            ViewExtensionsKt.getPayTVApplication(activity).getDownloadManager().updateGeoblocking();
        }
    }

    @Override
    public final void onSessionReady(GvpSession session) {
        final boolean wasOffline = GvpConfigManager.getInstance().offlineMode;
        GvpConfigManager.getInstance().offlineMode = false;
        if (wasOffline) {
            activity.navigationDrawer.reset();
            activity.navigationDrawer.loadDrawerItems(false);
            activity.onContentReady();
            activity.invalidateOptionsMenu();
            ViewExtensionsKt.getPayTVApplication(activity).getDownloadManager().updateGeoblocking();
        }
    }
}
