/*
 * Stores a picked sub-channel id on the activity as pending, or -1 when the item is turned off,
 * and flags the filter form as changed.
 */
package com.melvero.mca.go.thematic.activities;

import com.melvero.mca.go.thematic.callbacks.ThematicToggleCallback;

final class SubChannelSelectionListener implements ThematicToggleCallback
{
	final ThematicActivity activity;
	
	SubChannelSelectionListener(ThematicActivity act)
	{
		activity = act;
	}
	
	@Override
	public final void onStateChanged(long id, boolean isEnabled)
	{
		activity.mPendingSubChannelId = isEnabled ? id : -1;
		activity.markFiltersChanged();
	}
}
