/*
 * Continues CastManager.onApplicationConnected when no user is cached. It stores the loaded user's
 * id in the static userId before building the token, because buildSessionToken reads it, and then
 * starts the trusted-device sign-in. A failed lookup ends the session, showing the server message
 * unless the failure was at the transport level.
 */
package com.melvero.mca.go.cast;

import com.melvero.mca.go.cache.listener.UserCallback;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class CastUserCallback implements UserCallback {
    final CastManager manager;

    CastUserCallback(CastManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onError(NetworkRequestException exception) {
        String str;
        CastManager castManager = this.manager;
        if (exception.isTransportFailure()) {
            str = null;
        } else {
            str = exception.getMessage();
        }
        castManager.disconnectDevice(str);
    }

    @Override
    public final void onUserLoaded(User user) {
        CastManager.userId = user.id;
        this.manager.sessionToken = this.manager.buildSessionToken();

        GVPClient.signInTrustedDevice(this.manager.context, new CastSignInCallback(this.manager));
    }
}
