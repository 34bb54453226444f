/*
 * Routes a popover menu selection back to the live detail fragment. The selected item's key picks
 * the action: 1 toggles recording, 2 calls the record action, and any other key does nothing.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.go.common.widgets.popover.action.TrackItem;
import com.melvero.mca.go.common.widgets.popover.menu.ActionSelectListener;

final class ActionItemListener implements ActionSelectListener {
    final LiveDetailFragment owner;

    ActionItemListener(final LiveDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onActionSelected(TrackItem item) {

        final String tag = LiveDetailFragment.TAG;
        final StringBuilder stringBuilder = new StringBuilder("[");
        stringBuilder.append("setOnActionItemClickListener");
        stringBuilder.append("] Action item: ");
        stringBuilder.append(item.title);
        stringBuilder.append(" selected ");
        stringBuilder.append(item.key);

        final long actionId = item.key;


        if (actionId == 1L) {
            owner.toggleRecording();
        } else if (actionId == 2L) {
            owner.onRecordAction();
        }
    }
}
