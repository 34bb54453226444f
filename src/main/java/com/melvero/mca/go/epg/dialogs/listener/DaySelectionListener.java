/*
 * Callback for a chosen day, given as a timestamp with animation and force flags.
 */
package com.melvero.mca.go.epg.dialogs.listener;

public interface DaySelectionListener {
	void onTimestampSelected(long timestamp, boolean animate, boolean forceAction);
}
