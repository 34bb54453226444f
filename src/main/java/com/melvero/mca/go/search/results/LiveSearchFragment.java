/*
 * Shows live schedule search results as ItaasSchedule covers in a LiveCoverAdapter, on top of
 * SearchBaseFragment. Before any search it reads the local EPG channel list, and if that list is
 * null or empty it shows the empty state and sends no request. While resumed, it gets PvrManager
 * recording-state callbacks that redraw the covers, plus a LiveSearchTimeTickReceiver that
 * refreshes the visible range on each minute tick; onPause releases both. updateContentView keeps
 * only schedules, filters them through ScreenUtils and then shows them, fetches the next page,
 * shows the empty state or hides the loading footer.
 */
package com.melvero.mca.go.search.results;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.common.adapters.covers.LiveCoverAdapter;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.search.SearchMode;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.catalog.PvrManager;
import com.melvero.mca.gvpclient.catalog.RecordingStateListener;
import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.request.recommendation.PxFilter;
import com.melvero.mca.gvpclient.recsearch.ScheduleSearch;
import com.melvero.mca.gvpclient.recsearch.ScheduleSearchRequest;
import com.melvero.mca.gvpclient.f.b.catalog.LiveScheduleRequest;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

/**
 * The type Live search fragment.
 *
 */
public class LiveSearchFragment extends SearchBaseFragment<ItaasSchedule> implements RecordingStateListener {
	
	//Tags
	private static final String TAG = "i";
	/**
	 * Non-null only between onResume and onPause. The null checks stop a second registration and
	 * an unregister of a receiver that isn't registered, which Android rejects with an exception.
	 */
	private BroadcastReceiver receiver;
	
	/**
	 * The id returned by registerCallback in onResume, needed to unregister the same callback in
	 * onPause.
	 */
	private int registrationId;
	
	/**
	 * Instantiates a new Live search fragment.
	 */
	public LiveSearchFragment () {

	}
	
