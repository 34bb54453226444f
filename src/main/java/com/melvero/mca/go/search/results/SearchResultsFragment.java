/*
 * Shows all-content search results as a cover grid, building the three request kinds
 * SearchBaseFragment chooses between and rendering each loaded page. While resumed it listens to
 * user-rights data, PVR recording state and the minute tick broadcast, all of which can change how
 * covers look. onResume registers these listeners and onPause removes them, so the two must stay
 * paired. Each request builder also sets the adapter's section id before its request is made.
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

import com.melvero.mca.go.common.adapters.covers.CoverAdapter;
import com.melvero.mca.go.common.helpers.ScreenUtils;
import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.catalog.PvrManager;
import com.melvero.mca.gvpclient.catalog.RecordingStateListener;
import com.melvero.mca.gvpclient.catalog.UserRightsCache;
import com.melvero.mca.gvpclient.callback.UserDataListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.f.b.catalog.GenericCatalogRequest;
import com.melvero.mca.gvpclient.recsearch.CatalogSearchRequest;
import com.melvero.mca.gvpclient.recsearch.GenericSearchRequest;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

/**
 * Search Results Grid.
 */
public class SearchResultsFragment extends SearchBaseFragment<ItaasGenericCatalogItem> implements RecordingStateListener, UserDataListener {

    /** TAG. */
    private static final String TAG = SearchResultsFragment.class.getSimpleName();

    /** Receiver for time ticks that refreshes the cards. */
    private BroadcastReceiver timeTickReceiver;

    /** PVR callback registration ID. */
    private int registrationId;

    /** User subscriptions. */
    private ArrayList<Subscription> subscriptions;

    /**
     * Search Fragment Creator.
     *
     * @param query    query to send to the server.
     * @param orderById order in which to search.
     * @return the fragment created for the given query.
     */
    public static SearchResultsFragment newInstance(String query, String searchField, long orderById, boolean userOfferSelected) {
        // These keys match those searchFromArguments reads in onStart, including the exact
        // spelling "userOfferselected". No "status" is put, so the first search uses
        // SearchMode.fromCode(0).
        SearchResultsFragment fragment = new SearchResultsFragment();
        Bundle args = new Bundle();
        args.putString("query", query);
        args.putLong("orderById", orderById);
        args.putString("searchField", searchField);
        args.putBoolean("userOfferselected", userOfferSelected);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // subscriptions may still be null here; onSubscriptions sets them on the adapter when they
        // arrive.
        return createView(inflater, container, new CoverAdapter(getActivity(), subscriptions, AnalyticsEvent2.BROWSE_SEARCH_DETAIL), R.string.search_error_text, R.string.search_error_link);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        super.onPause();

        // Stop listening to entitlements and PVR changes
		UserRightsCache.removeListener(this);
		// registrationId holds the value registerCallback returned in onResume.
		PvrManager.getInstance(getActivity()).unregisterCallback(registrationId);
        if (timeTickReceiver != null) {
            getActivity().unregisterReceiver(timeTickReceiver);
            // Cleared so the next onResume registers a new receiver.
            timeTickReceiver = null;
        }
    }

    public final String getTitle() {
        if (getActivity() == null) {
            return "";
        } else {
            return getActivity().getResources().getString(R.string.demand_title_all);
        }
    }

    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();

