/*
 * Sets up PlayReady playback by putting the base64 license JSON into the agent's PlayReady custom
 * data and, when one is given, the license acquisition URL. It then attaches a PlayReadyHandoff
 * that performs the requests. Downloads need no PlayReady setup beyond what DrmStrategy already
 * does.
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

public class PlayReadyStrategy extends DrmStrategy {

    private static final String TAG = "d";

    @Override
    public final void setupDownload (CustodianDownloadManager downloader, String licenseJsonBase64, String licenseServer) {
        // Nothing to configure for PlayReady downloads.
    }

    @Override
    public final void setupEntitlement (CustodianPlayer player, String licenseJsonBase64, String licenseServer,
                                        WeakReference<PlaybackCallback> callbackRef, WeakReference<PlaybackEvents> listenerRef,
                                        WeakReference<ValueHolder> playSessionRef, boolean persistentLicense) {
        String logMessage = "[setupEntitlement] isDownload:" + persistentLicense;

        // A fresh options object is built on each call; a null licenseServer leaves the
        // acquisition URL unset in these options.
        EntitlementOptions entitlementOptions = new EntitlementOptions();
        entitlementOptions.setPlayReadyCustomData (licenseJsonBase64);
        if (licenseServer != null) {
            entitlementOptions.setPlayReadyLicenseAcquisitionURL(licenseServer);
        }
        // The options are set on the player before the delegate is added. persistentLicense is
        // passed on to the handoff, so when it is set every license URL gains
        // persistentLicense=true.
        player.setEntitlementOptions(entitlementOptions);

        player.addEntitlementHandoffDelegate (new PlayReadyHandoff (callbackRef, listenerRef, playSessionRef, persistentLicense));
    }
    /**
     * This single technology is what configureDownloadManager hands to setDRMTechnologyPreference.
     */
    @Override
    public final List<DRMTechnology> getTechnologies () {
        return Arrays.asList (DRMTechnology.PLAYREADY);
    }



}
