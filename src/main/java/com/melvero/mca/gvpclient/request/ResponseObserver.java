/*
 * Receives the single merged response from the batch reduction and copies its fields into the
 * target response supplied by the caller, so the caller's object holds the outcome.
 */
package com.melvero.mca.gvpclient.request;

final class ResponseObserver extends io.reactivex.observers.DisposableMaybeObserver {
    final GvpResponse target;

    @SuppressWarnings("unchecked")
    ResponseObserver(GvpResponse thisRef) {
        super();
        this.target = thisRef;
    }

    @Override
    public final void onSuccess(Object data) {

        GvpResponse newResponse = (GvpResponse) data;
        this.target.copyFrom(newResponse);

    }

    @Override
    public final void onError(Throwable e) {
        // Only the status is marked as failed; content, severity and message keep whatever the
        // target already held.
        this.target.statusCode = -1;
    }

    @Override
    public final void onComplete() {
    }
}
