/*
 * Adapter that shows live schedules as LiveCoverLayout covers, all with one item type. Each layout
 * is bound with an EPG data source created in the constructor and with a click handler. The
 * adapter remembers the layout bound at each position, so refreshTimeTick can redraw the visible
 * covers in place. The handler is either supplied by the caller or, when tracking data is given, a
 * LiveCoverClickListener that posts the tapped schedule with the adapter's tracking source and
 * section.
 */
package com.melvero.mca.go.common.adapters.covers;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.common.widgets.layouts.LiveCoverLayout;
import com.melvero.mca.go.common.widgets.layouts.callbacks.LiveScheduleHandler;
import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.model.LiveSchedule;

import pe.movistar.go.R;

public class LiveCoverAdapter<T extends LiveSchedule> extends CoverListAdapter<LiveSchedule> {
	
	@SuppressWarnings("unused")
	private static final String TAG = "aa";
	
	private EpgDataSource contentDatabase = null;

	/**
	 * We hold a reference to coverLayouts to control what is going on inside of them
	 * Layouts are bound as VH get bound
	 */
	private SparseArray<LiveCoverLayout> boundLayouts = new SparseArray<LiveCoverLayout>();
	
	private ContentType contentType;
	
	/**
	 * Package-private so that LiveCoverClickListener reads the current values each time a cover is
	 * clicked.
	 */
	String trackingSource;
	AnalyticsEvent2 trackingSection;
	
	private LiveScheduleHandler clickListener;

	private LiveCoverAdapter(final Activity activity) {
		super(activity);

		final Context mContext = activity.getApplicationContext();
		contentDatabase = new EpgDataSource(mContext, (byte) 0);

	}
	
	/**
	 * A caller-supplied handler sets no tracking data, so source, section and content type stay
	 * null.
	 */
	public LiveCoverAdapter(final Activity activity, final LiveScheduleHandler clickListener) {
		this(activity);
		
		this.clickListener = clickListener;
	}
	
	public LiveCoverAdapter(final Activity activity, final String trackingSource, final AnalyticsEvent2 trackingSection, final ContentType contentType) {
		this(activity);
		bindTracking(trackingSource, trackingSection, contentType);
	}


	public LiveCoverAdapter(final Activity activity, final AnalyticsEvent2 trackingSection, final ContentType contentType) {
		this(activity);
		bindTracking(null, trackingSection, contentType);
	}

	private void bindTracking(final String source, final AnalyticsEvent2 section, final ContentType type) {
		this.trackingSource = source;
		this.trackingSection = section;
		this.contentType = type;

		// Replaces any earlier handler, including one given to the handler-only constructor if
		// updateTrackingSource is called later.
		this.clickListener = new LiveCoverClickListener(this);
	}
	
	public final void updateTrackingSource(String source) {
		bindTracking(source, trackingSection, contentType);
	}
	
	public final void refreshTimeTick(int firstVisiblePosition,	int lastVisiblePosition) {
		
		// If either bound is NO_POSITION, which layout managers report when nothing is visible,
		// the refresh is skipped.
		if (firstVisiblePosition == RecyclerView.NO_POSITION || lastVisiblePosition == RecyclerView.NO_POSITION) {
			return;
		}
		if(lastVisiblePosition >= getItemCount()){
			lastVisiblePosition = getItemCount()-1;
		}
		
		for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++){
			LiveSchedule schedule = getItemAt(i);
			// Entries are never removed, so a position keeps the layout last bound to it;
			// positions with no layout or no usable schedule are skipped.
			LiveCoverLayout coverLayout = boundLayouts.get(i);
			
			if ((coverLayout != null) && (schedule != null)) {
				coverLayout.setView(schedule, schedule.channelMode, contentDatabase, clickListener, i, ContentType.LIVE);
			}

		}
	}

	@Override
	public final void bindItemViewHolder(CoverViewHolder holder, final int position) {
		LiveSchedule liveSchedule = getItemAt(position);
		if (liveSchedule==null) {
			return;
		}
		
		LiveCoverViewHolder liveCoverViewHolder = ((LiveCoverViewHolder)holder);
		int coverSize = this.itemSize;

		LiveCoverLayout coverLayout = liveCoverViewHolder.coverLayout;
		coverLayout.clear(LiveCoverLayout.epgCoverColor);
		coverLayout.setSize(coverSize);
		coverLayout.setView(liveSchedule, liveSchedule.channelMode, contentDatabase, clickListener, position, ContentType.LIVE);

		// The map is keyed by adapter position, the same index that refreshTimeTick walks.
		boundLayouts.put(position, coverLayout);
	}

	@Override
	public final CoverViewHolder createItemViewHolder(final int viewType, final LayoutInflater layoutInflater,
			final ViewGroup parent) {
		final View coverView = layoutInflater.inflate(R.layout.item_cover_live, parent, false);
		return new LiveCoverViewHolder(coverView);
	}

	/**
	 * Every item row uses type 2, which lies outside the reserved 0, 1 and 8.
	 */
	@Override
	protected final int getItemType(int position) {
		// live cover
		return 2;
	}

}
