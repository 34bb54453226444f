/*
 * Content provider that stores recent search queries in query-only mode; its authority must match
 * the one used by SearchSuggestionsHistory and SearchHistoryReader.
 */
package com.melvero.mca.go.search.provider;

import android.content.SearchRecentSuggestionsProvider;

public class SearchSuggestionsProvider extends SearchRecentSuggestionsProvider {
    private final static String TAG = SearchSuggestionsProvider.class.getSimpleName();

    public SearchSuggestionsProvider() {
        setupSuggestions("pe.movistar.go.searchsuggestionsprovider", DATABASE_MODE_QUERIES);
    }
}
