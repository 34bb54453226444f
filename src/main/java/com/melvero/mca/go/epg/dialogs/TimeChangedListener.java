/*
 * Copies a manual time-picker change into the shared calendar, keeping its date. It then calls
 * applySelection as a manual choice, which clears Now and Prime Time, or switches to Now if the
 * moment is not after server time.
 */
package com.melvero.mca.go.epg.dialogs;

import android.widget.TimePicker;

import com.melvero.mca.go.common.helpers.ScreenUtils;

import java.util.Calendar;

final class TimeChangedListener implements TimePicker.OnTimeChangedListener {
	
	final DateDialogFragment fragment;
	
	TimeChangedListener(final DateDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		
		String message = "[" + "TimePicker.onTimeChanged" + "]: " + ScreenUtils.formatTimeValue(fragment.timePicker.getCurrentHour()) + " : " + ScreenUtils.formatTimeValue(fragment.timePicker.getCurrentMinute()*5);
		
		fragment.calendar.set(Calendar.HOUR_OF_DAY, fragment.timePicker.getCurrentHour());
		// The index times 5 gives the minute; index 9 gives 45.
		fragment.calendar.set(Calendar.MINUTE, fragment.timePicker.getCurrentMinute() * 5);
		fragment.calendar.set(Calendar.SECOND, 0);
		
		/* Cambio de hora de manera manual. */
		fragment.applySelection(false, false);
	}
}
