/*
 * Maps a password-recovery reply onto the session flow: true counts as success and is reported
 * with a null session, while false becomes a recovery-failed error.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class PasswordRecoveryCallback extends GvpRequestListener<Boolean> {
    final GVPClient outer;
    private final SessionFlowListener sessionFlow;

    @Override
    public final void onSuccess(Boolean result) {
        if (result.booleanValue()) {
            // A null session is enough here, because the flow's RECOVER_PASSWORD step passes null
            // to its caller anyway.
            this.sessionFlow.onSessionReady(null);
        } else {
            // A false reply is a failure even though the request completed, so it is turned into a
            // NetworkRequestException with the recovery-failed code.
            this.sessionFlow.onSessionError(new NetworkRequestException(GVPErrorCodes.GVP_API_ERROR_PASSWORD_RECOVERY_FAILED));
        }
    }

    public PasswordRecoveryCallback(GVPClient outer, SessionFlowListener sessionFlow) {
        this.outer = outer;
        this.sessionFlow = sessionFlow;
    }

    @Override
    public final void onFailure(NetworkRequestException requestException) {
        this.sessionFlow.onSessionError(requestException);
    }
}
