/*
 * Forwards each time-tick broadcast, which Android sends once a minute, to the fragment's
 * executeTimeTickActions.
 */
package com.melvero.mca.go.home.channels;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Minute has passed. Update remaining times in visible channels
 */
final class TimeTickReceiver extends BroadcastReceiver {
    
    final ChannelHomeFragment fragment;

    TimeTickReceiver(ChannelHomeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        this.fragment.executeTimeTickActions();
    }
}
