package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.player.listeners.PlayerAlertListener;

final class PlayerEventListener implements PlayerAlertListener {

    final BaseActivity activity;

    PlayerEventListener(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk() {
        // Closes the player once the user acknowledges the alert.
        BaseActivity.closePlayerAfterError(this.activity);
    }
}
