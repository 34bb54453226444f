/*
 * Stores the picked sort order id on the activity as pending, whatever isEnabled is, and flags the
 * filter form as changed.
 */
package com.melvero.mca.go.thematic.activities;

import com.melvero.mca.go.thematic.callbacks.ThematicToggleCallback;

final class OrderSelectionListener implements ThematicToggleCallback
{
	final ThematicActivity activity;
	
	OrderSelectionListener(ThematicActivity act)
	{
		activity = act;
	}
	
	@Override
	public final void onStateChanged(long id, boolean isEnabled)
	{
		activity.mPendingOrder = id;
		activity.markFiltersChanged();
	}
}
