/*
 * Forwards a tap on PLAY_CHANNEL to the StateListener as onCancel, the same call PLAY_LIVE makes.
 */
package com.melvero.mca.go.detail.adapters;

import android.view.View;

final class PlayChannelClickListener implements View.OnClickListener {
    final ButtonAdapter owner;

    PlayChannelClickListener(ButtonAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.actions.onCancel();
    }
}
