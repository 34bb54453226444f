package com.obmelia.drm.agent.downloadable.custodian.android;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * DRM technologies the agent can enable. The ordinals are passed to native code, so the order is fixed.
 */
public enum DRMTechnology {
    WIDEVINE,
    PLAYREADY,
    HLS_AES_128_CBC,
    WIDEVINE_NATIVE,
    PLAYREADY_NATIVE;

    /**
     * Built from values(), so it holds every constant in declaration order and cannot be modified.
     */
    public static final List<DRMTechnology> ALL_AVAILABLE_DRM_TECHNOLOGIES =
            Collections.unmodifiableList(Arrays.asList(values()));
}
