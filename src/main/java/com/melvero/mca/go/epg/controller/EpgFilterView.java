/*
 * Drives the EPG time filter bar: it inflates the filter layout, keeps the selected time with its
 * live and primetime flags, and redraws the bar from them. A click on the time button opens a date
 * dialog whose answer comes back through onTimestampSelected. The return-to-live button resets the
 * view to the server time. Both paths go through changeSelectedTime, which redraws the bar and
 * informs the EPGController listener. setSelectedTime lets the controller push a time in seconds
 * without being called back, and updateTimeLabel always ends in updateLayout, so the text and the
 * layout stay in step.
 */
package com.melvero.mca.go.epg.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.design.widget.CoordinatorLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.epg.dialogs.listener.DaySelectionListener;
import com.melvero.mca.go.utils.StringFormatter;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import pe.movistar.go.R;

@SuppressLint("DefaultLocale")
public class EpgFilterView implements DaySelectionListener {
	private static final String TAG = "h";
	
	/**
	 * 24-hour clock without a leading zero on the hour, so 9:05 or 21:30.
	 */
	private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("H:mm");
	
	private final boolean isCompact;
	
	private final int accentColor;
	private final int backgroundColor;
	private final int transparentColor;
	private final int returnToLiveTextSize;
	private final int filterTextSize;
	/**
	 * Width in pixels of the return button once it shrinks to an icon outside live mode; it is
	 * also used to center that icon.
	 */
	private final int filterWidth;
	
	private final String dateTimeFormat;
	
	private final Drawable previousIcon;
	private final Button returnToLiveButton;
	private final TextView timeText;
	public final LinearLayout root;
	
	/**
	 * Reused by updateTimeLabel to turn the millisecond selectedTime into the Date formatted with
	 * TIME_FORMAT.
	 */
	private final Calendar calendar = Calendar.getInstance();
	
	/**
	 * Parent context.
	 */
	Activity activity = null;
	
	/**
	 * Indicates whether the current (live) time is selected.
	 */
	boolean isLive = false;
	
	/**
	 * Indicates whether selected time is primetime.
	 */
	boolean isPrimetime = false;
	
	/**
	 * Controller notified of time changes.
	 */
	EPGController listener;
	
	/**
	 * Timestamp value of the currently selected date and time.
	 */
	long selectedTime = -1;
	
	public EpgFilterView(Activity activity, CoordinatorLayout.LayoutParams params, boolean isCompact) {
		this.activity = activity;
		this.isCompact = isCompact;
		
		accentColor = this.activity.getResources().getColor(R.color.accent);
		backgroundColor = this.activity.getResources().getColor(R.color.background_epg_filters);
		transparentColor = this.activity.getResources().getColor(R.color.transparent);
		returnToLiveTextSize = this.activity.getResources().getDimensionPixelSize(R.dimen.textsize_return_to_live_epg_filters);
		filterTextSize = this.activity.getResources().getDimensionPixelSize(R.dimen.textsize_epg_filters);
		previousIcon = this.activity.getResources().getDrawable(R.drawable.previous_item);
		
		// Compact mode scales with the screen: a 1080 px wide screen gives (int)(1080 * 0.16) =
		// 172 px. Otherwise a fixed dimension resource is used.
		if (isCompact) {
			filterWidth = (int) (ScreenUtils.getScreenWidth(this.activity) * 0.16F);
		} else {
			filterWidth = this.activity.getResources().getDimensionPixelSize(R.dimen.height_epg_filters);
			
		}
		
		// Positional pattern: argument 1 is the relative day and argument 2 the H:mm time, joined
		// by the localized word from epg_filter_at.
		dateTimeFormat = "%1$s " + this.activity.getResources().getString(R.string.epg_filter_at) + " %2$s";
		
		// Inflated without a parent, so whoever owns root must add it to a layout; the
		// CoordinatorLayout params are set next for that.
		root = (LinearLayout)View.inflate(this.activity, R.layout.widget_epg_filters, null);
		root.setLayoutParams(params);
		root.setBackgroundColor(backgroundColor);
		
		((ImageButton) root.findViewById(R.id.button_select_time_epg_filter)).setOnClickListener(new FilterTimeClickListener(this));
		
		timeText = ((TextView) root.findViewById(R.id.text_select_time_epg_filter));
		timeText.setVisibility(View.GONE);
		
		returnToLiveButton = ((Button) root.findViewById(R.id.button_return_to_live_epg_filter));
		returnToLiveButton.setOnClickListener(new ReturnToLiveClickListener(this));
		
		// Starts in live mode, so the first draw shows the full-width return-to-live label with
		// the time text hidden.
		this.isLive = true;
		updateTimeLabel();
	}
	
