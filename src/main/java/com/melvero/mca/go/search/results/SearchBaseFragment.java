package com.melvero.mca.go.search.results;

import android.content.Context;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.grid.GridFragment;
import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.search.SearchMode;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.interfaces.Item;
import com.melvero.mca.gvpclient.request.GvpRequest;

import java.util.List;

import pe.movistar.go.R;

/**
 * Base fragment for search results.
 */
public abstract class SearchBaseFragment<T extends Item> extends GridFragment<T> {

	/** TAG. */
    static final String TAG = SearchBaseFragment.class.getSimpleName();

    /**
     * Current search mode. It moves EXACT, then GHOST or FUZZY, then FUZZY when results are empty.
     */
    SearchMode searchMode;
    private String query;
	private long orderById;
	private String searchField;

	/**
	 * Static, so the value is shared by every instance of this fragment and its subclasses.
	 */
	private static boolean userOfferSelected;

	/** Total number of results, -1 while unknown. */
	int totalCount = -1;
	
    /**
     * {@inheritDoc}
     */
    @Override
    public void onStart() {
        super.onStart();

        searchFromArguments();
    }

    private void searchFromArguments() {
        String queryExecute = getArguments().getString("query");
        long orderByIdExecute = getArguments().getLong("orderById");
        int searchStatus = getArguments().getInt("status", 0);
        String searchField = getArguments().getString("searchField", "KeyWords");
        boolean userOfferExtraExecute = getArguments().getBoolean("userOfferselected");
        // Runs nothing when the query is null or empty.
        if (queryExecute != null && !queryExecute.equals("")) {
        	executeSearch(queryExecute, orderByIdExecute, searchField, userOfferExtraExecute, SearchMode.fromCode(searchStatus), getActivity());
        }
    }
    
	/**
	 * Execute Search Request.
	 * @param queryExecute query to search for
	 * @param orderById order in which to search
	 * @param searchField field to search in
	 * @param userOfferSelectedExtra whether only the user offer is searched
	 * @param searchMode search mode
	 * @param context context used to sign in
	 */
	public final void executeSearch(String queryExecute, long orderById, String searchField, boolean userOfferSelectedExtra, SearchMode searchMode, Context context) {
        // Paging is reset and the arguments are written before the request, so a later reload or
        // onStart repeats this exact search.
        resetPaging();
        totalCount = -1;
        getArguments().putString("query", queryExecute);
        getArguments().putLong("orderById", orderById);
        getArguments().putInt("status", searchMode.code);
        getArguments().putString("searchField", searchField);
        getArguments().putBoolean("userOfferselected", userOfferSelectedExtra);
        showLoading();
        requestSearch(context, queryExecute, orderById, searchField, userOfferSelectedExtra, searchMode);
	}
    
	private void requestSearch(final Context context, final String query, final long orderById, final String searchField, final boolean userOfferSelectedExtra, final SearchMode searchMode) {
    	GVPClient.signInTrustedDevice(context, new SearchRequestCallback(this, query, orderById, searchField, userOfferSelectedExtra, searchMode));
	}
	
	/**
	 * Execute Search Request.
	 * @param session current session
	 * @param queryExecute query to search for
	 * @param orderById order in which to search
	 * @param searchField field to search in
	 * @param userOfferSelectedExtra whether only the user offer is searched
	 * @param searchMode search mode
	 */
	protected void startSearch(GvpSession session, String queryExecute, long orderById, String searchField, boolean userOfferSelectedExtra, SearchMode searchMode) {
		
        // Pending requests are cancelled first so that results from an older search cannot arrive
        // after the new one.
        cancelRequests();

        this.query = queryExecute;
        this.orderById = orderById;
        this.searchMode = searchMode;
    	this.searchField = searchField;
        SearchBaseFragment.userOfferSelected = userOfferSelectedExtra;

        GvpConfigManager.getInstance();
        String orderBy = GvpConfigManager.getOrderValue(orderById);
        
        // Get the user
        UserManager.getInstance(getActivity()).getUser(new UserRequestCallback(this, session, queryExecute, orderBy, searchField, userOfferSelectedExtra, searchMode));
	}

