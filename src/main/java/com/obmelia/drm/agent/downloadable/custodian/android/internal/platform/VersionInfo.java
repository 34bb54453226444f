package com.obmelia.drm.agent.downloadable.custodian.android.internal.platform;

/**
 * Version details of the API and of the native core.
 */
public final class VersionInfo {

  public String apiVersion;
  public String apiBuildRevision;
  public String apiBuildDate;

  public String coreApiVersion;
  public String coreApiBuildRevision;
  public String coreApiBuildDate;

}
