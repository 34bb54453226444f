/*
 * Callback for UserManager's user lookup that shows the subscribed-only filter when the loaded
 * user is present and allowed to filter subscribed contents. A null user, a user without that
 * right, or an error leaves the filter untouched.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.cache.listener.UserCallback;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class UserLoadListener implements UserCallback {

    final ViewPagerActivity activity;

    UserLoadListener(final ViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void onUserLoaded(final User data) {
        if (data != null && data.canFilterSubscribedContents) {
            // Subscribed User, shows the filter
            this.activity.showSubscribedFilter();
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void onError(final NetworkRequestException error) {
    }
}
