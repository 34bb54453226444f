package com.melvero.mca.go.common.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class NetworkUtils {

    private static final String TAG = "c";

    /**
     * Returns local IP address.
     *
     * @return Returns local IP address.
     */
    public static String getLocalIpAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                List<InetAddress> hostAddresses = Collections.list(networkInterface.getInetAddresses());
                for (InetAddress inetAddress : hostAddresses) {
                    if (!inetAddress.isLoopbackAddress()) {
                        String ip = inetAddress.getHostAddress();
                        // IPv6 text forms always contain a colon and IPv4 ones never do, so this
                        // tells the two apart.
                        boolean isIPv4 = (ip.indexOf(':') < 0);

                        if (isIPv4) {
                            return ip;
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }

        return "";
    }

    /**
     * Check if there is any connectivity
     *
     * @param context
     * @return
     */
    public static boolean isConnected(Context context) {
        // False when there is no active network as well as when it is not connected.
        return isNetworkConnected(getActiveNetworkInfo(context));
    }

    public static boolean isNetworkConnected(NetworkInfo net) {
        return net != null && net.isConnected();
    }

    /**
     * Check if there is any connectivity to a Wifi network
     *
     * @param context
     * @return
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return (networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Get information about currently active default data network.
     *
     * @param context
     * @return a {@link NetworkInfo} object for the current default network
     * or {@code null} if no default network is currently active
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        // Needs a non-null context; the returned NetworkInfo may be null.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * Get wifi type
     *
     * @return true if its a wifi, false otherwise
     */

    public static boolean isWifi(NetworkInfo networkInfo) {
        // Checks only the type, not whether the Wi-Fi network is connected.
        return (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }


}
