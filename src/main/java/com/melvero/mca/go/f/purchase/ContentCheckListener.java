package com.melvero.mca.go.f.purchase;

import com.melvero.mca.go.f.e.service.listener.ServiceCheckListener;

final class ContentCheckListener implements ServiceCheckListener {

    final PurchaseFlow listener;

    ContentCheckListener(PurchaseFlow listener) {
        this.listener = listener;
    }
    @Override
    public void onFailure() {
        // A failed check and an inactive service both lead to requestSession.
        listener.requestSession();
    }
    @Override
    public void onResult(final boolean active) {
        if (!active) {
            listener.requestSession();
        } else {
            // Only an active service leads to notifyUnavailable.
            listener.notifyUnavailable();
        }
    }
}
