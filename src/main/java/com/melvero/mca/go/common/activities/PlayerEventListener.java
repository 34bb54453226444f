/*
 * Error dialog listener that, when the user confirms with OK, closes the player through
 * BaseActivity.closePlayerAfterError for its activity.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.player.support.ErrorDialogListener;

final class PlayerEventListener implements ErrorDialogListener {

    final BaseActivity activity;

    PlayerEventListener(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk() {
        BaseActivity.closePlayerAfterError(this.activity);
    }
}
