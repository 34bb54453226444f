/*
 * Confirms the dialog: it reads the moment held in the fragment's shared calendar and reports it
 * to analytics. It then hands that moment, with the Now and Prime Time flags, to the fragment's
 * listener when one is set, and dismisses the dialog.
 */
package com.melvero.mca.go.epg.dialogs;

import android.view.View;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.analytics.AnalyticsTracker;

import java.util.Date;

/**
 * Listener para el botón de aceptar
 */
final class AcceptClickListener implements View.OnClickListener {
	
	final DateDialogFragment fragment;
	
	AcceptClickListener(final DateDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		
		final long timestamp = fragment.calendar.getTimeInMillis();
		
		String message = "[" + "mAcceptButton.onClick" + "]: TIMESTAMP[" + new Date(timestamp) + "]";
		
		AnalyticsTracker.trackTimestampEvent(DateDialogFragment.appContext,
				String.valueOf(timestamp), AnalyticsEvent2.BROWSE_EPG_TIMESTAMP);
		
		// listener is a public field set from outside and may be null; in that case only the
		// analytics event and the dismissal happen.
		if(fragment.listener != null) {
			fragment.listener.onTimestampSelected(timestamp,  fragment.nowSelected, fragment.primeTimeSelected);
		}
		
		fragment.dismiss();
	}
}
