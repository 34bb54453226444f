/*
 * Saves recent search queries through the platform's SearchRecentSuggestions in query-only mode,
 * against the same authority the suggestions provider registers, and caps how many are kept.
 */
package com.melvero.mca.go.search.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.SearchRecentSuggestions;

/**
 * Search suggestions history limited to 20 items
 */
public class SearchSuggestionsHistory extends SearchRecentSuggestions {
    private static final String TAG = "a";

    private int historyLimit = 20;

    public SearchSuggestionsHistory(Context context) {
        this(context, "pe.movistar.go.searchsuggestionsprovider");
    }

    private SearchSuggestionsHistory(Context context, String authority) {
        super(context, authority, SearchSuggestionsProvider.DATABASE_MODE_QUERIES);
    }

    @Override
    protected void truncateHistory(ContentResolver cr, int maxEntries) {
        // Ignores the maxEntries passed in and always trims to historyLimit, so at most 20 recent
        // queries remain.
        super.truncateHistory(cr, historyLimit);
    }
}
