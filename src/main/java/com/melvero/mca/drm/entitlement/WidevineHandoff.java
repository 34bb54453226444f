/*
 * Answers Widevine requests from the DRM agent by posting them through the shared postRequest,
 * with the auth token given at construction sent as the X-Authentication header on rights
 * requests. Certificate requests go out with no headers, license acquisition also notifies the
 * player callback and asks for the play session id, and rights deletion sends only the token.
 * Cancellation performs no action.
 */
package com.melvero.mca.drm.entitlement;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementRequest;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementResponse;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.WidevineEntitlementHandoffDelegate;
import com.melvero.mca.player.PlaybackCallback;
import com.melvero.mca.player.PlaybackEvents;
import com.melvero.mca.player.ValueHolder;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Logica de Widevine para los handoff.
 */
public class WidevineHandoff extends BaseEntitlementHandoff implements WidevineEntitlementHandoffDelegate {

    private static final String TAG = "f";

    /**
     * Sent as X-Authentication on rights requests; WidevineStrategy passes the base64 license JSON
     * here.
     */
    private String authToken;

    private WeakReference<PlaybackCallback> playerRef = null;

    public WidevineHandoff (WeakReference<PlaybackCallback> player, WeakReference<PlaybackEvents> listener,
                            WeakReference<ValueHolder> playSession, String authToken, boolean persistentLicense) {
        super (listener, playSession, persistentLicense);
        playerRef = player;
        this.authToken = authToken;
    }

    /**
     * Certificate exchanges post the agent's data with no headers and no play session id, and they
     * do not notify the player callback.
     */
    @Override
    public CustodianError obtainClientCertificate (Custodian.CustodianComponent custodianComponent, EntitlementRequest request, EntitlementResponse response) {
        return super.postRequest (false, request, response, Collections.emptyMap());
    }

    @Override
    public CustodianError obtainServerCertificate (Custodian.CustodianComponent custodianComponent, EntitlementRequest request, EntitlementResponse response) {
        return super.postRequest (false, request, response, Collections.emptyMap());
    }

    /**
     * Only license acquisition signals onLicenseStart and carries X-PlaySessionId in addition to
     * the auth token.
     */
    @Override
    public CustodianError acquireRights (Custodian.CustodianComponent custodianComponent, EntitlementRequest request, EntitlementResponse response) {
        String logMessage = "[acquireRights] " + request.getServerURL();
        if (playerRef != null && playerRef.get() != null) {
            playerRef.get().onLicenseStart();
        }
        Map<String, String> headers = new HashMap<> ();
        headers.put("X-Authentication", authToken);
        return super.postRequest(true, request, response, headers);
    }

    /**
     * Releasing rights sends the same token but no session id and no start signal; a failure still
     * reaches the listener through postRequest.
     */
    @Override
    public CustodianError deleteRights (Custodian.CustodianComponent custodianComponent, EntitlementRequest request, EntitlementResponse response) {
        String logMessage = "[deleteRights] " + request.getServerURL();

        Map<String, String> headers = new HashMap<> ();
        headers.put("X-Authentication", authToken);
        return super.postRequest(false, request, response, headers);
    }

    /**
     * Cancellation does no work; a postRequest already in flight runs to completion or timeout.
     */
    @Override
    public void cancelEntitlementRequest (Custodian.CustodianComponent custodianComponent) {
        String logMessage = "[cancelEntitlementRequest] " + custodianComponent;
    }



}
