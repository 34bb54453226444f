/*
 * Shows one day of EPG programs for one genre as a grid. onStart requests the day's window through
 * loadSchedules, which runs a ScheduleLoader via GVPClient. A ScheduleLoadCallback receives the
 * result and calls showSchedules or showErrorPage. While resumed, the fragment listens to PVR
 * recording changes and to the minute time tick, both of which redraw the grid, and onPause drops
 * both listeners. The views, adapter and database are created in onCreateView, and the loading and
 * display methods rely on it having run.
 */
package com.melvero.mca.go.epg.guide;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.adapters.covers.LiveCoverAdapter;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.grid.BaseFragment;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.common.widgets.recyclerViews.GridRecyclerView;
import com.melvero.mca.go.epg.category.ProgramCategory;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.catalog.PvrManager;
import com.melvero.mca.gvpclient.catalog.RecordingStateListener;
import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.ProgramFilter;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.model.type.ProgramType;
import com.melvero.mca.gvpclient.async.Task;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import pe.movistar.go.R;

/**
 * Displays a EPG grid for a given genre.
 */
public class EpgFragment extends BaseFragment implements RecordingStateListener {
	private static final String TAG = "a";

	/**
	 * Static, so every instance shares the width last measured in onCreateView; showErrorPage
	 * sizes its message from it.
	 */
	private static int screenWidth;

	/**
	 * Identifier of the registered PVR callback.
	 */
	private int listenerId;

	/**
	 * Main database.
	 */
	EpgDataSource database;

	/**
	 * EPG genre of this grid.
	 */
	ProgramCategory genre;

	/**
	 * Adapter for the program grid.
	 */
	LiveCoverAdapter adapter;

	/**
	 * Empty data view.
	 */
	protected View errorView;

	/**
	 * Main grid recycler view.
	 */
	protected GridRecyclerView recyclerView;

	/**
	 * Base root view.
	 */
	private View rootView;

	/**
	 * Loading view.
	 */
	protected View loadingView;

	/**
	 * Fragment index (day offset).
	 */
	private int position;

	/**
	 * Time tick receiver.
	 */
	private BroadcastReceiver timeTickReceiver;

	/**
	 * Allocates a new grid fragment.
	 * @param genre EPG genre value.
	 * @param position Fragment position.
	 * @return New grid instance.
	 */
	public static EpgFragment newInstance(ProgramCategory genre, int position) {
		// Only the genre code and the day position go into the arguments, so a recreated fragment
		// can restore both in onCreate.
		EpgFragment answer = new EpgFragment();
		Bundle args = new Bundle();
		args.putInt("genreValue", genre.code);
		args.putInt("position", position);
		answer.setArguments(args);
		return answer;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		position = args.getInt("position");
		genre = ProgramCategory.fromIndex(args.getInt("genreValue"));
	}

	@Override
	public void onResume() {
		super.onResume();

		PvrManager pvrManager = PvrManager.getInstance(getActivity());
		// The returned id is kept so that onPause can unregister this same callback.
		listenerId = pvrManager.registerCallback(this);

		// Register TIME_TICK broadcast receiver to refresh the visible items
		if (timeTickReceiver == null) {
			timeTickReceiver = new TimeTickReceiver(this);
			// A receiver is registered only when none is held, and onPause nulls the field, so
			// each resume registers at most one.
			getActivity().registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
		}
		// Refreshes right away instead of waiting for the next tick.
		adapter.refreshTimeTick(getFirstVisiblePosition(), getLastVisiblePosition());
	}

	/**
	 * Returns -1 when the grid is missing or not visible, such as while the error page is shown;
	 * getLastVisiblePosition behaves the same. The cast assumes the grid uses a GridLayoutManager.
	 */
	final int getFirstVisiblePosition() {
		int firstPosition = -1;
		if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
			firstPosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
		}

