/*
 * Callback told which track item was clicked in a popover menu.
 */
package com.melvero.mca.go.common.widgets.popover.menu;

import com.melvero.mca.go.common.widgets.popover.action.TrackItem;

public interface ActionSelectListener {
	void onActionSelected(TrackItem action);
}
