/*
 * Turns a service-check answer into the next EpisodePurchaseFlow step: a failed check or an
 * inactive service goes to fetchSubscriptions, and an active service reruns checkRights on the
 * flow's own userRights.
 */
package com.melvero.mca.go.f.purchase;

import com.melvero.mca.go.f.e.service.listener.ServiceCheckListener;

final class EpisodeCheckListener implements ServiceCheckListener {

    final EpisodePurchaseFlow flow;

    EpisodeCheckListener(EpisodePurchaseFlow flow) {
        this.flow = flow;
    }
    @Override
    public void onFailure() {
        flow.fetchSubscriptions();
    }
    @Override
    public void onResult(final boolean active) {
        if (!active) {
            flow.fetchSubscriptions();
        } else {
            flow.checkRights(flow.userRights);
        }
    }
}
