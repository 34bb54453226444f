package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

/**
 *
 * Type of a payload carried in an entitlement request.
 */
public enum PayloadType {
    /** PlayReady header data **/
    PLAYREADY_HEADER,
    /** PlayReady license response XML **/
    PLAYREADY_LICENSE_RESPONSE,
    /** PlayReady license challenge XML **/
    PLAYREADY_LICENSE_CHALLENGE,
    /** PlayReady web initiator data **/
    PLAYREADY_WEB_INITIATOR
}
