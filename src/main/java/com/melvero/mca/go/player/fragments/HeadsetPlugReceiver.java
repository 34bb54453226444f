/*
 * Handles headset plug broadcasts for BasePlayerFragment. It reports whether the delivery is the
 * initial sticky one, then re-syncs control enablement with the casting state.
 */
package com.melvero.mca.go.player.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HeadsetPlugReceiver extends BroadcastReceiver
{
    final BasePlayerFragment owner;

    HeadsetPlugReceiver( BasePlayerFragment owner )
    {
        this.owner = owner;
    }

    @Override
    public final void onReceive( Context context, Intent intent )
    {
        boolean stickyBroadcast = isInitialStickyBroadcast();

        String tag = BasePlayerFragment.TAG;

        // The argument is true for the replay delivered at registration, not the plug state held
        // in the intent.
        owner.onHeadsetStateChanged(stickyBroadcast);
        owner.setPlayingState(owner.isCastingActive());
    }
}