		return firstPosition;
	}

	final int getLastVisiblePosition() {
		int lastPosition = -1;
		if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
			lastPosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
		}

		return lastPosition;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated layout holds the grid, the error page and the loading view that the show
		// methods switch between.
		rootView = inflater.inflate(R.layout.fragment_epg_filter, container, false);

		database = new EpgDataSource(getActivity());
		adapter = new LiveCoverAdapter(getActivity(), AnalyticsTracker.NULL_VALUE,
				AnalyticsEvent2.UNKNOWN, ContentType.UNKNOWN);

		recyclerView = (GridRecyclerView) rootView.findViewById(R.id.recyclerview_grid);
		recyclerView.setBackgroundColor(getResources().getColor(R.color.background_action_bar));
		recyclerView.setAdapter(adapter);

		errorView = rootView.findViewById(R.id.linearlayout_error_page);
		loadingView = rootView.findViewById(R.id.loading_grid);

		screenWidth = ScreenUtils.getScreenWidth(getActivity());

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		
		loadSchedules();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (recyclerView != null) {
			recyclerView.refresh();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		PvrManager pvrManager = PvrManager.getInstance(getActivity());
		pvrManager.unregisterCallback(listenerId);

		if (timeTickReceiver != null){
			getActivity().unregisterReceiver(timeTickReceiver);
			timeTickReceiver = null;
		}
	}

	/**
	 * Loads schedules for the given genre.
	 */
	private void loadSchedules() {
		// Timestamps in this method are in seconds; getTimestampAt multiplies by 1000 before using
		// the calendar.
		long timestamp = GvpConfiguration.getServerTime();

		final long startTime;
		final long endTime;

		// Day 0 starts the window at the current time, and later days start at 00:00 local time.
		if (position == 0){
			startTime = timestamp;
		} else {
			startTime = getTimestampAt(timestamp + (86400 * position), 0, 0);
		}
		// The window ends at 23:59 of the target day. For position 2 the timestamp moves forward 2
		// * 86400 = 172800 s, and both ends are pinned to that local day.
		endTime = getTimestampAt(timestamp + (86400 * position), 23, 59);

		String text = "[selectSchedules][" + position + "]: (" + startTime + " - " + endTime + ")";

		// startTime also goes to the callback, so an empty result can tell showErrorPage which
		// moment was requested.
		Task task = new ScheduleLoader(this, startTime, endTime);
		GVPClient.executeTask(task, new ScheduleLoadCallback(this, startTime));
	}

	/**
	 * Gets timestamp at current date and specific time.
	 * @param timestamp Timestamp value.
	 * @param hours Input hours argument.
	 * @param mins Input minutes argument.
	 * @return Timestamp value for current date at given time.
	 */
	private static long getTimestampAt(long timestamp, int hours, int mins) {
		// A new GregorianCalendar uses the default time zone, so the hours and minutes are local
		// wall-clock values.
		GregorianCalendar calendar;
		calendar = new GregorianCalendar();

		calendar.setTimeInMillis(timestamp * 1000);
		calendar.set(Calendar.HOUR_OF_DAY, hours);
		calendar.set(Calendar.MINUTE, mins);
		// Seconds and milliseconds are zeroed so the result lands exactly on the minute; hours 0
		// and mins 0 give the start of that local day.
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		return calendar.getTimeInMillis() / 1000;
	}

	/**
	 * Gets program category filters for a given selected EPG genre.
	 * @param genre Genre identifier.
	 * @return List of filters for that category.
	 */
	protected static ArrayList<ProgramFilter> getProgramFilters(ProgramCategory genre) {
		// Static and built fresh on each call, since ScheduleLoader calls it from its run method.
		// A genre without a case gets an empty list.
		ArrayList<ProgramFilter> filters = new ArrayList<>();
		switch (genre) {
		case FILMS:
			filters.add(new ProgramFilter(ProgramType.MSEPG_MOVIE, null));
			break;
		case SERIES:
			filters.add(new ProgramFilter(ProgramType.MSEPG_SERIES, null));
			break;
		case SPORTS:
			filters.add(new ProgramFilter(ProgramType.MSEPG_SPORTS, null));
			break;
		case OTHERS:
			filters.add(new ProgramFilter(ProgramType.MSEPG_SHORTFILM, null));
			filters.add(new ProgramFilter(ProgramType.MSEPG_NEWS, null));
			filters.add(new ProgramFilter(ProgramType.MSEPG_MINISERIES, null));
			break;
		case TVSHOWS:
			filters.add(new ProgramFilter(ProgramType.MSEPG_SPECIAL, null));
			break;
		case KIDS:
			filters.add(new ProgramFilter(ProgramType.MSEPG_KIDS, null));
			// Children's movies and series are added only when the configuration supplies a genre
			// id, and -1 means none. These two filters pass the type's value() with that id, while
			// the others pass the type and null.
			int childrenId = GvpConfigManager.getInstance().getGenreChildrenId();
			if(childrenId != -1) {
				filters.add(new ProgramFilter(ProgramType.MSEPG_MOVIE.value(), childrenId));
				filters.add(new ProgramFilter(ProgramType.MSEPG_SERIES.value(), childrenId));
			}
			break;
		default:
			break;
		}
		
		String text = "[getProgramFilters]: " + genre.name() + " " + filters.toString();
		return filters;
	}

	/**
	 * Displays EPG empty page.
	 * @param timestamp Requested timestamp.
	 * @param genre Current genre.
	 */
	protected final void showErrorPage(long timestamp, ProgramCategory genre) {
		rootView.findViewById(R.id.linearlayout_error_page).setBackgroundColor(getResources().getColor(R.color.background_action_bar));

		// Modify error page layout for EPG
		TextView errorTextView = (TextView)rootView.findViewById(R.id.text_error_page);
		errorTextView.setTextColor(getResources().getColor(R.color.textcolor_title_tabs_epg_filter));
		// The message takes half the screen width on tablets and 90% on phones, so a 1080 px phone
		// gives 972 px.
		if(isTablet){
			errorTextView.getLayoutParams().width = (int) (screenWidth * 0.5);
		} else {
			errorTextView.getLayoutParams().width = (int) (screenWidth * 0.9);
		}
		rootView.findViewById(R.id.image_error_page).setVisibility(View.GONE);
		rootView.findViewById(R.id.link_error_page).setVisibility(View.GONE);

		// If the requested time is beyond the latest end time stored in the database, the generic
		// no-EPG text is shown. Otherwise the no-content text names the genre.
		if (timestamp > database.getMaxEndTime()) {
			errorTextView.setText(R.string.epg_results_page_no_epg_text);
		} else {
			// A genre without a case leaves this empty, so the message ends with the colon and the
			// space.
			String genreText = "";
			switch (genre) {
				case FILMS: genreText = getString(R.string.movies); break;
				case SERIES: genreText = getString(R.string.series); break;
				case SPORTS: genreText = getString(R.string.sport); break;
				case TVSHOWS: genreText = getString(R.string.tvshow); break;
				case KIDS: genreText = getString(R.string.children); break;
				case OTHERS: genreText = getString(R.string.other); break;
				default: break;
			}

			errorTextView.setText(getString(R.string.epg_results_page_no_content_text) + ": " + genreText);
		}

		errorView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		recyclerView.setVisibility(View.GONE);
	}

	/**
	 * Adds schedules to the grid.
	 * @param schedules Resulting schedule list.
	 */
	protected final void showSchedules(List<LiveSchedule> schedules) {
		// The adapter's contents are replaced rather than extended, so reloading a day does not
		// duplicate programs.
		adapter.clearItems();
		adapter.appendItems(schedules, false);

		recyclerView.setVisibility(View.VISIBLE);
		recyclerView.scrollToPosition(0);

		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
	}

	/**
	 * Updates genre and position and reloads the schedules.
	 * @param genre New genre.
	 * @param position New position.
	 */
	public final void setGenreAndPosition(ProgramCategory genre, int position) {
		// Lets a holder reuse this fragment for another genre or day. The fragment must already
		// have its views, since the load result writes into them.
		this.position = position;
		this.genre = genre;
		loadSchedules();
	}

	@Override
	public final void onLoading() {
		// No loader shown.
	}
	
	@Override
	public final void onComplete() {
		// Both recording callbacks rebind every grid item instead of the affected one.
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onStateChanged(PVRRecordingStateType arg0) {
		adapter.notifyDataSetChanged();
	}
}
