package com.melvero.mca.go.f.purchase;

import com.melvero.mca.go.f.e.service.listener.ServiceCheckListener;

final class ContentCheckListener implements ServiceCheckListener {

    final PurchaseFlow listener;

    ContentCheckListener(PurchaseFlow listener) {
        this.listener = listener;
    }
    @Override
    public void onFailure() {
        // A failed check and an inactive service both lead to access$3900.
        PurchaseFlow.access$3900(listener);
    }
    @Override
    public void onResult(final boolean active) {
        if (!active) {
            PurchaseFlow.access$3900(listener);
        } else {
            // Only an active service leads to access$4000.
            PurchaseFlow.access$4000(listener);
        }
    }
}
