/*
 * Builds a horizontally paged list of calendar days for a day picker, from the server's current
 * time up to the latest EPG end time. Each page is one third of the pager width, and a null entry
 * at each end pads the list around the real days. Pages are inflated or taken from a per-adapter
 * stack of removed views, and each page gets a DayClickListener that pages to its date.
 * getPositionForTime maps a timestamp back to the index of its day.
 */
package com.melvero.mca.go.epg.dialogs.daypicker;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Stack;

import pe.movistar.go.R;

/**
 * Day pager adapter.
 */
public class DayPagerAdapter extends PagerAdapter {
	
	final static String TAG = DayPagerAdapter.class.getSimpleName();
	
	/**
	 * These format the two-digit day of month and the short month name in the default locale.
	 */
	private static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("dd");
	private static final SimpleDateFormat MONTH_FORMAT = new SimpleDateFormat("MMM");
	/**
	 * Recycled page views belong to this adapter instance only; destroyItem
	 * caps it at 10.
	 */
	private final Stack<View> recycledViews = new Stack<>();
	
	public final List<Date> dates = new ArrayList<>();
	/**
	 * Reused by instantiateItem on every bind instead of allocating a new calendar.
	 */
	private final Calendar calendar = Calendar.getInstance();
	
	private final Context context;
	public final int leadingPadding; // Position offset because empty slots at start
	private final float pageWidthRatio;
	
	/**
	 * An integer third of the screen width, for example 1080 gives 360.
	 */
	public final int visibleSize;
	final ViewPager viewPager;
	
	public DayPagerAdapter(final Context context, final int screenWidth, final ViewPager viewPager) {
		visibleSize = screenWidth / 3;
		pageWidthRatio = 0.3333333333f;
		this.viewPager = viewPager;
		this.leadingPadding = 1;
		
		this.context = context;
		
		long serverTimeMillis = GvpStrings.getServerTime();
		// The max end time is multiplied by 1000, so it is read as seconds and turned into
		// milliseconds to compare with the server time.
		long lastDateMillis = new EpgDataSource(this.context, (byte) 0).getMaxEndTime() * 1000l;

		// Add leading nulls
		for (int i = 0; i < leadingPadding; i++) {
			dates.add(null);
		}
		// For every day from the current timestamp up to the last EPG date, fill the adapter container
		int i = 0;
		// 86,400,000 fits in an int, so the product does not overflow before widening.
		long oneDayMillis = 24 * 60 * 60 * 1000;
		long newDateMillis = 0;
		// Adds server time plus i days while the result is not past lastDateMillis. For example,
		// with the last end 2.5 days ahead, days 0, 1 and 2 are added and the next step breaks. If
		// lastDateMillis is already before the server time, only the padding remains.
		while (newDateMillis <= lastDateMillis) {
			newDateMillis = serverTimeMillis + (i * oneDayMillis);
			if (newDateMillis <= lastDateMillis) {
				dates.add(new Date(newDateMillis));
				i++;
			} else {
				break;
			}
		}
		// Add trailing nulls
		for (i = 0; i < leadingPadding; i++) {
			dates.add(null);
		}
	}
	
	@Override
	public int getCount() {
		return dates.size();
	}
	
	/**
	 * Only day, month and year are compared in the default time zone, so any time of day matches
	 * its date. Null padding entries are skipped, the first match is returned, and -1 comes back
	 * when the date is not in the list.
	 */
	public final int getPositionForTime(final long time) {
		Calendar timestampCal = Calendar.getInstance();
		timestampCal.setTimeInMillis(time);
		int searchedDate = timestampCal.get(Calendar.DAY_OF_MONTH);
		int searchedMonth = timestampCal.get(Calendar.MONTH);
		int searchedYear = timestampCal.get(Calendar.YEAR);
		
		
		for (int i = 0; i < dates.size(); i++) {
			Date date = dates.get(i);
			
			if (null != date) {
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				int eventDate = cal.get(Calendar.DAY_OF_MONTH);
				int eventMonth = cal.get(Calendar.MONTH);
				int eventYear = cal.get(Calendar.YEAR);
				
				
				if (searchedDate == eventDate && searchedMonth == eventMonth && searchedYear == eventYear) {
					return i;
				}
			}

		}
		
		return -1;
	}
	
	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		DayViewHolder holder;
		View view;
		
		
		// Padding positions hold null and get empty day and month text.
		Date date = dates.get(position);
		
		// A view pushed by destroyItem is reused when available, with its holder read back from
		// the tag.
		if (recycledViews.isEmpty()) {
			view = LayoutInflater.from(context).inflate(R.layout.item_day_list, null, false);
			holder = new DayViewHolder(this, view);
			view.setTag(holder);
		} else {
			view = recycledViews.pop();
			holder = (DayViewHolder) view.getTag();
		}
		// A new listener is attached on every bind because a recycled view may have shown another
		// position.
		holder.container.setOnClickListener(new DayClickListener(this, position));
		
		String day = "";
		String month = "";
		if (null != date) {
			calendar.setTime(date);
			day = DAY_FORMAT.format(calendar.getTime());
			month = MONTH_FORMAT.format(calendar.getTime());
		}
		holder.monthText.setText(month);
		holder.dayText.setText(day);
		container.addView(view, 0);
		
		return view;
	}
	
	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {
		if ((null == object) || (null == container)) {
			return;
		}

		View view = (View) object;
		container.removeView(view);
		// At most 10 spare views are kept; further removed views are dropped.
		if (recycledViews.size() < 10) {
			recycledViews.push(view);
		}
	}
	
	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		return view == object;
	}
	
	@Override
	public int getItemPosition(final Object object) {
		// POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping existing
		// views.
		return POSITION_NONE;
	}
	
	@Override
	public float getPageWidth(final int position) {
		// Every page takes a third of the width, so three slots show at once.
		return pageWidthRatio;
	}
	
}
