package com.thirdparty.custodian.core.setup;

/**
 * Hook run before a Custodian player is created. The agent needs no further setup on this build:
 * its initialization (DrmSetup.initDrm) has already run by then.
 */
public final class CustodianSetup {

    private CustodianSetup() {
    }

    /**
     * Does nothing, so calling it more than once has no effect.
     */
    public static void prepare() {
    }
}
