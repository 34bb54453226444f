/*
 * Shows last-seven-days catalog search results as L7DItem covers in an L7dCoverAdapter, on top of
 * the paging and request flow of SearchBaseFragment. Subscriptions come from UserRightsCache
 * through the UserDataListener callbacks; the fragment keeps a copy and pushes it into the
 * adapter. The listener is registered in onCreate, removed in onPause and registered again in
 * onResume only after such a pause. Before each of the three request builders returns its request,
 * it sets the adapter's section id: null for a plain search, the query or suggestion value
 * otherwise.
 */
package com.melvero.mca.go.search.results;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.common.adapters.covers.L7dCoverAdapter;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.catalog.UserRightsCache;
import com.melvero.mca.gvpclient.callback.UserDataListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.request.recommendation.PxFilter;
import com.melvero.mca.gvpclient.recsearch.VodCatalogSearch;
import com.melvero.mca.gvpclient.recsearch.VodSearchRequest;
import com.melvero.mca.gvpclient.f.b.catalog.VodCatalogRequest;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

/**
 * The type L7d search fragment.
 *
 */
public class L7dSearchFragment extends SearchBaseFragment<L7DItem> implements UserDataListener {
	
	//Tags
	private static final String TAG = "h";
	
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
	 * Instantiates a new L7d search fragment.
	 */
	public L7dSearchFragment () {

	}
	
	/**
	 * New instance l7d search fragment.
	 *
	 * @param query
	 *            the query
	 * @param order
	 *            the order
	 * @param offerId
	 *            the offer id
	 * @return the l7d search fragment
	 */
	public static L7dSearchFragment newInstance (String query, String searchField, long orderById, boolean userOfferSelected) {
		// Arguments go into a Bundle rather than fields because Android recreates fragments
		// through the empty constructor and restores only the arguments.
		L7dSearchFragment l7dSearchFragment = new L7dSearchFragment ();
		Bundle bundle = new Bundle ();
		
		bundle.putString ("query", query);
		// The order id is stored under "orderById" and the search field under "searchField";
		// readers of these arguments must use the same keys.
		bundle.putLong ("orderById", orderById);
		bundle.putString ("searchField", searchField);
		// The key is spelled "userOfferselected" with a lowercase s, so any reader must use
		// exactly this spelling.
		bundle.putBoolean ("userOfferselected", userOfferSelected);
		
		l7dSearchFragment.setArguments (bundle);
		
		return l7dSearchFragment;
	}

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		
		// Registering here, before onCreateView, means the adapter may be built while
		// subscriptions is still null; a later onSubscriptions call then fills it in.
		UserRightsCache.loadUserRights (getActivity (), this);
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The adapter starts with whatever subscriptions are cached now; later changes reach it
		// only through setSubscriptions in onSubscriptions.
		return createView (inflater, container, new L7dCoverAdapter(getActivity (), this.subscriptions, AnalyticsEvent2.BROWSE_SEARCH_DETAIL), R.string.search_error_text, R.string.search_error_link);
	}
	
	@Override
	public void onPause () {
		super.onPause ();
		
		// Registration happens in onCreate and again in onResume after a pause.
		UserRightsCache.removeListener (this);
		// The flag makes onResume register again only after a pause, so the first onResume after
		// onCreate does not register a second time.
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
		// The cast is unchecked, and every element is passed to showItems as an L7DItem without
		// filtering. Without an attached activity the title can't be resolved, so the update is
		// dropped.
		showItems ((List<L7DItem>) elements, getSuggestionsTitle (activity), hasNextPage);
    }
    
    @Override
	protected final GvpRequest buildSearchRequest (GvpSession gvpSession, String query, int page, int pageSize, String order, boolean offer, String or, String lang) {
    	updateTitle (null);
		return VodCatalogRequest.forCatchupCatalog (gvpSession.config, query, getSearchFields (), order, offer, or, lang, page, pageSize);
	}

	@Override
	protected final GvpRequest buildSubscriptionSearchRequest (GvpSession gvpSession, String order, int page, int pageSize, String title, boolean offer, String query, long offerId, String or, String lang) {
		updateTitle (query);
		// PX_FILTER_L7D limits the subscription search to last-seven-days content.
		return VodCatalogSearch.createAlternate (gvpSession.config, order, getSearchFields (), title, offer, PxFilter.PX_FILTER_L7D, query, offerId, or, lang, page, pageSize);
	}
	
	@Override
	protected final GvpRequest buildSuggestionRequest (GvpSession gvpSession, String attr, int pageId, String value, long offerId, String order, String or) {
		updateTitle (value);
		return VodSearchRequest.createLast7DaysSearch (gvpSession.config, attr, value, offerId, order, or, pageId);
	}
    
    private void updateTitle (String lang) {
		// The parameter carries the query, the suggestion value or null, not a language. Nothing
		// happens while the base-class adapter field is null.
		L7dCoverAdapter l7dAdapter = (L7dCoverAdapter) adapter;
		
		if (l7dAdapter != null) {
			l7dAdapter.setSectionId (lang);
		}
	}
	
	@Override
	public final ContentType getBrowseType () {
		return ContentType.L7D;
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
			((L7dCoverAdapter) adapter).setSubscriptions (subscriptions);
		}
	}
	
	@Override
	public final void onEmpty () {
		// Only the cached field is cleared; the adapter keeps the list it last received until the
		// next onSubscriptions.
		subscriptions = null;
	}

	@Override
	public final void onUserRights (List<UserRight> userRights) {
		
	}
    
	public final String getTabTitle () {
		if (getActivity () == null) {
			// Resources come from the activity, so a detached fragment gets an empty title.
			return "";
		}
		return getActivity ().getResources ().getString (R.string.demand_title_l7d)+countSuffix();
	}
}
