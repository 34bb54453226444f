/*
 * Chooses and applies the DRM-specific setup for playback and for downloads. forDrmType maps a
 * media DRM type to a concrete strategy. configureDownloadManager does the shared download manager
 * setup and then hands over to the subclass's setupDownload, while setupEntitlement is called
 * directly for a player. Each subclass reports its DRM technologies through getTechnologies, which
 * the download setup passes to the agent as the preference list.
 */
package com.melvero.mca.drm.entitlement;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianDownloadManager;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianPlayer;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.melvero.mca.media.model.type.DrmType2;
import com.melvero.mca.player.PlaybackCallback;
import com.melvero.mca.player.PlaybackEvents;
import com.melvero.mca.player.ValueHolder;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class DrmStrategy {

    private static final String TAG = "c";

    public abstract void setupDownload (CustodianDownloadManager downloader, String licenseJsonBase64, String licenseServer);

    public abstract void setupEntitlement (CustodianPlayer player, String licenseJsonBase64, String licenseServer,
                                           WeakReference<PlaybackCallback> callbackRef, WeakReference<PlaybackEvents> listenerRef,
                                           WeakReference<ValueHolder> playSessionRef, boolean persistentLicense);

    /**
     * The DRM library is registered before the technology preference is set; if setting the
     * preference throws, the error is swallowed so the subclass download setup still runs.
     */
    public final void configureDownloadManager (CustodianDownloadManager downloader, String licenseJsonBase64, String licenseServer) {
        downloader.setDRMLibrary ("voDRM_ObmeLia", "voGetObmeLiaDRMAPI");
        try {
            String logMessage = "Actual DRM Technologies: " + downloader.setDRMTechnologyPreference (getTechnologies ());
        } catch (Exception e) {
            String logMessage = "The device seems not have Drm module " + e.getMessage ();
        }
        setupDownload (downloader, licenseJsonBase64, licenseServer);
    }

    public abstract List<DRMTechnology> getTechnologies ();



    /**
     * PLAYREADY gives a PlayReady strategy; WIDEVINE and any other value fall through to Widevine.
     * A null type throws NullPointerException from the enum switch.
     */
    public static DrmStrategy forDrmType (DrmType2 drmType) {
        switch (drmType) {
            case PLAYREADY:
                return new PlayReadyStrategy ();
            case WIDEVINE:
            default:
                return new WidevineStrategy ();
        }
    }
}
