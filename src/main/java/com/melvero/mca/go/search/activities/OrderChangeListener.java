package com.melvero.mca.go.search.activities;

import com.melvero.mca.go.thematic.callbacks.ThematicToggleCallback;

/**
 * Passes sort-order selections from the filter list to SearchActivity without applying them.
 */
final class OrderChangeListener implements ThematicToggleCallback {
	
	final SearchActivity activity;

	OrderChangeListener(final SearchActivity searchActivity) {
		this.activity = searchActivity;
	}

	@Override
	public void onStateChanged(long id, boolean isSelected) {
		// The selection is staged as pending and only replaces orderById when applyFilter
		// runs.
		activity.pendingOrderById = id;
		activity.setOrderChanged();
	}
}
