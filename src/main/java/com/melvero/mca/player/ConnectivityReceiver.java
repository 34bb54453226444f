/*
 * Reacts to connectivity broadcasts for a MediaPlayerController. It ignores the sticky replay
 * delivered at registration and any intent without a connected NetworkInfo. On Wi-Fi it posts a
 * WifiNetworkTask. On mobile data it resumes the controller and then posts a MobileNetworkTask.
 * Both tasks go through the controller's UiDispatcher, so nothing is sent while the controller has
 * no dispatcher.
 */
package com.melvero.mca.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * {@link BroadcastReceiver} for monitoring connectivity changes.
 *
 */
final class ConnectivityReceiver extends BroadcastReceiver {
    final MediaPlayerController player;

    ConnectivityReceiver(final MediaPlayerController player) {
        this.player = player;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // isInitialStickyBroadcast is true for the cached last broadcast replayed on registration;
        // it describes an old state rather than a change, so it is skipped.
        boolean stickyBroadcast = isInitialStickyBroadcast();

        Log.d(MediaPlayerController.TAG, "[BroadcastReceiver.onReceive ConnectivityReceiver] stickyBroadcast: " + stickyBroadcast);

        if (stickyBroadcast || intent == null) {
            return;
        }

        NetworkInfo netInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

        // The dispatcher is checked here because both branches below post through it; a disconnect
        // is only logged and never reported to the listener.
        if (netInfo == null || !netInfo.isConnected() || player.eventDispatcher == null) {
            Log.i(MediaPlayerController.TAG, "[BroadcastReceiver.onReceive ConnectivityReceiver] no connection!!");
            return;
        }

        int type = netInfo.getType();

        // Network types other than Wi-Fi and mobile, such as Ethernet, match neither branch and
        // produce no event.
        if (type == ConnectivityManager.TYPE_WIFI) {
            Log.i(MediaPlayerController.TAG, "[BroadcastReceiver.onReceive ConnectivityReceiver] " + "Wifi connection detected.");
            player.eventDispatcher.postToUi(new WifiNetworkTask(player.eventDispatcher));
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            Log.i(MediaPlayerController.TAG, "[BroadcastReceiver.onReceive ConnectivityReceiver] Mobile network connection detected.");
            // The controller's resume() runs before the UI is told about the mobile network; the
            // listener then decides whether to pause for the mobile-data question.
            MediaPlayerController.resumeForMobileNetwork(player);
            player.eventDispatcher.postToUi(new MobileNetworkTask(player.eventDispatcher));
        }
    }
}
