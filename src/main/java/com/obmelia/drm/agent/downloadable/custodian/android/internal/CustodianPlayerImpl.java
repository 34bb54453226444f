/*
 * Wraps the common player base class in the same way the downloader is wrapped: calls are guarded
 * against use after destroy, lifecycle steps take the delegate's lock, and the DRM context is
 * opened and started ahead of the player. open forces persistent DRM sessions only for sources
 * whose URL does not start with "http". It gives the base player a nested license manager that
 * reads the context pointer and DRM type preferences from this player's delegate. destroy also
 * synchronizes on the class object, and configureView passes a SurfaceView on to the delegate.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal;

import android.view.SurfaceView;
import android.view.View;

import com.obmelia.drm.agent.downloadable.custodian.android.ContentInfo;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianPlayer;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AcquireRightsAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.DeleteRightsAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;
import com.obmelia.drm.agent.downloadable.custodian.android.notifications.NotificationDelegate;
import com.telvinex.OSMPPlayer.VOOSMPDrmLicenseManager;
import com.telvinex.OSMPPlayer.VOOSMPOpenParam;
import com.telvinex.OSMPPlayer.VOOSMPType;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FLAG;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FORMAT;
import com.telvinex.OSMPPlayerImpl.VOCommonPlayerImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Future;

public class CustodianPlayerImpl extends VOCommonPlayerImpl
        implements CustodianPlayer {

    /**
     * State carrier dedicated to this instance internal only
     */
    CustodianContextDelegate contextDelegate;

    public CustodianPlayerImpl(CustodianContextDelegate contextDelegate) {
        this.contextDelegate = contextDelegate;
        // Registers this player with the delegate as its component; a null delegate throws a
        // NullPointerException here.
        this.contextDelegate.setCustodianComponent(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE setView(View view) {
        new StringBuilder("Setting view: ").append(view);

        // setView checks only that destroy has not run and does not take the delegate lock.
        ensureNotDestroyed();

        VOOSMPType.VO_OSMP_RETURN_CODE result = super.setView(view);
        new StringBuilder("View set: ").append(result);

        return result;
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE stop() {

        ensureNotDestroyed();
        // Unlike the downloader's stop, the player's stop holds the delegate lock around
        // super.stop.
        contextDelegate.lock();
        try {

            final VOOSMPType.VO_OSMP_RETURN_CODE result = super.stop();
            new StringBuilder("Player stopped: ").append(result);
            return result;

        } finally {
            contextDelegate.unlock();
        }

    }
    
    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE open(String url, VO_OSMP_SRC_FLAG type,
            final VO_OSMP_SRC_FORMAT format, VOOSMPOpenParam openParam) {
    
        ensureNotDestroyed();
        contextDelegate.lock();
        try {
            // The DRM library and entry-point names are set on the base player before the DRM
            // context opens and before super.open, so they are in place when the base open runs.
            super.setDRMLibrary("voDRM_ObmeLia", "voGetObmeLiaDRMAPI");

            try {
                // A failure here propagates after the unlock, and the base player is never opened.
                contextDelegate.open();
            } catch (CustodianException e) {
                new StringBuilder("Error opening DRM: ").append(e.getMessage());
                throw e;
            }

            //
            // Force persistent sessions unless the content is streamed over HTTP
            //
            final boolean alwaysForcePersistentSession = !url.startsWith("http");
            contextDelegate.setForcePersistentSessions(alwaysForcePersistentSession);

            // The manager keeps a reference to this player and reads owner.contextDelegate on each
            // call instead of holding the delegate itself.
            openParam.setDrmLicenseManager(new DrmLicenseManager(this));

            VOOSMPType.VO_OSMP_RETURN_CODE result = super.open(url, type, format, openParam);
            new StringBuilder("Player opened: ").append(result);
            return result;

        } finally {
            contextDelegate.unlock();
        }
    
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE start() {
        ensureNotDestroyed();
        contextDelegate.lock();

        try {
            try {
                // The DRM context must start before playback; if it throws, super.start is skipped
                // and the lock is still released.
                contextDelegate.start();
            } catch (CustodianException e) {
                new StringBuilder("Error starting DRM: ").append(e.getMessage());
                throw e;
            }
            VOOSMPType.VO_OSMP_RETURN_CODE result = super.start();
            new StringBuilder("Player started: ").append(result);
            return result;
        } finally {
            contextDelegate.unlock();
        }
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE close() {

        ensureNotDestroyed();
        contextDelegate.lock();
        try {

            VOOSMPType.VO_OSMP_RETURN_CODE result;
            // Same order as the downloader's close: delegate shutdown, then super.close even if
            // shutdown failed, then delegate close even if super.close failed.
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

            new StringBuilder("Player closed: ").append(result);
            return result;

        } finally {
            contextDelegate.unlock();
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<DRMTechnology> setDRMTechnologyPreference(List<DRMTechnology> drmTechnologies) {
        ensureNotDestroyed();
        return contextDelegate.setDRMTechnologies(drmTechnologies);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addEntitlementHandoffDelegate(EntitlementHandoffDelegate delegate) {
        ensureNotDestroyed();
        contextDelegate.addEntitlementHandoffDelegate(delegate);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setNotificationDelegate(NotificationDelegate delegate) {
        ensureNotDestroyed();
        contextDelegate.setNotificationDelegate(delegate);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEntitlementOptions(EntitlementOptions options) {
        ensureNotDestroyed();
        contextDelegate.setEntitlementOptions(options);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ContentInfo getContentInfo() {
        ensureNotDestroyed();
        return contextDelegate.getContentInfo();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Future<AcquireRightsAsyncCallback.AcquireRightsAsyncResult> acquireRightsAsync(
            AcquireRightsAsyncCallback callback) {
        ensureNotDestroyed();
        return contextDelegate.acquireRightsAsync(callback);
    }

    public Future<DeleteRightsAsyncCallback.DeleteRightsAsyncResult> deleteRightsAsync(
            DeleteRightsAsyncCallback callback) {
        ensureNotDestroyed();
        return contextDelegate.deleteRightsAsync(callback);
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE destroy() {
        // The class-level monitor serializes destroy across every player instance, so the null
        // check, the teardown and the clearing of the field are not interleaved with another
        // destroy call.
        synchronized (CustodianPlayerImpl.class) {
            if (contextDelegate == null) {
                return super.destroy();
            }

            contextDelegate.lock();
            try {
                try {
                    return super.destroy();
                } finally {
                    contextDelegate.destroy();
                }
            } finally {
                contextDelegate.unlock();
                // After this, every guarded method on this player throws INVALID_STATE, and a
                // later destroy only destroys the base class.
                contextDelegate = null;
            }
        }

    }

    private void ensureNotDestroyed() {
        if (contextDelegate == null) {
            throw new CustodianException(
                    "Instance has been destroyed", CustodianError.INVALID_STATE);
        }
    }

    public void configureView(SurfaceView sf) {
        // A null view returns before the destroyed check, so a null argument never throws, even
        // after destroy.
        if (sf == null)
            return;
        ensureNotDestroyed();
        contextDelegate.configureView(sf);
    }

    /**
     * Adapts the delegate to the player's license-manager interface; each method reads through the
     * owning player at call time.
     */
    private static final class DrmLicenseManager implements VOOSMPDrmLicenseManager {

        final CustodianPlayerImpl owner;

        DrmLicenseManager(CustodianPlayerImpl impl) {
            super();
            owner = impl;
        }

        @Override
        public final void addPreference(HashMap hashtable) {
            // Preferences come only from the delegate through getPreference, so pushing them in is
            // rejected with IllegalStateException.
            throw new IllegalStateException("Should not be called");
        }

        @Override
        public final long getContext() {
            // Returns the delegate's native context pointer as a long.
            return owner.contextDelegate.getCustodianContextPointer();
        }

        @Override
        public final LinkedList<HashMap> getPreference() {
            // Wraps the single map from setupDRMTypes in a one-element list; setupDRMTypes runs
            // again on every call.
            return new LinkedList<>(Arrays.asList(new HashMap[]{owner.contextDelegate.setupDRMTypes()}));
        }

        @Override
        public final String getVenderID() {
            // A fixed vendor identifier, the same on every call.
            return "VO_PARTNER_OBMELIA";
        }
    }
}
