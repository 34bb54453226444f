/*
 * Forwards a tap on PLAY_LIVE to the StateListener's onCancel, as PLAY_CHANNEL does.
 */
package com.melvero.mca.go.detail.adapters;

import android.view.View;

final class PlayLiveClickListener implements View.OnClickListener {
    final ButtonAdapter owner;

    PlayLiveClickListener(ButtonAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.actions.onCancel();
    }
}