	/**
	 * New instance live search fragment.
	 *
	 * @param query
	 *            the query
	 * @param order
	 *            the order
	 * @param offerId
	 *            the offer id
	 * @return the live search fragment
	 */
	public static LiveSearchFragment newInstance (String query, String searchField, long orderById, boolean userOfferSelected) {
		LiveSearchFragment liveSearchFragment = new LiveSearchFragment ();
		Bundle bundle = new Bundle ();
		
		bundle.putString ("query", query);
		bundle.putLong ("orderById", orderById);
		bundle.putString ("searchField", searchField);
		bundle.putBoolean ("userOfferselected", userOfferSelected);
		
		liveSearchFragment.setArguments (bundle);
		
		return liveSearchFragment;
	}
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView (inflater, container, new LiveCoverAdapter (getActivity (), AnalyticsEvent2.BROWSE_SEARCH_DETAIL, ContentType.LIVE), R.string.search_error_text, R.string.search_error_link);
	}
	
	@Override
	public void onPause () {
		super.onPause ();
		
		// Unregistering on every pause keeps exactly one callback per resumed period, because
		// onResume registers anew and overwrites the id.
		PvrManager.getInstance (getActivity ()).unregisterCallback (registrationId);

		if (receiver != null) {
			getActivity ().unregisterReceiver (receiver);
			receiver = null;
		}
	}
	
	@Override
	public void onResume () {
		super.onResume ();
		
		// A fresh id is stored on each resume; the one from the previous resume was already
		// released in onPause.
		registrationId = PvrManager.getInstance (getActivity ()).registerCallback (this);

		LiveCoverAdapter liveCoverAdapter = (LiveCoverAdapter) adapter;
		if (receiver == null) {
			receiver = new LiveSearchTimeTickReceiver (this, liveCoverAdapter);
			// ACTION_TIME_TICK is sent once a minute and reaches only receivers registered at
			// runtime, so it can't be declared in the manifest.
			getActivity ().registerReceiver (receiver, new IntentFilter (Intent.ACTION_TIME_TICK));
		}
		
		// Refreshing at once brings the visible covers up to date without waiting up to a minute
		// for the first tick.
		liveCoverAdapter.refreshTimeTick (firstVisiblePosition (), lastVisiblePosition ());
	}

	@Override
	protected final void startSearch (GvpSession gvpSession, String query, long orderId, String order, boolean userOfferselected, SearchMode searchMode) {
		/*
		 Nothing to do while the activity is missing or finishing
		 */
		if (getActivity() == null || getActivity().isFinishing()) {
			// Returning here shows neither results nor the empty state.
			return;
		}
		
		/*
		 If we try to start a search but there's no EPG data available, show the empty state
		 */
		EpgDataSource epgDataSource = new EpgDataSource (getActivity (), (byte) 0);
		List<LiveChannel> channels = epgDataSource.getEpgChannels (false, GvpConfigManager.getInstance ().isDebugEnabled (getActivity ()));
		// A null list and an empty list both count as no EPG data.
		boolean hasEpgData = (channels != null && !channels.isEmpty ());
		if (!hasEpgData) {
			// Passing false switches searchMode to FUZZY before showing the empty content.
			updateEmptyState (false);
			return;
		}
		
		//Everything OK, start search
		super.startSearch (gvpSession, query, orderId, order, userOfferselected, searchMode);
	}

	@Override
	protected final GvpRequest buildSuggestionRequest (GvpSession gvpSession, String attr, int pageId, String value, long offerId, String order, String or) {
		updateTitle (value);
		return ScheduleSearchRequest.createScheduleSearch (gvpSession.config, attr, value, offerId, order, or, pageId);
	}

	@Override
	protected final GvpRequest buildSubscriptionSearchRequest (GvpSession gvpSession, String order, int page, int pageSize, String title, boolean offer, String query, long offerId, String or, String lang) {
		updateTitle (query);
		return new ScheduleSearch (gvpSession.config, order, title, getSearchFields(), offer, PxFilter.PX_FILTER_LIVE, query, offerId, or, lang, page, pageSize);
	}
	
	@Override
	protected final GvpRequest buildSearchRequest (GvpSession gvpSession, String query, int page, int pageSize, String order, boolean offer, String or, String lang) {
		// Unlike the other two builders, this one leaves the adapter's tracking source unchanged.
		return new LiveScheduleRequest (gvpSession.config, query, order, getSearchFields(), offer, or, lang, page, pageSize);
	}
	
	@Override
    protected final void updateContentView (List<?> elements, boolean hasNextPage) {
		if (getActivity () == null) {
			return;
		}
		
		FragmentActivity activity = getActivity();

		/*
	    Take the elements only when they are schedules; an empty first page shows the empty state
	     */
		List<ItaasSchedule> filteredContent = new ArrayList<>();
		// A list whose elements aren't all schedules leaves filteredContent empty. For example,
		// such a list on page two with hasNextPage true falls through to the else branch and loads
		// the next page.
		if (ScreenUtils.isListOfType(elements, ItaasSchedule.class)) {
			filteredContent.addAll((List<ItaasSchedule>) elements);
		}
		
		// An empty first page goes straight to the empty state and keeps the current searchMode,
		// since true is passed.
		if (filteredContent.isEmpty() && firstPage) {
			updateEmptyState(true);

		} else {
			// filterSchedules can drop every item of a page. For example, if all 20 schedules of a
			// page are filtered out and hasNextPage is true, the next page is fetched instead of
			// showing nothing.
			List<ItaasSchedule> items = ScreenUtils.filterSchedules(activity, filteredContent);
			if (items != null && !items.isEmpty()) {
				String contentsMessage = "[updateContentView]: showContents: " + getSuggestionsTitle(activity);
				showItems(items, getSuggestionsTitle(activity), hasNextPage);

			} else if (hasNextPage ) {
				loadNextPage();
			} else if (adapter.getItemCount() == 0) {
				updateEmptyState(true);
			}else{
				adapter.hideLoadingFooter();
			}
		}
    }

	private void updateTitle (String value) {
		LiveCoverAdapter liveAdapter = (LiveCoverAdapter) adapter;
		if (liveAdapter != null) {
			liveAdapter.updateTrackingSource (value);
		}
	}
    
    private void updateEmptyState (boolean hasDerivedResults) {
    	if (!hasDerivedResults) {
			// Only the no-EPG path switches to FUZZY; a search that merely came back empty keeps
			// its mode.
			searchMode = SearchMode.FUZZY;
		}
    	super.showEmptyContent ();
    }
	
	@Override
	public final ContentType getBrowseType () {
		return ContentType.LIVE;
	}
	
	public final String getTabTitle () {
		if (getActivity () == null) {
			return "";
		}
		return getActivity ().getResources ().getString (R.string.demand_title_live)+countSuffix();
	}

	@Override
	public final void onLoading () {
		
	}

	@Override
	public final void onComplete () {
		// Redraws every cover once PvrManager reports completion, so recording marks match the new
		// state.
		LiveCoverAdapter liveAdapter = (LiveCoverAdapter) adapter;
		if (liveAdapter != null) {
			liveAdapter.notifyDataSetChanged ();
		}
	}

	@Override
	public final void onStateChanged (PVRRecordingStateType pvrRecordingStateType) {
		// Redraws every cover for any state type; it doesn't check which item changed.
		LiveCoverAdapter liveAdapter = (LiveCoverAdapter) adapter;
		if (liveAdapter != null) {
			liveAdapter.notifyDataSetChanged ();
		}
	}
}
