/*
 * Resets an EpgFilterView to live mode on click by clearing primetime and selecting the server
 * time.
 */
package com.melvero.mca.go.epg.controller;

import android.view.View;

import com.melvero.mca.gvpclient.util.GvpStrings;

/**
 * Return to live widget listener.
 */
final class ReturnToLiveClickListener implements View.OnClickListener {
	final EpgFilterView filterView;
	
	ReturnToLiveClickListener(EpgFilterView filterView) {
		this.filterView = filterView;
	}
	
	@Override
	public final void onClick(View v) {
		filterView.isLive = true;
		filterView.isPrimetime = false;
		// Because isLive is set first, changeSelectedTime sends -1 to the listener.
		filterView.changeSelectedTime(GvpStrings.getServerTime());
		filterView.updateLayout();
	}
}
