package com.obmelia.drm.agent.downloadable.custodian.android.internal;

import com.telvinex.OSMPPlayer.VOOSMPDrmLicenseManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * License manager handed to the player; every value comes from the owner's current delegate.
 */
final class CustodianPlayerImpl$1 implements VOOSMPDrmLicenseManager {

    final CustodianPlayerImpl owner;

    CustodianPlayerImpl$1(CustodianPlayerImpl impl) {
        super();
        owner = impl;
    }

    @Override
    public final void addPreference(HashMap hashtable) {
        // Preferences come only from getPreference; an attempt to add them is rejected.
        throw new IllegalStateException("Should not be called");
    }

    @Override
    public final long getContext() {
        // Read on each call, so it throws NullPointerException after the owner is destroyed.
        return owner.contextDelegate.getCustodianContextPointer();
    }

    @Override
    public final LinkedList<HashMap> getPreference() {
        // Always a one-element list holding the map built by the delegate on this call.
        return new LinkedList<>(Arrays.asList(new HashMap[]{owner.contextDelegate.setupDRMTypes()}));
    }

    @Override
    public final String getVenderID() {
        return "VO_PARTNER_OBMELIA";
    }
}