	/**
	 * Gets the total count first when needed and then the results.
	 */
	void fetchTotalCountAndResults(GvpSession session, String queryExecute, String orderBy, String searchField, boolean userOfferSelectedExtra, SearchMode searchMode, User user) {
        // The count is fetched only once, while totalCount is still -1, and only for user-offer
        // searches.
        if (totalCount < 0 && userOfferSelectedExtra) {
        	GvpRequest countRequest;
        	String searchUx = user != null ? user.commercialOffer : "";
        	GvpConfigManager.getInstance();
			if (GvpConfigManager.isGeneralRecommActive()) {
				long userId = user != null ? user.id : -1;
				// Offset 0 and page size 0 ask for the count only, with no result items.
				countRequest = buildSubscriptionSearchRequest(session, queryExecute, 0, 0, orderBy, false, GvpConfigManager.getSearchUx(), userId, searchUx, null);
	        } else {
	        	countRequest = buildSearchRequest(session, queryExecute, this.offset, 0, orderBy, false, searchUx, null);
	        }

			// The count response may be cached for one hour, 3600000 ms.
			GVPClient.executeRequest(countRequest, new CountRequestCallback(this, countRequest, session, queryExecute, orderBy, searchField, userOfferSelectedExtra, searchMode, user), 3600000L);
        } else {
        	fetchSearchResults(session, queryExecute, orderBy, userOfferSelectedExtra, searchMode, user);
        }
	}
	
	void fetchSearchResults(GvpSession session, String queryExecute, String orderBy, boolean userOfferSelectedExtra, SearchMode searchMode, User user) {
        
		GvpConfigManager.getInstance();
		GvpRequest searchRequest;
		if (GvpConfigManager.isGeneralRecommActive()) {
			long userId = user != null ? user.id : -1;
			String searchUx = user != null ? user.commercialOffer : ""; 
			String subscriptions = null;
			// The subscription filter is sent only when the user allows filtering; otherwise null
			// means no filter.
			if (userOfferSelectedExtra && canFilterSubscriptions(user)) {
				subscriptions = user.subscriptionsFilter;
			}
			// This reads the field, which startSearch has already set to the same value as the
			// searchMode argument.
			if (this.searchMode == SearchMode.GHOST) {
				GvpConfigManager.getInstance();
				searchRequest = buildSuggestionRequest(session, queryExecute, this.offset, GvpConfigManager.getGhostSearchUx(), userId, searchUx, subscriptions);
			} else {
				GvpConfigManager.getInstance();
				// Results are requested in pages of 100, starting at this.offset.
				searchRequest = buildSubscriptionSearchRequest(session, queryExecute, this.offset, 100, orderBy, searchMode == SearchMode.FUZZY, GvpConfigManager.getSearchUx(), userId, searchUx, subscriptions);
			}
			this.executeRequest(searchRequest);
		} else {
			String searchUx = user != null ? user.commercialOffer : ""; 
			String subscriptions = null;
			if (userOfferSelectedExtra && canFilterSubscriptions(user)) {
				subscriptions = user.subscriptionsFilter;
			}
			searchRequest = buildSearchRequest(session, queryExecute, this.offset, 100, orderBy, searchMode == SearchMode.FUZZY, searchUx, subscriptions);
	        this.executeRequest(searchRequest);
		}
	}

