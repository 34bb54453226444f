package com.melvero.mca.go.search.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.analytics.PerformanceTracer;
import com.melvero.mca.go.common.activities.ViewPagerActivity;
import com.melvero.mca.go.common.config.GvpConfigManager;
import com.melvero.mca.go.common.grid.ContentListener;
import com.melvero.mca.go.common.helpers.ThematicHelper;
import com.melvero.mca.go.events.ContentType;
import com.melvero.mca.go.search.SearchMode;
import com.melvero.mca.go.search.adapters.SearchPagerAdapter;
import com.melvero.mca.go.search.provider.SearchSuggestionsHistory;
import com.melvero.mca.go.thematic.filter.ChannelFilterAdapter;
import com.melvero.mca.go.thematic.models.ThematicItem;
import com.melvero.mca.gvpclient.model.config.OrderDefinition;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

/**
 * Main Search Activity.
 */
public class SearchActivity extends ViewPagerActivity implements ContentListener {

    /** TAG. */
    private static final String TAG = SearchActivity.class.getSimpleName();

    /** Search query. */
    protected String query;

	/** Search field. */
	protected String searchField;
    
    /** Stores the recent search queries. */
    private SearchSuggestionsHistory recentQueryStore;
    
    /** Adapter for the sort orders. */
     private ChannelFilterAdapter orderAdapter;

     /**
      * Id of the sort order the results are currently requested with; -1 until onCreate picks one.
      */
     long orderById = -1L;
     /**
      * Order chosen in the filter list but not yet applied; applyFilter copies it into
      * orderById.
      */
     long pendingOrderById = -1L;
   
    // *********************************************************************************************
    // LIFECYCLE
    // *********************************************************************************************

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Started before super.onCreate so the trace also covers the base activity setup.
    	PerformanceTracer.startTrace(this, "_load");
        super.onCreate(savedInstanceState);
        
        recentQueryStore = new SearchSuggestionsHistory(getApplicationContext());
        
        // A recreated activity restores the query and searchField from the bundle; searchField
        // falls back to "KeyWords" when the bundle has none.
        if (savedInstanceState != null) {
            query = savedInstanceState.getString("query");
            searchField = savedInstanceState.getString("searchField", "KeyWords");
        } else {
        	// With no search intent the query is the empty string and the field is "KeyWords".
        	query = getQueryFromIntent(getIntent());
        	searchField = getSearchFieldFromIntent(getIntent());
        }
        
        // Store keyword searches in the recent suggestions
        if(searchField.equals("KeyWords")) {
        	saveRecentQuery(query);
        }

        // Starts at -1, which is kept when order 10 is not used and no search orderings are
        // configured.
        long id = -1;
        GvpConfigManager.getInstance();
        List<OrderDefinition> orderDefinitionList = GvpConfigManager.getSearchOrderings();
		
        GvpConfigManager.getInstance();
        // With recommendations active, order 10 is used when the configuration accepts it
        boolean useOrderTen = false;
        // Order 10 is taken only when recommendations are active and the configuration accepts it;
        // otherwise the first configured ordering is the default.
        if (GvpConfigManager.isGeneralRecommActive()) {
            GvpConfigManager.getInstance();
            useOrderTen = GvpConfigManager.isValidOrder(10);
        }
        if (useOrderTen) {
        	id = 10L;
		} else if (orderDefinitionList != null &&  orderDefinitionList.size() > 0){
			id = orderDefinitionList.get(0).getId();
		}
    	
    	orderById = id;

        // Create pager adapter and add pager fragment
    	String title = quoteQuery(query);
    	// The adapter receives orderById after the default has been resolved, so the first search
    	// already uses that order.
    	SearchPagerAdapter adapter = new SearchPagerAdapter(fragmentManager, this, query, searchField, orderById, this, GvpConfigManager.isShowOnlySubscribedByDefault());
        addPagerFragment(title, adapter, adapter.getCount() == 1, R.layout.widget_search_filter_form);
        int page = 0;
        Intent intent = getIntent();
		// The start page comes from the "page" extra only on a search intent; any other intent
		// opens page 0.
		if (intent != null && Intent.ACTION_SEARCH.equals(intent.getAction())) {
			page = intent.getIntExtra("page", 0);
        }
		selectPage(page);
        
