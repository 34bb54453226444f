/*
 * Detects device models by reading android.os.Build values once, at class load, into static flags.
 * isAmazonFireTv reports whether the manufacturer is Amazon and the model is one of three Fire TV
 * model codes.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal.platform;

import android.os.Build;

public final class DeviceQuirks {

    private static final String MODEL = Build.MODEL;
    private static final String MANUFACTURER = Build.MANUFACTURER;
    private static final boolean isAmazon = MANUFACTURER.equalsIgnoreCase("Amazon");
    private static final boolean isFireTvBox = isAmazon && MODEL.equalsIgnoreCase("AFTB");
    private static final boolean isFireTvStick = isAmazon && MODEL.equalsIgnoreCase("AFTM");
    private static final boolean isFireTvDevice = isAmazon && MODEL.equalsIgnoreCase("AFTS");
    private static final long incrementalBuild = parseIncrementalBuild();

    // disable instantiation
    private DeviceQuirks() {

    }

    /**
     * Takes the third underscore-separated part of Build.VERSION.INCREMENTAL as a number, e.g.
     * "a_b_42" gives 42; fewer than three parts or a non-numeric part give Long.MAX_VALUE.
     */
    private static long parseIncrementalBuild() {
        try {
            // third underscore-separated part of the incremental build string
            final String computerBuild = Build.VERSION.INCREMENTAL;
            final String[] split = computerBuild.split("_");
            if (split.length > 2)
                return Long.valueOf(split[2]);
        } catch (final Exception ignored) {

        }
        return Long.MAX_VALUE;
    }

    public static boolean isAmazonFireTv() {
        return (!DeviceQuirks.isFireTvBox && !DeviceQuirks.isFireTvStick) ? DeviceQuirks.isFireTvDevice : true;
    }

}
