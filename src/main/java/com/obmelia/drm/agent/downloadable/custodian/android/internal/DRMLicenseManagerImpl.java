package com.obmelia.drm.agent.downloadable.custodian.android.internal;

import com.telvinex.OSMPPlayer.VOOSMPDrmLicenseManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Licence manager handed to the streaming downloader; every value comes from the given context
 * delegate, like the one CustodianPlayerImpl hands to the player.
 */
final class DRMLicenseManagerImpl implements VOOSMPDrmLicenseManager {

    private final CustodianContextDelegate contextDelegate;

    DRMLicenseManagerImpl(CustodianContextDelegate contextDelegate) {
        this.contextDelegate = contextDelegate;
    }

    @Override
    public void addPreference(HashMap hashtable) {
        // Any call fails at once; this manager takes no preferences from the downloader.
        throw new IllegalStateException("Should not be called");
    }

    @Override
    public long getContext() {
        // Read from the delegate on each call, so the current context pointer is returned.
        return contextDelegate.getCustodianContextPointer();
    }

    @Override
    public LinkedList<HashMap> getPreference() {
        // A list of exactly one map, built afresh on each call from setupDRMTypes.
        return new LinkedList<>(Arrays.asList(new HashMap[]{contextDelegate.setupDRMTypes()}));
    }

    @Override
    public String getVenderID() {
        return "VO_PARTNER_OBMELIA";
    }
}
