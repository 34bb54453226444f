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
        // The flag's value before the call is kept so the drawer, menu and session are reloaded
        // only when the flag changes.
        final boolean wasON = GvpConfigManager.getInstance().initialized;
        if (exception != null) {
            // 95: geoblocked
            if (95 == exception.getCode()) {
                GvpConfigManager.getInstance().initialized = true;
                activity.showPlayerAlert(activity.getString(R.string.downloads_geoblocked_alert_title), activity.getString(R.string.downloads_geoblocked_alert_message_with_my_downloads));
            } else {
                GvpConfigManager.getInstance().initialized = false;
            }
        }
        if (wasON != GvpConfigManager.getInstance().initialized) {
            activity.navigationDrawer.reset();
            activity.navigationDrawer.loadDrawerItems(false);
            activity.onContentReady();
            activity.invalidateOptionsMenu();
            ViewExtensionsKt.getPayTVApplication(activity).getDownloadManager().updateGeoblocking();
        }
    }

    @Override
    public final void onSessionReady(GvpSession session) {
        final boolean wasON = GvpConfigManager.getInstance().initialized;
        // A ready session always clears the flag, and reloads only if it was set.
        GvpConfigManager.getInstance().initialized = false;
        if (wasON) {
            activity.navigationDrawer.reset();
            activity.navigationDrawer.loadDrawerItems(false);
            activity.onContentReady();
            activity.invalidateOptionsMenu();
            ViewExtensionsKt.getPayTVApplication(activity).getDownloadManager().updateGeoblocking();
        }
    }
}
