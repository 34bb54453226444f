/*
 * Maps the BLOCK_TVOD service check: a failed check and an active service both end in onDismiss,
 * an inactive service ends in onFailure, and each call is skipped when the flow has no listener.
 */
package com.melvero.mca.go.f.purchase;

import com.melvero.mca.go.f.e.service.listener.ServiceCheckListener;

final class TvodListener implements ServiceCheckListener {

    final EpisodePurchaseFlow flow;

    TvodListener(EpisodePurchaseFlow flow) {
        this.flow = flow;
    }
    @Override
    public void onFailure() {
        if (flow.listener != null) {
            flow.listener.onDismiss();
        }
    }

    @Override
    public void onResult(final boolean active) {
        if (!active) {
            if (flow.listener != null) {
                flow.listener.onFailure();
            }
        } else {
            if (flow.listener != null) {
                flow.listener.onDismiss();
            }
        }
    }
}
