package com.obmelia.drm.agent.downloadable.custodian.android;

/**
 * This marker interface declares no members.
 */
public interface Custodian$CustodianComponent
{

}
