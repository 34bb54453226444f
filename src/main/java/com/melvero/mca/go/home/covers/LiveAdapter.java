package com.melvero.mca.go.home.covers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.common.widgets.layouts.LiveCoverLayout;
import com.melvero.mca.go.common.widgets.layouts.callbacks.LiveScheduleHandler;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import pe.movistar.go.R;

/**
 * Live schedule covers; also reports the progress state of the visible schedules.
 */
public class LiveAdapter extends BaseCoverAdapter<LiveSchedule> {

	/** Logging TAG */
	@SuppressWarnings("unused")
	private static final String TAG = "am";

	/** EPG data source, handed to the covers. */
	private EpgDataSource database = null;
	
	/** Current channel to show the schedules for. */
	private ItaasChannel channel;

	/** Event source requirements. */
	final String pageId;

	/** Event source requirements. */
	final AnalyticsEvent2 contentType;

	/** Listener for actions and callbacks */
	private final LiveScheduleHandler clickListener;
	
	/** The layouts as they are bound, by position, to read their progress */
	private SparseArray<LiveCoverLayout> layoutsByPosition = new SparseArray<LiveCoverLayout> ();

	/**
	 * The adapter's constructor that showing current contents
	 */
	public LiveAdapter(final Context context, final int width, final LiveScheduleHandler clickListener) {
		super(context, width);
		this.database = new EpgDataSource (context);

		this.contentType = null;
		this.pageId = null;
		// The caller handles clicks; no page id or type is set.
		this.clickListener = clickListener;
	}

	/**
	 * The adapter's constructor that showing programs for a given channel.
	 */
	public LiveAdapter(final Context context, final int width, final String pageId, final AnalyticsEvent2 contentType) {
		super(context, width);
		this.database = new EpgDataSource (context);

		this.channel = null;

		this.contentType = contentType;
		this.pageId = pageId;
		// Clicks are posted with this adapter's page id and type.
		this.clickListener = new LiveAdapterScheduleListener (this);
	}

	/**
	 * Returns the state of the youngest LiveCoverLayout
	 * @return The maximum calculated progress state, or -1
	 */
	public final int getTimeTickState() {
		// Stays -1 when nothing visible is on now or finished.
		int maxTry = -1;
		int firstVisiblePosition = getFirstVisiblePosition();
		int lastVisiblePosition = getFirstVisiblePosition() + getVisibleCount() - 1;
		
		// Diagnostic summary of the visible range
		String message = "updateTimeTick: firstVisiblePosition[" + firstVisiblePosition + "]  lastVisiblePosition[" + lastVisiblePosition + "] COUNT["
				+ getItemCount() + "]";
		
		if (firstVisiblePosition < 0 || lastVisiblePosition < 0) {
			return -1;
		}

		if (lastVisiblePosition >= getItemCount()) {
			lastVisiblePosition = getItemCount() - 1;
		}
		
		for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
			int currentTry = -1;
			// Always true after the clip, so only items in range are read.
			if (i <= getItemCount() - 1) {
				final LiveCoverLayout layout = this.layoutsByPosition.get (i);
				final LiveSchedule schedule = getItem (i);
				if (schedule != null && !LiveSchedule.isEmpty (schedule)) {
					if (LiveSchedule.isOnNowProgram (schedule)) {
						// Progress is read only from a layout bound at that position; with none
						// bound the value is -1.
						currentTry = layout != null ? layout.progressBar.updateFromSchedule (schedule) : -1;
					} else if (schedule.endTime <= GvpConfiguration.getServerTime ()) {
						// I'm already over.
						currentTry = 101;
					}
				}
			}
			if (currentTry > maxTry) maxTry = currentTry;
		}
		return maxTry;
	}

	@Override
	public void onBindViewHolder (final RecyclerView.ViewHolder holder, final int position) {
		// Getting the item
		final LiveSchedule link = getItem (position);

		final LiveItemHolder itemHolder = (LiveItemHolder)holder;

		// Recycled covers are cleared to the default state before they are set again.
		itemHolder.cover.clear (LiveCoverLayout.epgCoverColor);
		itemHolder.cover.setView (link, link.channelMode, this.database, this.clickListener, position, ContentType.UNKNOWN);

		// Entries are replaced at each bind and never removed, so a position may map to a cover
		// now bound elsewhere.
		this.layoutsByPosition.put (position, itemHolder.cover);
	}

	/** Item instantiation */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder (final ViewGroup parent, final int viewType) {
		View itemView = inflateItem (R.layout.item_cover_live, parent);

		return new LiveItemHolder (this, itemView, this.width);
	}
}
