package com.melvero.mca.go.common.helpers;

import android.content.Context;
import android.content.res.Configuration;

/**
 * What kind of device the app runs on.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** Large and extra-large screens are tablets. */
    public static boolean isTablet(Context context) {
        if (context == null) {
            return false;
        }
        // The mask keeps only the size bits; LARGE and XLARGE count, while SMALL, NORMAL and
        // UNDEFINED do not. A null context counts as a phone.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
