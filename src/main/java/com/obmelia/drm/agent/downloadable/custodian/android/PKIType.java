package com.obmelia.drm.agent.downloadable.custodian.android;

/**
 * Kinds of device PKI material handed to the agent at initialization; ordinals go to native code.
 */
public enum PKIType {
    /**
     * Inserting or reordering constants shifts the ordinals native code receives.
     */
    PLAYREADY_MODEL_PRIVATE_KEY,
    PLAYREADY_MODEL_CERTIFICATE,
    WIDEVINE_KEY_BOX
}
