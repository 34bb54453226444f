/*
 * Turns a MediaDrm key or provisioning request for a scheme UUID into raw response bytes.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal.storage;

import android.media.MediaDrm;

import java.util.UUID;

public interface DrmRequestHandler
{
    byte[] processKeyRequest(UUID uuid, MediaDrm.KeyRequest request) ;

    byte[] processProvisionRequest(UUID uuid, MediaDrm.ProvisionRequest request) ;
}