	/**
	 * Date selected callback.
	 * @param selected Date as timestamp.
	 * @param islive Indicates whether now is selected.
	 * @param isprime Indicates whether a primetime index is selected.
	 */
	@Override
	public final void onTimestampSelected(long selected, boolean islive, boolean isprime) {
		// Both flags are stored before changeSelectedTime, because it reads isLive to decide what
		// to send to the listener and how to draw.
		this.isLive = islive;
		this.isPrimetime = isprime;
		changeSelectedTime(selected);
	}
	
	/**
	 * Updates view.
	 * @param selected Date as timestamp.
	 */
	final void changeSelectedTime(long selected) {
		this.selectedTime = selected;
		String message = "[changeSelectedTime] " + (new Date(selectedTime)).toString();
		
		updateTimeLabel();
		
		// The listener receives seconds, or -1 to mean live; a selectedTime of 90000 ms is sent as
		// 90. The second argument is always true here.
		if (listener != null) {
			if (isLive) {
				listener.selectTime(-1, true);
			} else {
				listener.selectTime(selectedTime / 1000, true);
			}
		}
	}
	
	@SuppressLint("DefaultLocale")
	private void updateTimeLabel() {
		// In live mode the text is left untouched because updateLayout hides it. Primetime shows a
		// fixed label instead of a date.
		if (!isLive) {
			if(isPrimetime) {
				timeText.setText(R.string.date_dialog_primetime);
			} else {
				// Server time is passed as the reference against which formatRelativeDay words the
				// selected day.
				long timestamp = GvpStrings.getServerTime();
				String date = ScreenUtils.formatRelativeDay(activity, selectedTime, timestamp);
				calendar.setTimeInMillis(selectedTime);
				
				String time = TIME_FORMAT.format(calendar.getTime());
				timeText.setText(StringFormatter.format(dateTimeFormat, date, time));
			}
		}
		
		updateLayout();
	}
	
	final void updateLayout() {
		// The button's params are edited in place. Live mode lets the button share the row by
		// weight, and non-live mode fixes it to filterWidth.
		LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) returnToLiveButton.getLayoutParams());
		if (isLive) {
			root.setBackgroundColor(accentColor);
			timeText.setVisibility(View.GONE);
			
			returnToLiveButton.setBackgroundColor(transparentColor);
			returnToLiveButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			returnToLiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, filterTextSize);
			returnToLiveButton.setText(R.string.epg_filter_return_to_live);
			
			// Width 0 with weight 1 makes the button take all remaining row space.
			params.width = 0;
			params.weight = 1.0F;
		} else {
			root.setBackgroundColor(backgroundColor);
			timeText.setVisibility(View.VISIBLE);
			
			returnToLiveButton.setBackgroundColor(accentColor);
			returnToLiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, returnToLiveTextSize);
			// Non-compact bars drop the label and center the icon: for a filterWidth of 120 and a
			// 48 px icon, the left padding is (120 - 48) / 2 = 36. Compact bars keep the text
			// beside the icon.
			if (!isCompact) {
				returnToLiveButton.setText("");
				int padding = (filterWidth - previousIcon.getIntrinsicWidth()) / 2;
				returnToLiveButton.setCompoundDrawablePadding(0);
				returnToLiveButton.setPadding(padding, 0, 0, 0);
			}
			returnToLiveButton.setCompoundDrawablesWithIntrinsicBounds(previousIcon, null, null, null);
			
			params.width = filterWidth;
			params.weight = 0;
		}
	}
	
	/**
	 * Takes seconds, unlike the millisecond timestamps of onTimestampSelected, and re-derives
	 * isLive by comparing with the server time. Unlike changeSelectedTime, it does not call the
	 * listener.
	 */
	public final void setSelectedTime(long selectedSeconds) {
		this.selectedTime = selectedSeconds * 1000;
		this.isLive = ScreenUtils.isLiveTime(this.selectedTime, GvpStrings.getServerTime());
		this.isPrimetime = false;
		updateTimeLabel();
	}
}
