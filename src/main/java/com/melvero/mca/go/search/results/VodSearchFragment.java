/*
 * Shows video-on-demand catalog search results as VoDItem covers in a VoDCoverAdapter, on top of
 * the paging and request flow of SearchBaseFragment. Subscriptions come from UserRightsCache
 * through the UserDataListener callbacks; the fragment keeps a copy and pushes it into the
 * adapter. The listener is registered in onCreate, removed in onPause and registered again in
 * onResume only after such a pause. Before each request builder returns its request, it sets the
 * adapter's tracking source: null for a plain search, the query or suggestion value otherwise.
 */
package com.melvero.mca.go.search.results;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.common.adapters.covers.VoDCoverAdapter;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.catalog.UserRightsCache;
import com.melvero.mca.gvpclient.callback.UserDataListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.request.recommendation.PxFilter;
import com.melvero.mca.gvpclient.recsearch.VodCatalogSearch;
import com.melvero.mca.gvpclient.recsearch.VodSearchRequest;
import com.melvero.mca.gvpclient.f.b.catalog.VodCatalogRequest;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

/**
 * The type Vod search fragment.
 *
 */
public class VodSearchFragment extends SearchBaseFragment<VoDItem> implements UserDataListener {
	
	//Tags
	private static final String TAG = "k";
	
	/**
	 * Copy of the latest subscription list, or null before any arrives, after onEmpty, or when a
	 * null list is delivered; handed to the adapter at view creation and on every onSubscriptions.
	 */
	private ArrayList<Subscription> subscriptions;
	
	/**
	 * True after onPause removed the listener, until onResume registers it again.
	 */
	private boolean listenerRemoved;
	
	/**
	 * Instantiates a new Vod search fragment.
	 */
	public VodSearchFragment () {

	}
	
	/**
	 * New instance vod search fragment.
	 *
	 * @param query
	 *            the query
	 * @param order
	 *            the order
	 * @param offerId
	 *            the offer id
	 * @return the vod search fragment
	 */
	public static VodSearchFragment newInstance (String query, String searchField, long orderById, boolean userOfferSelected) {
		// Arguments go into a Bundle because Android recreates fragments through the empty
		// constructor and restores only the arguments.
		VodSearchFragment vodSearchFragment = new VodSearchFragment ();
		Bundle bundle = new Bundle ();
		
		bundle.putString ("query", query);
		// The order id goes under "orderById" and the search field under "searchField"; readers
		// must use the same keys.
		bundle.putLong ("orderById", orderById);
		bundle.putString ("searchField", searchField);
		// The key is spelled "userOfferselected" with a lowercase s, so any reader must use
		// exactly this spelling.
		bundle.putBoolean ("userOfferselected", userOfferSelected);
		
		vodSearchFragment.setArguments (bundle);
		
		return vodSearchFragment;
	}

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		
		// Runs before onCreateView, so the adapter may be built while subscriptions is still null
		// and get its list later through onSubscriptions.
		UserRightsCache.loadUserRights (getActivity (), this);
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Later subscription changes reach this adapter only through setSubscriptions in
		// onSubscriptions.
		return createView (inflater, container, new VoDCoverAdapter (getActivity (), this.subscriptions, AnalyticsEvent2.BROWSE_SEARCH_DETAIL), R.string.search_error_text, R.string.search_error_link);
	}

	@Override
	public void onPause () {
		super.onPause ();
		
		// Registration happens in onCreate and again in onResume after a pause.
		UserRightsCache.removeListener (this);
		// The flag makes onResume register again only after a pause, so the first onResume after
		// onCreate does not register twice.
		listenerRemoved = true;
	}
	
	@Override
	public void onResume () {
		super.onResume ();
		
		if (listenerRemoved) {
			listenerRemoved = false;
			UserRightsCache.loadUserRights (getActivity (), this);
		}
	}
	
	@Override
    protected final void updateContentView (List<?> elements, boolean hasNextPage) {
    	FragmentActivity activity = getActivity ();
    	if (activity == null) {
    		return;
    	}

		// The cast is unchecked, and all elements are shown as VoDItem without filtering; a
		// detached fragment drops the update because the title needs the activity.
		showItems((List<VoDItem>) elements, getSuggestionsTitle(activity), hasNextPage);
    }
	
	@Override
	protected final GvpRequest buildSearchRequest (GvpSession gvpSession, String query, int page, int pageSize, String order, boolean offer, String or, String lang) {
    	updateTitle (null);
		// The session's anonymous flag goes into the catalog request, so anonymous and signed-in
		// sessions can get different results.
		return VodCatalogRequest.forVodCatalog (gvpSession.config, query, getSearchFields (), order, offer, or, lang, gvpSession.isAnonymousSession (), page, pageSize);
	}

	@Override
	protected final GvpRequest buildSubscriptionSearchRequest (GvpSession gvpSession, String order, int page, int pageSize, String title, boolean offer, String query, long offerId, String or, String lang) {
		updateTitle (query);
		// PX_FILTER_VOD limits the subscription search to on-demand content.
		return VodCatalogSearch.create (gvpSession.config, order, getSearchFields (), title, offer, PxFilter.PX_FILTER_VOD, query, offerId, or, lang, page, pageSize);
	}

	@Override
	protected final GvpRequest buildSuggestionRequest (GvpSession gvpSession, String attr, int pageId, String value, long offerId, String order, String or) {
		updateTitle (value);
		return VodSearchRequest.createVodSearch (gvpSession.config, attr, value, offerId, order, or, pageId);
	}
    
    private void updateTitle (String lang) {
		// The parameter carries the query, the suggestion value or null, not a language; nothing
		// happens while the adapter field is null.
		VoDCoverAdapter vodAdapter = (VoDCoverAdapter) adapter;
		if (vodAdapter != null) {
			vodAdapter.updateTrackingSource (lang);
		}
	}

	@Override
	public final ContentType getBrowseType () {
		return ContentType.VOD;
	}

	@Override
	public final void onSubscriptions (List<Subscription> userSubscriptions) {
		if (userSubscriptions != null) {
			// The list is copied, so later changes to the caller's list don't reach the cached
			// field or the adapter.
			subscriptions = new ArrayList<> (userSubscriptions);
		} else {
			subscriptions = null;
		}
		
		if (adapter != null) {
			((VoDCoverAdapter) adapter).setSubscriptions (subscriptions);
		}
	}
	
	@Override
	public final void onEmpty () {
		// Only the cached field is cleared; the adapter keeps its last list until the next
		// onSubscriptions.
		subscriptions = null;
	}

	@Override
	public final void onUserRights (List<UserRight> userRights) {
		
	}
    
	public final String getTabTitle () {
		// Resources come from the activity, so a detached fragment gets an empty title.
		if (getActivity () == null) {
			return "";
		}
		return getActivity ().getResources ().getString (R.string.demand_title_vod)+countSuffix();
	}
}
