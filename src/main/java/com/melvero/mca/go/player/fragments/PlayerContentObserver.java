/*
 * Settings observer for BasePlayerFragment. On any change it enables or disables the player
 * controls according to whether casting is active.
 */
package com.melvero.mca.go.player.fragments;

import android.database.ContentObserver;
import android.os.Handler;

final class PlayerContentObserver extends ContentObserver
{
    final BasePlayerFragment owner;

    PlayerContentObserver( BasePlayerFragment owner, Handler handler )
    {
        super( handler );
        this.owner = owner;
    }

    @Override
    public final void onChange(boolean selfChange)
    {
        super.onChange(selfChange);
        owner.setPlayingState( owner.isCastingActive() );
    }
}