        showSubscribedFilterIfAllowed();
    }

    /**
     * Saves the query so the activity can be recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // searchField is saved too, so a recreated activity searches the same field again.
        outState.putString("query", query);
        outState.putString("searchField", searchField);
        super.onSaveInstanceState(outState);
    }

    /**
     * Intent to query.
     * @param intent the new search intent
     */
    @Override
    public void onNewIntent(Intent intent) {
        // setIntent keeps getIntent() in step with the latest search, which matters if onCreate
        // reads it again.
        setIntent(intent);
        query = getQueryFromIntent(intent);
        searchField = getSearchFieldFromIntent(intent);

        // Store keyword searches in the recent suggestions
        if(searchField.equals("KeyWords")) {
        	saveRecentQuery(query);
        }
        ((SearchPagerAdapter) pagerAdapter).updateViews(query, orderById, searchField, isFilterSwitchOn(), SearchMode.EXACT);
        if (isDetailFragmentShown()) {
            fragmentManager.popBackStackImmediate();
        }
        refreshActionBarTitle();
    }

    /**
     * Returns "" when the intent is not a search, but may return null if a search intent has no
     * query extra.
     */
    private static String getQueryFromIntent(Intent intent) {
        String query = "";
        if (intent != null && Intent.ACTION_SEARCH.equals(intent.getAction())) {
            query = intent.getStringExtra(SearchManager.QUERY);
        }
        return query;
    }

    /**
     * Falls back to "KeyWords" both for a non-search intent and for a search intent without the
     * extra.
     */
    private static String getSearchFieldFromIntent(Intent intent) {
        String searchField = "KeyWords";
        if (intent != null && Intent.ACTION_SEARCH.equals(intent.getAction())) {
        	searchField = intent.getStringExtra("searchField");
        	if (searchField == null) {
        		searchField = "KeyWords";
        	}
        }
        return searchField;
    }

    // *********************************************************************************************
    // PRIVATE methods
    // *********************************************************************************************

    /**
     * Add suggestion to Bdd.
     * @param query the query to save
     */
    private void saveRecentQuery(String query) {
        // recentQueryStore is set in onCreate before the first call, so this check only covers
        // calls made before that.
        if (recentQueryStore != null) {
            recentQueryStore.saveRecentQuery(query, null);
        }
    }

    /**
     * Returns the given query as an exact match indicating quotes.
     * If the query contains a quote (") the query is returned as it is (to avoid stacking quotes).
     *
     * @param query the query to quote.
     * @return the query with quotes.
     */
    private static String quoteQuery(String query) {
        // A null query gives "" instead of a pair of empty quotes. Example: abc becomes "abc",
        // while a"b is returned unchanged.
        String resQuery = "";
        if (query != null) {
            if (query.contains("\"")) {
                resQuery = query;
            } else {
                resQuery = "\"" + query + "\"";
            }
        }
        return resQuery;
    }

    /** Marks the sort order as changed. */
    void setOrderChanged() {
        // Only the flag is set here; the new order takes effect when applyFilter applies
        // pendingOrderById.
        filterChanged = true;
    }

    // *********************************************************************************************
    // NAVIGATION Callbacks
    // *********************************************************************************************

	@Override
	public final String getActionBarTitle() {
		return quoteQuery(query);
	}
	
	@Override
	public final void onPageChanged(int position) {
		ContentType browseType = ((SearchPagerAdapter) pagerAdapter).getFragment(getCurrentPage()).getBrowseType();
		AnalyticsTracker.trackSearchContentType(getApplicationContext(), query, browseType, orderById);
	}
   
    // *********************************************************************************************
    // ContentListener callbacks
    // *********************************************************************************************
    
	@Override
	public final void setFilterLayout() {
		// Builds the sort-order list from the configured search orderings each time it is called,
		// replacing orderAdapter.
		RecyclerView listView = (RecyclerView) filterForm.findViewById(R.id.filter_sorttype);
		listView.setNestedScrollingEnabled(false);
		    	 
        ArrayList<ThematicItem> thematicElements = new ArrayList<>();
        GvpConfigManager.getInstance();
        List<OrderDefinition> orderDefinitions = GvpConfigManager.getSearchOrderings();

        if(orderDefinitions != null) {
            String[] thematicsNames = getResources().getStringArray(R.array.default_orderings_array);
	        for (OrderDefinition orderDefinition : orderDefinitions) {
	        	// The ordering id indexes the default names array. Ids outside it get an empty
	        	// name but still appear in the list.
	        	int id = (int)(orderDefinition.getId());	
	        	String name = "";
	        	if ((id >= 0) && (id < thematicsNames.length))
	        		name = thematicsNames[id];
	            ThematicItem now = new ThematicItem(name, id);
	            thematicElements.add(now);
	        }
		}
		// orderById marks the entry that is currently applied as selected.
		orderAdapter = new ChannelFilterAdapter(thematicElements, orderById, new OrderChangeListener(this));

	  	ThematicHelper.setupRecyclerView(listView, orderAdapter, this);
	}
    
	@Override
	public final void onSubscriptionFilterChanged(boolean subscribedOnly) {
		((SearchPagerAdapter) pagerAdapter).updateViews(query, orderById, searchField, subscribedOnly, SearchMode.EXACT);
        trackSubscribedToggle("");
	}
	
	@Override
	public final void applyFilter() {
		// Applies the order chosen in the list and runs the search again with it.
		orderById = pendingOrderById;
		((SearchPagerAdapter) pagerAdapter).updateViews(query, orderById, searchField, isFilterSwitchOn(), SearchMode.EXACT);
	}
	
	@Override
	public final void resetFilter() {
    	// Resets the list selection to the order that is actually applied, dropping an unapplied
    	// choice.
    	if (orderAdapter!=null) { 
    		orderAdapter.selectItem(orderById, true);
    	} 
	}
	
	@Override
	public final boolean isRootScreen() {
		return false;
	}
	
	@Override
	public final void onContentUpdated() {
		refreshTabs();
	}
	
}
