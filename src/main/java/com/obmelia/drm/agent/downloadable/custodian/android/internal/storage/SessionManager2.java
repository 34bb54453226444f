package com.obmelia.drm.agent.downloadable.custodian.android.internal.storage;

import com.obmelia.drm.agent.downloadable.custodian.android.ContentInfo;

/**
 * Platform (MediaDrm) sessions of one DRM technology, one per content key, with licences kept for
 * offline use.
 */
public interface SessionManager2 {
    void closeAll();

    byte[] getMasterSession();

    void addKey(byte[] keyId);

    ContentInfo queryRights(byte[] keyId);

    boolean hasUsableKey(byte[] keyId);

    void acquireRights(byte[] keyId);

    void releaseRights(byte[] keyId);
}
