/*
 * Completes the fetch of a missing external URL. The received URL is stored on the fragment's
 * subscription, so a later launch with a non-empty URL opens it directly. The URL is then
 * validated and opened, and a failed fetch shows the invalid-URL dialog.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.go.externallink.callback.ExternalUrlCallback;

final class SubscriptionUrlCallback implements ExternalUrlCallback {
    final SubscriptionDetailFragment owner;

    SubscriptionUrlCallback(final SubscriptionDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onUrlReady(final String url) {
        owner.subscription.externalUrl = url;
        owner.openUrl(owner.subscription.externalUrl);
    }

    @Override
    public final void onFailure() {
        owner.showInvalidUrlError();
    }
}
