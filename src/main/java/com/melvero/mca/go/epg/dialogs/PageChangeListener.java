package com.melvero.mca.go.epg.dialogs;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.melvero.mca.go.epg.dialogs.daypicker.DayPagerAdapter;

import java.util.Calendar;
import java.util.Date;

/**
 * Listener de página para el paginador de días del EPG
 */
final class PageChangeListener implements OnPageChangeListener {
	
	final DateDialogFragment fragment;
	final DayPagerAdapter adapter;
	
	PageChangeListener(final DateDialogFragment fragment, final DayPagerAdapter adapter) {
		this.fragment = fragment;
		this.adapter = adapter;
	}

	@Override
	public final void onPageSelected(int pos) {
		/* Añadimos el padding */
		int virtualPosition = pos + adapter.leadingPadding;
		
		// Clamps the index so pages beyond the last selectable date map onto that date.
		final int lastVirtualPosition = (adapter.dates.size() - 1) - adapter.leadingPadding;
		if (virtualPosition > lastVirtualPosition) {
			// Situación de borde. Evitamos pasar de la última fecha
			virtualPosition = lastVirtualPosition;
		}
		
		/* Obtenemos la fecha correspondiente */
		final Date d = adapter.dates.get(virtualPosition);
		
		// Null entries in dates are skipped, so the selection doesn't change.
		if (d != null) {
			
			final Calendar jCalendar = Calendar.getInstance();
			jCalendar.setTime(d);
			
			final int selectedDay = jCalendar.get(Calendar.DAY_OF_MONTH);
			final int selectedMonth = jCalendar.get(Calendar.MONTH);
			final int selectedYear = jCalendar.get(Calendar.YEAR);
			
			
			// Only day, month and year are copied; the chosen time of day stays the same.
			fragment.calendar.set(Calendar.DAY_OF_MONTH, selectedDay);
			fragment.calendar.set(Calendar.MONTH, selectedMonth);
			fragment.calendar.set(Calendar.YEAR, selectedYear);
			
			/* Al cambiar de día, ponemos el comportamiento del time picker */
			fragment.applySelection(false, false);
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	}
}
