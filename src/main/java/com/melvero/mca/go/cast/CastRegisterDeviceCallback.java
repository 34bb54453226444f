/*
 * Receives the result of the RegisterTrustedDeviceRequest sent by CastSignInCallback and either
 * moves on to CastManager.modifyTrustedDevice or ends the Cast session. Codes outside 50–52 also
 * disconnect. They pass the server message, except for transport failures, which pass null, so the
 * session ends without showing any message.
 */
package com.melvero.mca.go.cast;

import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Handles the registration result: success, 51 and 52 all lead to the modify-trusted-device request,
 * code 50 disconnects with the server message.
 */
final class CastRegisterDeviceCallback extends GvpRequestListener {
    final CastManager manager;

    CastRegisterDeviceCallback(CastManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void onFailure(NetworkRequestException exception) {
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
    public final void onSuccess(Object obj) {
        this.manager.modifyTrustedDevice();
    }
}
