/*
 * Holds public static strings naming the library's version, build time and source revision.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal;

public final class BuildInfo {
    public static String version        = "3.2.5";
    public static String buildTimestamp = "2018-08-16T16:27:37+0000";
    public static String commitHash     = "f69563f";
}