	private static boolean canFilterSubscriptions(User user) {
		return user != null && user.canFilterSubscribedContents;
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public final void resetAdapter() {
    	query = null;
        orderById = -1L;
        searchMode = SearchMode.EXACT;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onContentLoaded(GvpSession session) {
    	startSearch(session, query, orderById, searchField, userOfferSelected, searchMode);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void renderItems(List<?> items, boolean hasNextPage) {
        updateContentView(items, hasNextPage);
    }

    /**
     * Show empty content given status.
     */
    @Override
    public final void showEmptyContent() {
    	// Mode chain on empty results: EXACT moves to GHOST when ghost search is enabled and
    	// recommendations are active, otherwise to FUZZY. GHOST moves to FUZZY. FUZZY resets to
    	// EXACT and shows the empty view.
    	switch (searchMode) {
		case EXACT:
		    GvpConfigManager.getInstance();
		    if (GvpConfigManager.isGeneralRecommActive()) {
		    	GvpConfigManager.getInstance();
		    	if (GvpConfigManager.isUcSearchGhostEnabled()) {
		    		searchMode = SearchMode.GHOST;
		    	} else {
		    		searchMode = SearchMode.FUZZY;
		    	}
	    	} else {
	    		searchMode = SearchMode.FUZZY;
	    	}
	    	executeSearch(query, orderById, searchField, userOfferSelected, searchMode, getActivity());
			break;
		case GHOST:
			searchMode = SearchMode.FUZZY;
			executeSearch(query, orderById, searchField, userOfferSelected, searchMode, getActivity());
			break;
		case FUZZY:
			searchMode = SearchMode.EXACT;
			super.showEmptyContent();
			break;

		default:
			break;
		}
    }
    
    @Override
    public final void reload() {
        searchFromArguments();
    }
    
    /**
     * Update the view with the loaded contents.
     * @param contentsLoaded loaded contents
     * @param hasNextPage whether more pages can be loaded
     */
    protected abstract void updateContentView(List<?> contentsLoaded, boolean hasNextPage);


    /**
     * Subscription search request.
     *
     * @param session    Current session.
     * @param titleToSearch  Title to search for.
     * @param offset     Offset to use.
     * @param elementsPerPage    Elements per page to retrieve.
     * @param orderBy    Order by to apply.
     * @param sectionId Section id to search in.
     * @param userID  User ID.
     * @param searchUx Catalog to search.
     * @return GVP client search request.
     */
    protected abstract GvpRequest buildSubscriptionSearchRequest(GvpSession session, String titleToSearch, int offset, int elementsPerPage, String orderBy, boolean showfuzzy,
    				String sectionId, long userID, String searchUx, String subscribedChannels);

    /**
     * Search request.
     *
     * @param session    Current session.
     * @param titleToSearch  Title to search for.
     * @param offset     Offset to use.
     * @param elementsPerPage    Elements per page to retrieve.
     * @param orderBy    Order by to apply.
     * @param searchUx Catalog to search.
     * @return GVP client search request.
     */
    protected abstract GvpRequest buildSearchRequest(GvpSession session, String titleToSearch, int offset, int elementsPerPage, String orderBy, boolean showfuzzy,
    				String searchUx, String subscribedChannels);

    /**
     * Suggestions request.
     *
     * @param session    Current session.
     * @param suggestion Title to search for.
     * @param offset     Offset to use.
     * @param contentType Section id to search in.
     * @param userId  User ID.
     * @param searchUx Catalog to search.
     * @return GVP client search request.
     */
    protected abstract  GvpRequest buildSuggestionRequest(GvpSession session, String suggestion, int offset, String contentType, long userId, String searchUx, String subscribedChannels);

    protected final String getSuggestionsTitle(Context context) {
        // The suggestions header appears only for fuzzy results.
        return searchMode == SearchMode.FUZZY ? context.getString(R.string.search_suggestions_result) : null;
    }

    protected final String[] getSearchFields() {
		return new String[] {searchField};
	}
    
    /**
     * Scroll listener.
     *
     * @param firstVisible   First visible element.
     * @param lastVisible    Last visible element.
     */
    @Override
    public final void onScrollIdle(int firstVisible, int lastVisible) {
        if (getActivity() != null && adapter != null) {
            AnalyticsTracker.trackScrollContentType(getActivity(), AnalyticsEvent2.BROWSE_SEARCH_SCROLL, firstVisible, 
            					adapter.getVisibleItemIds(firstVisible, lastVisible), getBrowseType());
        }
    }

    /**
     * Get the current browse type.
     * @return the browse type.
     */
    public abstract ContentType getBrowseType();

    
    @Override
    public final boolean isEndReached(int currentTotal) {
    	// Uses the total count only for user-offer searches; other searches never report their end
    	// here.
    	return totalCount > currentTotal && userOfferSelected;
    }
    
    @Override
    public final boolean isSubscriptionEmpty() {
    	return userOfferSelected;
    }
}
