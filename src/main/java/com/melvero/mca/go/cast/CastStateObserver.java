/*
 * Stores each Cast state change in CastManager.castState, then republishes it as a CastButtonEvent
 * on the default EventBus for subscribers.
 */
package com.melvero.mca.go.cast;

import com.google.android.gms.cast.framework.CastStateListener;
import com.melvero.mca.go.player.eventbus.events.cast.CastButtonEvent;

import org.greenrobot.eventbus.EventBus;

final class CastStateObserver implements CastStateListener {
    final CastManager manager;

    CastStateObserver(CastManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onCastStateChanged(int newState) {
        this.manager.castState = newState;

        EventBus.getDefault().post(new CastButtonEvent(newState));
    }
}
