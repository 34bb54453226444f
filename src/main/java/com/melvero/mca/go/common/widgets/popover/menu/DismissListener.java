package com.melvero.mca.go.common.widgets.popover.menu;

/**
 * Interface for 'Dismissed' events
 */
public interface DismissListener {
	/**
	 * Called only when the popover closes without an enabled item being clicked, and only after
	 * setDismissListener.
	 */
	void onDismissed();
}
