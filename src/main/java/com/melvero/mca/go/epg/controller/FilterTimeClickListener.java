/*
 * Opens the date selection dialog for an EpgFilterView when its time button is clicked. The dialog
 * is seeded with the view's current selection, and the view is made the dialog's listener.
 */
package com.melvero.mca.go.epg.controller;

import android.view.View;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.epg.dialogs.DateDialogFragment;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.util.Date;

/**
 * Filter time widget listener.
 */
final class FilterTimeClickListener implements View.OnClickListener {
	final EpgFilterView filterView;
	
	FilterTimeClickListener(EpgFilterView filterView) {
		this.filterView = filterView;
	}
	
	@Override
	public final void onClick(View v) {
		// The event is tracked on every click, even when a dialog is already showing.
		AnalyticsTracker.trackSimpleEvent(filterView.activity.getApplicationContext(), AnalyticsEvent2.BROWSE_EPG_TIME_FILTER_OPEN);
		
		// The tag check keeps a second dialog from being shown while one with this tag exists.
		if (filterView.activity.getFragmentManager().findFragmentByTag("epgFilterDialog") == null) {
			// A value of -1 means no time was chosen yet, so the dialog opens at the server's
			// current time.
			if (filterView.selectedTime == -1) {
				filterView.selectedTime = GvpStrings.getServerTime();
			}

			Date date = new Date(filterView.selectedTime);
			String message = "[showEPGFilterDialog] " + date.toString();
			
			DateDialogFragment dialog = DateDialogFragment.newInstance(filterView.activity, filterView.selectedTime, filterView.isLive, filterView.isPrimetime);
			dialog.listener = filterView;
			dialog.show(filterView.activity.getFragmentManager(), "epgFilterDialog");
		}
	}
}
