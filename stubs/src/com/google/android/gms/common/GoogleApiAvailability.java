package com.google.android.gms.common;

import android.content.Context;

/*
 * Stand-in for Google Play services' availability check (com.google.android.gms, not served here): a plain stand-in
 * of a device where Play services are missing, with only the members the app calls.
 */

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** Play services are not installed on this device. */
    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }
}
