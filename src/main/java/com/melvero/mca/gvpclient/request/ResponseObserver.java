package com.melvero.mca.gvpclient.request;

/**
 * Copies the final joined response into the caller's object; an error marks it failed.
 */
final class ResponseObserver extends io.reactivex.e.a_2 {
    final GvpResponse target;

    @SuppressWarnings("unchecked")
    ResponseObserver(GvpResponse thisRef) {
        super();
        this.target = thisRef;
    }

    @Override
    public final void a_(Object data) {

        GvpResponse newResponse = (GvpResponse) data;
        this.target.copyFrom(newResponse);

    }

    @Override
    public final void a(Throwable e) {
        // Only the status is reset; content copied earlier is kept.
        this.target.statusCode = -1;
    }

    @Override
    public final void z_() {
    }
}
