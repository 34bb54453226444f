/*
 * When the popover menu is dismissed, asks the live detail fragment to refresh its recording
 * button.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.go.common.widgets.popover.menu.DismissListener;

final class CloseActionListener implements DismissListener {
    final LiveDetailFragment owner;

    CloseActionListener(final LiveDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismissed() {
        owner.refreshRecordingButton();
    }
}
