/*
 * Session listener used on logout. Whether the session call succeeds or fails, it wipes
 * user-related local state and then goes to the splash screen, except that a failure while offline
 * only shows the connection-error dialog.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.dialog.DialogHelper;
import com.melvero.mca.go.notifications.registration.NotificationRegisterDelegate;
import com.melvero.mca.go.search.history.SearchHistoryReader;
import com.melvero.mca.go.utils.ViewExtensionsKt;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.catalog.PvrManager;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class LogoutSessionListener implements SessionListener {

    final BaseActivity activity;

    @Override
    public void onSessionError(NetworkRequestException exception) {
        // Local data is cleared before the network check, so it is gone even when the user stays
        // on the current screen behind the dialog.
        clearSessionData();
        if (!BaseActivity.networkConnected) {
            DialogHelper.showConnectionErrorDialog(activity);
        } else {
            activity.logoutToSplash();
        }
    }

    @Override
    public void onSessionReady(GvpSession session) {
        // clearSessionData clears the user cache as well, so on success it is cleared twice.
        BaseActivity.clearUserCache(activity);
        clearSessionData();
        this.activity.logoutToSplash();
    }

    LogoutSessionListener(final BaseActivity activity) {
        this.activity = activity;
    }

    LogoutSessionListener(final BaseActivity activity, byte unused) {
        this(activity);
    }

    /**
     * Clears recordings, re-registers notifications, clears cast state and search history,
     * releases the download manager when DTP is enabled and then clears the user cache; the
     * application component is released last.
     */
    private void clearSessionData() {
        PvrManager.getInstance(activity.getApplicationContext()).clearRecordings(PVRRecordingStateType.ALL);
        NotificationRegisterDelegate.registerInBackground(activity.getApplicationContext());
        CastManager.clear();
        final SearchHistoryReader searchHistoryReader = new SearchHistoryReader(activity.getApplicationContext());
        searchHistoryReader.clearHistory();
        if (GvpConfigManager.isDtpEnabled()) {
            ViewExtensionsKt.getPayTVApplication(activity).releaseDownloadManager();
        }
        BaseActivity.clearUserCache(activity);
        ViewExtensionsKt.getPayTVApplication(activity).releaseComponent();
    }
}
