package com.melvero.mca.go.epg.dialogs;

import android.view.View;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.gvpclient.util.GvpStrings;

/**
 * Listener para el botón de la opción 'On Now'
 */
final class NowClickListener implements View.OnClickListener {
	
	final DateDialogFragment fragment;
	
	NowClickListener(final DateDialogFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(final View v) {
		
		AnalyticsTracker.trackSimpleEvent(DateDialogFragment.appContext,
				AnalyticsEvent2.BROWSE_EPG_TIME_NOW);
		
		/* Ponemos la fecha actual */
		fragment.calendar.setTimeInMillis(GvpStrings.getServerTime());
		
		/* Aplicar comportamiento visual y de hora */
		fragment.applySelection(true, false);
	}
}
