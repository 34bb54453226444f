package com.melvero.mca.go.f.purchase;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class RequestCallback implements SessionListener {

    final PurchaseFlow flow;

    RequestCallback(PurchaseFlow flow) {
        this.flow = flow;
    }
    @Override
    public void onSessionError(final NetworkRequestException exception) {
        // This local is never read.
        String logTag = PurchaseFlow.TAG;
        // A session error takes the same notifyError path as the payment and pricing failures.
        flow.notifyError();
    }

    @Override
    public void onSessionReady(final GvpSession user) {
        // The ready session goes on to the flow, which needs it for the next request.
        flow.requestCommercialItem(user);
    }
}
