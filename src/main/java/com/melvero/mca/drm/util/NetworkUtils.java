/*
 * Reads the active network type from ConnectivityManager and derives a connected flag from it.
 */
package com.melvero.mca.drm.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    private final static String TAG = "c";

    private NetworkUtils() {
        // Prevent instantiation
    }

    /**
     * True only when the active network is TYPE_MOBILE; any other type, or no network, gives
     * false.
     */
    public static boolean isConnected(final Context context) {

        boolean isConnected = false;

        int networkType = getNetworkType(context);

        if (ConnectivityManager.TYPE_MOBILE == networkType) {

            isConnected = true;
        }

        return isConnected;
    }

    /**
     * @return -1 if there is no network.
     */
    public static int getNetworkType(final Context context) {
        // A null context, a missing ConnectivityManager and no active network all map to -1.
        if(context == null){
            return -1;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null) {
                return activeNetwork.getType();
            } else {
                return -1;
            }
        }
        return -1;
    }

}
