/*
 * Wraps the streaming downloader base class so that each download lifecycle call is paired with a
 * matching call on one shared CustodianContextDelegate. Most operations first check that destroy
 * has not run, since destroy nulls the delegate field, and then forward to the delegate or the
 * base class. open, start, deleteContent, close and destroy hold the delegate's lock while they
 * act. open prepares the DRM context and gives the downloader a license manager bound to the
 * delegate before calling super.open, and start starts the DRM context before the downloader.
 * After destroy, every guarded call throws a CustodianException carrying INVALID_STATE.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal;

import com.obmelia.drm.agent.downloadable.custodian.android.ContentInfo;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianDownloadManager;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AcquireRightsAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AcquireRightsAsyncCallback.AcquireRightsAsyncResult;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.DeleteRightsAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.DeleteRightsAsyncCallback.DeleteRightsAsyncResult;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;
import com.obmelia.drm.agent.downloadable.custodian.android.notifications.NotificationDelegate;
import com.telvinex.OSMPPlayer.VOOSMPType;
import com.telvinex.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderOpenParam;
import com.telvinex.VOOSMPStreamingDownloaderImpl.VOOSMPStreamingDownloaderImpl;

import java.util.List;
import java.util.concurrent.Future;

public class CustodianDownloadManagerImpl extends VOOSMPStreamingDownloaderImpl implements
        CustodianDownloadManager {

    /**
     * State carrier dedicated to this instance internal only
     */
    CustodianContextDelegate contextDelegate;

    // True while the four-argument open runs, so the three-argument overload goes straight to super
    private ThreadLocal<Boolean> openInProgress = new OpenInProgressFlag(this);

    /**
     * Registers this downloader with the delegate through setCustodianComponent, so the delegate
     * can refer back to it; a null delegate fails here with a NullPointerException.
     */
    public CustodianDownloadManagerImpl(CustodianContextDelegate contextDelegate) {
        this.contextDelegate = contextDelegate;
        this.contextDelegate.setCustodianComponent(this);
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE stop() {
        // Only the destroyed check is made here; unlike open, start and close, stop does not take
        // the delegate lock.
        ensureNotDestroyed();
        final VOOSMPType.VO_OSMP_RETURN_CODE result = super.stop();
        new StringBuilder("Download stopped: ").append(result);
        return result;
    }

    @Override
    public void addEntitlementHandoffDelegate(EntitlementHandoffDelegate delegate) {
        ensureNotDestroyed();
        contextDelegate.addEntitlementHandoffDelegate(delegate);
    }

    @Override
    public List<DRMTechnology> setDRMTechnologyPreference(List<DRMTechnology> drmTechnologies) {
        ensureNotDestroyed();
        return contextDelegate.setDRMTechnologies(drmTechnologies);
    }

    @Override
    public void setNotificationDelegate(NotificationDelegate delegate) {
        ensureNotDestroyed();
        contextDelegate.setNotificationDelegate(delegate);
    }

    @Override
    public void setEntitlementOptions(EntitlementOptions options) {
        ensureNotDestroyed();
        contextDelegate.setEntitlementOptions(options);
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE open(String szUrl, int iOffset,
            String szDownloadSavedPath) {
        // The flag reads true only on a thread that is already inside the four-argument open. A
        // fresh call such as open(url, 0, path) sees false and goes through the DRM setup with a
        // default param. A call to this overload made on the same thread during that setup sees
        // true and goes straight to the base class, so the setup does not run again.
        if (openInProgress.get()) {
            return super.open(szUrl, iOffset, szDownloadSavedPath);
        }
        return open(szUrl, iOffset, szDownloadSavedPath,
                new VOOSMPStreamingDownloaderOpenParam());
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE open(String szUrl, int iOffset,
            String szDownloadSavedPath, VOOSMPStreamingDownloaderOpenParam param) {

        ensureNotDestroyed();
        // The lock covers both the DRM setup and the base open, so start, close, deleteContent and
        // destroy, which take the same lock, cannot interleave with it.
        contextDelegate.lock();
        try {

            try {
                // Set before any DRM work; the finally below resets it even when
                // contextDelegate.open or super.open throws, so later plain opens on this thread
                // are not sent straight to the base class.
                openInProgress.set(true);
                super.setDRMLibrary("voDRM_ObmeLia", "voGetObmeLiaDRMAPI");

                try {
                    // If the DRM context fails to open, the exception propagates after the flag
                    // reset and unlock, and super.open is never reached.
                    contextDelegate.open();
                } catch (CustodianException e) {
                    new StringBuilder("Error opening DRM: ").append(e.getMessage());
                    throw e;
                }

                // The license manager is built on the delegate, so the base downloader gets its
                // DRM context through the same state carrier this class uses.
                param.setDrmLicenseManager(new DRMLicenseManagerImpl(contextDelegate));
                // Downloads always force persistent sessions, whatever the URL scheme, unlike the
                // player, which forces them only for non-http sources.
                contextDelegate.setForcePersistentSessions(true);

                VOOSMPType.VO_OSMP_RETURN_CODE result = super.open(szUrl, iOffset,
                        szDownloadSavedPath, param);
                new StringBuilder("Content opened for download: ").append(result);
                return result;

            } finally {
                openInProgress.set(false);
            }

        } finally {
            contextDelegate.unlock();
        }
    }

    @Override
    public Future<AcquireRightsAsyncResult> acquireRightsAsync(AcquireRightsAsyncCallback callback) {
        ensureNotDestroyed();
        return contextDelegate.acquireRightsAsync(callback);
    }

    @Override
    public Future<DeleteRightsAsyncResult> deleteRightsAsync(DeleteRightsAsyncCallback callback) {
        ensureNotDestroyed();
        return contextDelegate.deleteRightsAsync(callback);
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE start() {
        ensureNotDestroyed();
        contextDelegate.lock();
        try {

            try {
                // The DRM context is started first; if it throws, the downloader's own start never
                // runs, and the finally still releases the lock.
                contextDelegate.start();
            } catch (CustodianException e) {
                new StringBuilder("Error starting DRM: ").append(e.getMessage());
                throw e;
            }

            final VOOSMPType.VO_OSMP_RETURN_CODE result = super.start();
            new StringBuilder("Content download started: ").append(result);
            return result;

        } finally {
            contextDelegate.unlock();
        }
    }

    @Override
    public ContentInfo getContentInfo() {
        ensureNotDestroyed();
        return contextDelegate.getContentInfo();
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE deleteContent(String szUrl) {

        // This method makes no destroyed check. While holding the lock, it polls every 100 ms
        // until the delegate reports no pending async operation, ignoring interrupts, and only
        // then deletes the content.
        contextDelegate.lock();
        try {

            //
            // Wait until no async operation is pending
            //
            while (contextDelegate.hasPendingAsyncOperation()) {
                try {
                    //noinspection BusyWait
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // Nothing to do
                }
            }

            return super.deleteContent(szUrl);

        } finally {
            contextDelegate.unlock();
        }

    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE close() {

        ensureNotDestroyed();
        contextDelegate.lock();
        try {

            // The nested finally blocks fix the order shutdown, super.close, then delegate close.
            // Each later step runs even if an earlier one throws, and the unlock comes last.
            VOOSMPType.VO_OSMP_RETURN_CODE result;
            try {

                try {
                    if (contextDelegate != null) {
                        contextDelegate.shutdown();
                    }
                } finally {

                    result = super.close();

                }
            } finally {

                if (contextDelegate != null) {
                    contextDelegate.close();
                }

            }

            return result;

        } finally {
            contextDelegate.unlock();
        }

    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE destroy() {

        // A repeated destroy finds the field null and only destroys the base class again.
        if (contextDelegate == null) {
            return super.destroy();
        }

        contextDelegate.lock();
        try {

            try {
                // The caller gets the base class's return code. The delegate is destroyed after it
                // even if it throws. Unlock must run before the field is nulled, because it goes
                // through that field.
                return super.destroy();
            } finally {
                contextDelegate.destroy();
            }

        } finally {
            contextDelegate.unlock();
            contextDelegate = null;
        }

    }

    /**
     * Guards every public entry point that needs the delegate; a null field is the only sign that
     * destroy has run.
     */
    private void ensureNotDestroyed() {
        if (contextDelegate == null) {
            throw new CustodianException(
                    "Instance has been destroyed", CustodianError.INVALID_STATE);
        }
    }

    /**
     * Its initialValue of false gives each thread its own flag that starts unset, so
     * openInProgress.get() never yields null.
     */
    private static final class OpenInProgressFlag extends ThreadLocal {

        final CustodianDownloadManagerImpl owner;

        OpenInProgressFlag(CustodianDownloadManagerImpl impl) {
            super();
            owner = impl;
        }

        @Override
        protected final Object initialValue() { return false; }
    }
}