        // Start listening to entitlements and PVR changes; onSubscriptions gives the
        // subscriptions to the adapter.
		UserRightsCache.loadUserRights(getActivity(), this);
		registrationId = PvrManager.getInstance(getActivity()).registerCallback(this);
        final CoverAdapter adapter = (CoverAdapter) this.adapter;
        // The null check avoids registering a second receiver while one is still held.
        if (timeTickReceiver == null) {
            timeTickReceiver = new TimeTickReceiver(this, adapter);
            getActivity().registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        }
        // Covers are refreshed at once, without waiting for the first tick at the next minute
        // boundary.
        adapter.updateTimeTick(firstVisiblePosition(), lastVisiblePosition());
    }
    
    /**
     * Update the view based on search results.
     * @param contents loaded contents
     * @param hasNextPage whether more pages can be loaded
     */
    @Override
    protected final void updateContentView(List<?> contents, boolean hasNextPage) {
        // Results can arrive after the fragment is detached, when there is no activity to filter
        // or show with.
        if (getActivity() == null) {
            return;
        }

        FragmentActivity activity = getActivity();
        List<ItaasGenericCatalogItem> mContents = new ArrayList(contents);

        // Goes to SearchBaseFragment.showEmptyContent, which retries EXACT as GHOST or FUZZY and
        // GHOST as FUZZY, and shows the empty view only after FUZZY, resetting the mode to EXACT.
        if (mContents.isEmpty() && firstPage == true){
            super.showEmptyContent();
        } else {
            mContents = ScreenUtils.filterItems(activity, mContents);
            if (mContents == null || mContents.isEmpty()) {
                if (hasNextPage) {
                    // A page whose items were all filtered out is skipped by requesting the next
                    // one at once, so the grid is not left empty while results remain.
                    loadNextPage();
                } else if (adapter.getItemCount() == 0) {
                    super.showEmptyContent();
                } else {
                    // Earlier pages are already shown, so only the loading footer is removed.
                    adapter.hideLoadingFooter();
                }
            } else {
                showItems(mContents, getSuggestionsTitle(activity), hasNextPage);
            }
        }
    }

    // *********************************************************************************************
    // SearchBaseFragment abstract methods
    // *********************************************************************************************

    @Override
    protected final GvpRequest buildSearchRequest(GvpSession session, String titleToSearch, int offset, int channelsToLoad, String orderBy, boolean showFuzzy, String searchUx,
                                                     String subscribedChanels) {
    	// Null clears any section id left on the adapter by an earlier subscription or suggestion
    	// request.
    	updateTitle(null);
        return GenericCatalogRequest.forVodCatalog(session.config, titleToSearch, getSearchFields(), orderBy, showFuzzy, searchUx, subscribedChanels, offset, channelsToLoad);
    }

    @Override
    protected final GvpRequest buildSubscriptionSearchRequest(GvpSession session, String titleToSearch, int offset, int channelsToLoad, String orderBy, boolean showFuzzy, String sectionId,
                    long userId, String searchUx, String subscribedChanels) {
    	// sectionId is the search UX value from GvpConfigManager; it goes both to the adapter and
    	// into the request.
    	updateTitle(sectionId);
        return GenericSearchRequest.createSearch(session.config, titleToSearch, getSearchFields(), orderBy, showFuzzy, sectionId, userId, searchUx, subscribedChanels, offset, channelsToLoad);
    }

    @Override
    protected final GvpRequest buildSuggestionRequest(GvpSession session, String suggestion, int offset, String sectionId, long userId, String searchUx, String subscribedChanels) {
    	updateTitle(sectionId);
        // Unlike the other builders, this request takes no search fields, order, fuzzy flag or
        // page size.
        return CatalogSearchRequest.createCatalogSearch(session.config, suggestion, sectionId, userId, searchUx, subscribedChanels, offset);
    }

    /**
     * Passes the section id to the cover adapter.
     *
     * @param sectionId section id, may be null
     */
    private void updateTitle(String sectionId) {
        CoverAdapter adapter = (CoverAdapter) this.adapter;
        // Before the adapter exists the section id is dropped.
        if(adapter != null) {
        	adapter.setSectionId(sectionId);
        }
	}
    
    
    // *********************************************************************************************
    // RecordingStateListener callback
    // *********************************************************************************************

    @Override
    public final void onComplete() {
        CoverAdapter adapter = (CoverAdapter) this.adapter;

        // The callback names no content, so the whole list is rebound.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    
	@Override
	public final void onStateChanged(PVRRecordingStateType state) {
		CoverAdapter adapter = (CoverAdapter) this.adapter;

        // Any state change rebinds the whole list; the state value is not inspected.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
	}

    // *********************************************************************************************
    // UserDataListener callback
    // *********************************************************************************************

	@Override
	public final void onUserRights(List<UserRight> userRights) {
		// We don't need user rights
	}

	@Override
	public final void onSubscriptions(List<Subscription> subscriptions) {
		if (subscriptions != null) {
			// Kept as a copy of the given list; null stays null.
			this.subscriptions = new ArrayList<Subscription>(subscriptions);
		} else {
			this.subscriptions = null;
		}
		
		// Without an adapter, onCreateView passes the stored list in when it builds one.
		if (adapter != null) {
			((CoverAdapter) adapter).setSubscriptions(this.subscriptions);
		}
	}

	@Override
	public final void onLoading() {
		// We are not interested on this event
	}

	@Override
	public final void onEmpty() {
		// Only the stored list is cleared; the adapter is not told.
		subscriptions = null;
	}
	
	@Override
	public final ContentType getBrowseType() {
		// This value is what SearchActivity reports to analytics on page change and what
		// onScrollIdle tracks.
		return ContentType.ALL;
	}
	
}
