/*
 * Answers PlayReady license requests from the DRM agent by posting them to the license server
 * through the shared postRequest. Only license acquisition does network work: it tells the player
 * callback first, then sends SOAP headers along with the play session id. Root license requests
 * are refused as not implemented, and cancellation only builds a log string.
 */
package com.melvero.mca.drm.entitlement;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementRequest;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementResponse;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.PlayReadyEntitlementHandoffDelegate;
import com.melvero.mca.player.PlaybackCallback;
import com.melvero.mca.player.PlaybackEvents;
import com.melvero.mca.player.ValueHolder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Logica de PlayReady para los handoff.
 */
public class PlayReadyHandoff extends BaseEntitlementHandoff implements PlayReadyEntitlementHandoffDelegate {

    private static final String TAG = "b";

    private WeakReference<PlaybackCallback> playerRef = null;

    public PlayReadyHandoff (WeakReference<PlaybackCallback> player, WeakReference<PlaybackEvents> listener,
                             WeakReference<ValueHolder> playSession, boolean persistentLicense) {
        super (listener, playSession, persistentLicense);
        playerRef = player;
    }

    /**
     * The player callback hears of each license request before it starts.
     */
    @Override
    public CustodianError acquireRights (Custodian.CustodianComponent custodianComponent, EntitlementRequest request, EntitlementResponse response) {
        // Both the callback and the base class's listener are held weakly, so a collected player
        // just misses onLicenseStart and the request still goes ahead.
        String logMessage = "[acquireRights] " + request.getServerURL();
        if (playerRef != null && playerRef.get() != null) {
            playerRef.get().onLicenseStart();
        }
        // The SOAPAction value names the PlayReady AcquireLicense action the server expects;
        // passing true asks the base class to add X-PlaySessionId when a session id is available.
        Map<String, String> headers = new HashMap<> ();
        headers.put ("SOAPAction", "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense");
        headers.put ("Content-type", "text/xml");
        return super.postRequest (true, request, response, headers);
    }

    /**
     * Returning NOT_IMPLEMENTED tells the agent that this handoff cannot fetch root licenses, and
     * no network call is made.
     */
    @Override
    public CustodianError acquireRootLicense (Custodian.CustodianComponent custodianComponent, EntitlementRequest entitlementRequest, EntitlementResponse entitlementResponse) {
        return CustodianError.NOT_IMPLEMENTED;
    }

    /**
     * Nothing is stopped here: a postRequest already running keeps blocking until it completes or
     * times out.
     */
    @Override
    public void cancelEntitlementRequest (Custodian.CustodianComponent custodianComponent) {
        String logMessage = "[cancelEntitlementRequest] " + custodianComponent;
    }
}
