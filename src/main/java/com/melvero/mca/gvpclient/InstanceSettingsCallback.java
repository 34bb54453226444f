/*
 * Handles the reply to an instance-settings request: it stores the settings globally and then
 * decides how the session flow continues. With no token, the flow is told it is ready with a null
 * session. With a token and sendToken set, the token's GVP values are fetched using tokenFlag;
 * with sendToken clear, the token itself is reported as ready. Failures go straight to the flow's
 * error path.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

public final class InstanceSettingsCallback extends GvpRequestListener<InstanceSettings> {
    final GVPClient outer;
    private final boolean sendToken;
    private final boolean tokenFlag;
    private final GvpSession token;
    private final SessionFlowListener sessionFlow;

    public InstanceSettingsCallback(GVPClient outer, GvpSession token, SessionFlowListener sessionFlow, boolean sendToken, boolean tokenFlag) {
        this.outer = outer;
        this.sessionFlow = sessionFlow;
        this.sendToken = sendToken;
        this.token = token;
        this.tokenFlag = tokenFlag;
    }

    @Override
    public final void onFailure(NetworkRequestException requestException) {
        this.sessionFlow.onSessionError(requestException);
    }

    @Override
    public final void onSuccess(InstanceSettings settings) {
        // The settings are stored before the flow is notified, so any step triggered by the
        // notification already sees them.
        GvpConfiguration.setSettings(settings);

        if (this.token != null) {
            if (this.sendToken) {
                this.token.fetchGvpValues(this.tokenFlag);
            } else {
                this.sessionFlow.onSessionReady(this.token);
            }
        } else {
            this.sessionFlow.onSessionReady(null);
        }
    }
}
