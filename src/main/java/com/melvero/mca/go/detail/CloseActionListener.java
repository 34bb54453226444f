package com.melvero.mca.go.detail;

import com.melvero.mca.go.common.widgets.actions.listeners.ActionCloseCallback;

final class CloseActionListener implements ActionCloseCallback {
    final LiveDetailFragment owner;

    CloseActionListener(final LiveDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClose() {
        // Closing the actions panel restores the recording button to match the current state.
        owner.refreshRecordingButton();
    }
}
