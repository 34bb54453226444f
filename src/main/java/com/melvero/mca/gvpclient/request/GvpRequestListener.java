/*
 * Routes RoboSpice callbacks for a GvpResponse into two overridable hooks. onSuccess receives the
 * content of a response with status 0. onFailure receives a NetworkRequestException for a null
 * response, a nonzero status, a ClassCastException raised while delivering content, or a
 * SpiceException. The default hooks only build debug strings, so a subclass has to override them
 * to react. onPageSuccess and onPageFailure are not called from this class.
 */
package com.melvero.mca.gvpclient.request;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

public class GvpRequestListener<R> implements RequestListener<GvpResponse<R>> { //NOPMD

    /**
     * Holds the status message of the last non-null response, recorded even when that response
     * failed; it stays empty until the first one arrives.
     */
    protected String lastStatusMessage = "";

    @SuppressWarnings("unchecked")
    @Override
    public void onRequestSuccess(GvpResponse<R> gvpServerResponse) {
        String debugMessage = "[onRequestSuccess] " + gvpServerResponse + " (" + this + ")" ;

        if (gvpServerResponse != null) {
            lastStatusMessage = gvpServerResponse.statusMessage;

            if (gvpServerResponse.statusCode != 0) {
                //fail
                debugMessage = "[onRequestSuccess] failure " + gvpServerResponse.statusMessage
                    + " (" + gvpServerResponse.statusCode + ") (" + this + ")";
                // The server's message and status code are carried into the exception, so
                // onFailure can tell status failures apart.
                this.onFailure(new NetworkRequestException(gvpServerResponse.statusMessage, gvpServerResponse.statusCode));
            } else {
                //success
                try {
                    // When the content does not match R, the cast at this generic call site throws
                    // ClassCastException, and the catch below reports it as a failure with status
                    // 0.
                    onSuccess(gvpServerResponse.mContent);
                } catch (ClassCastException cce) {
                    debugMessage = "[onRequestSuccess] failure casting" + cce.getMessage() + " ("
                            + this + ")";
                    this.onFailure(new NetworkRequestException(cce.getMessage(), gvpServerResponse.statusCode));
                }
            }
        } else {
            // A null response gives onFailure an exception with no message or status.
            this.onFailure(new NetworkRequestException(null));
        }
    }

    /**
     * Page failure hook; does nothing by default.
     */
    public void onPageFailure() {
        // Nothing in this class calls this hook or onPageSuccess; they are there for subclasses
        // that use them.
        String debugMessage = "[onGvpPageFailure] to be overriden!!! (" + this + ")";
    }

    /**
     * Page success hook; does nothing by default.
     */
    public void onPageSuccess(R gvpPage) {
        String debugMessage = "[onGvpPageSuccess] to be overriden!!! (" + this + ")";
    }


     public void onFailure(final NetworkRequestException networkRequestException) {
        String debugMessage = "[onGvpRequestFailure] to be overriden!!! (" + this + ")";
    }

    public void onSuccess(R result) {
        String debugMessage = "[onGvpRequestSuccess] to be overriden!!!! "
                + (result != null ? result.getClass() : " null") + " (" + this + ")";
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        // A SpiceException may carry no message; string concatenation handles null.
        String debugMessage = "[onRequestFailure] " + spiceException.getMessage() + " ("
                + this + ")";
        // The original SpiceException is kept as the cause of the NetworkRequestException.
        this.onFailure(new NetworkRequestException(spiceException.getMessage(), spiceException));
    }
}
