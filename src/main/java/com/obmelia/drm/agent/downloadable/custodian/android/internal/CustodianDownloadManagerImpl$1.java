package com.obmelia.drm.agent.downloadable.custodian.android.internal;

/**
 * Thread-local whose value starts at false on every thread, so the re-entry flag is per thread.
 */
final class CustodianDownloadManagerImpl$1 extends ThreadLocal {

    final CustodianDownloadManagerImpl owner;

    CustodianDownloadManagerImpl$1(CustodianDownloadManagerImpl impl) {
        super();
        owner = impl;
    }

    @Override
    protected final Object initialValue() { return false; }
}
