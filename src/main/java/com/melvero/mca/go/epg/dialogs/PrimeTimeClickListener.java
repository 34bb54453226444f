/*
 * Handles the Prime Time button: it logs analytics and moves the shared calendar to the server's
 * current date. It sets the hour and minute from integer resources and the seconds to zero, then
 * calls applySelection to mark Prime Time and resync the picker and pager.
 */
package com.melvero.mca.go.epg.dialogs;

import android.view.View;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.util.Calendar;

import pe.movistar.go.R;

/**
 * Listener para el botón de la opción 'PrimeTime'
 */
final class PrimeTimeClickListener implements View.OnClickListener {
	
	final DateDialogFragment fragment;
	
	PrimeTimeClickListener(final DateDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		
		// Logs the moment selected before this click, since calendar is only changed below.
		AnalyticsTracker.trackTimestampEvent(DateDialogFragment.appContext,
				String.valueOf(fragment.calendar.getTimeInMillis()), AnalyticsEvent2.BROWSE_EPG_PRIME_TIME);
		
		final int primeTimeHour = fragment.getActivity().getResources().getInteger(R.integer.epg_filter_primetime_hour);
		final int primeTimeMin = fragment.getActivity().getResources().getInteger(R.integer.epg_filter_primetime_min);
		
		fragment.calendar.setTimeInMillis(GvpStrings.getServerTime());
		fragment.calendar.set(Calendar.HOUR_OF_DAY, primeTimeHour);
		fragment.calendar.set(Calendar.MINUTE, primeTimeMin);
		fragment.calendar.set(Calendar.SECOND, 0);
		
		/* Recoger y aplicar comportamiento visual y de hora */
		fragment.applySelection(false, true);
	}
}
