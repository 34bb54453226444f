package com.melvero.mca.go.analytics;

import com.melvero.mca.go.cache.listener.UserCallback;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Passes each loaded user to AppsFlyerTracker to set the customer user id; load errors are
 * ignored, leaving it unset.
 */
final class AppsFlyerUserListener implements UserCallback {
    @Override
    public void onUserLoaded(User user) {
        AppsFlyerTracker.setAppsFlyerUser(user);
    }

    @Override
    public void onError(NetworkRequestException exception) {
    }
}
