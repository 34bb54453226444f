/*
 * Per-row click handler: it marks the item selected and notifies the menu's listener, and it
 * closes the menu only for enabled items.
 */
package com.melvero.mca.go.common.widgets.popover.menu;

import android.view.View;

import com.melvero.mca.go.common.widgets.popover.action.TrackItem;

final class ItemClickListener implements View.OnClickListener {
	final PopoverMenu menu;
	final TrackItem action;

	ItemClickListener(PopoverMenu menu, TrackItem action) {
		this.menu = menu;
		this.action = action;
	}

	@Override
	public final void onClick(View v) {
		this.menu.selectAction(this.action);

		if (this.menu.listener != null) {
			this.menu.listener.onActionSelected(this.action);
		}

		if (this.action.enabled) {
			// Set before dismiss so that onDismiss does not report this as a plain dismissal.
			this.menu.actionSelected = true;
			this.menu.dismiss();
		}
	}
}
