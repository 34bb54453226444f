/*
 * Links the trusted-device sign-in started by CastUserCallback to device registration. Once a
 * session is ready, it sends RegisterTrustedDeviceRequest with the manager's sessionToken and
 * sanitised device name, and hands the result to CastRegisterDeviceCallback. Errors follow the
 * same rules as there: codes 51 and 52 skip registration and go straight to modification, and
 * codes outside 50–52 disconnect, without a message for transport failures.
 */
package com.melvero.mca.go.cast;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.registration.RegisterTrustedDeviceRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.mca.gvpclient.util.TextSanitizer;

/**
 * Handles the trusted-device sign-in. Codes 51 and 52 go straight to the modify-trusted-device request,
 * code 50 disconnects with the server message.
 */
final class CastSignInCallback implements SessionListener {
    final CastManager manager;

    CastSignInCallback(CastManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSessionError(NetworkRequestException exception) {
        switch (exception.getCode()) {
            case 50:
                this.manager.disconnectDevice(exception.getMessage());
                return;
            case 51:
                this.manager.modifyTrustedDevice();
                return;
            case 52:
                this.manager.modifyTrustedDevice();
                return;
            default:
                this.manager.disconnectDevice(exception.isTransportFailure() ? null : exception.getMessage());
        }
    }

    @Override
    public final void onSessionReady(GvpSession session) {
        // Reads sessionToken and castDevice from the manager, so both must be set before sign-in
        // completes. CastUserCallback sets the token just before it starts sign-in.
        GVPClient.executeRequestWithListener(new RegisterTrustedDeviceRequest
                (session, "306", this.manager.sessionToken,
                        TextSanitizer.stripInvalidChars((manager.castDevice.getFriendlyName()))),
                new CastRegisterDeviceCallback(this.manager));
    }
}
