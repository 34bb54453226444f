/*
 * Sets up Widevine for both downloads and playback. Each path fills a fresh EntitlementOptions
 * with the server URL and session persistence, gives it to the agent object, and attaches a
 * WidevineHandoff that carries the base64 license JSON as its auth token. Downloads always request
 * persistent licenses and get a handoff with no callbacks, while playback passes its callbacks and
 * the caller's persistence flag.
 */
package com.melvero.mca.drm.entitlement;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianDownloadManager;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianPlayer;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;
import com.melvero.mca.player.PlaybackCallback;
import com.melvero.mca.player.PlaybackEvents;
import com.melvero.mca.player.ValueHolder;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public class WidevineStrategy extends DrmStrategy {

    private static final String TAG = "e";

    @Override
    public final void setupDownload (CustodianDownloadManager downloader, String licenseJsonBase64, String licenseServer) {

        // Downloads always use a persistent Widevine session; a null licenseServer leaves the
        // server URL unset.
        EntitlementOptions entitlementOptions = new EntitlementOptions();
        if (licenseServer != null) {
            entitlementOptions.setWidevineServerURL(licenseServer);
        }
        entitlementOptions.setWidevineUsePersistentSession(true);
        downloader.setEntitlementOptions (entitlementOptions);

        // Null player, listener and session refs mean download license requests get no
        // onLicenseStart, no X-PlaySessionId and no error callbacks, only the returned
        // CustodianError. The true flag adds persistentLicense=true to every request URL.
        downloader.addEntitlementHandoffDelegate(new WidevineHandoff (null, null, null, licenseJsonBase64, true));
    }

    @Override
    public final void setupEntitlement (CustodianPlayer player, String licenseJsonBase64, String licenseServer,
                                        WeakReference<PlaybackCallback> callbackRef, WeakReference<PlaybackEvents> listenerRef,
                                        WeakReference<ValueHolder> playSessionRef, boolean persistentLicense) {

        String logMessage = "[setupEntitlement] isDownload:" + persistentLicense;

        EntitlementOptions entitlementOptions = new EntitlementOptions();
        if (licenseServer != null) {
            entitlementOptions.setWidevineServerURL(licenseServer);
        }
        // For playback the persistent session follows the caller's flag, and the same flag decides
        // the persistentLicense query parameter in the handoff.
        entitlementOptions.setWidevineUsePersistentSession(persistentLicense);
        player.setEntitlementOptions(entitlementOptions);

        player.addEntitlementHandoffDelegate (new WidevineHandoff (callbackRef, listenerRef, playSessionRef, licenseJsonBase64, persistentLicense));
    }
    /**
     * WIDEVINE alone is offered as the technology preference for downloads.
     */
    @Override
    public final List<DRMTechnology> getTechnologies () {
        return Arrays.asList(DRMTechnology.WIDEVINE);
    }


}
