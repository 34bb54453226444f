/*
 * Removes one term from the search history when its delete button is tapped, then rebuilds the
 * adapter's suggestion rows.
 */
package com.melvero.mca.go.search.adapters;

import android.view.View;

import com.melvero.mca.go.search.history.SearchHistoryReader;

final class DeleteClickListener
        implements View.OnClickListener {

    final SuggestionAdapter adapter;

    final String title;

    DeleteClickListener(SuggestionAdapter paramSuggestionAdapter, String paramString) {
        this.adapter = paramSuggestionAdapter;
        this.title = paramString;
    }

    @Override
    public final void onClick(View paramView) {
        String logMsg = "[delete]: " + this.title;
        SearchHistoryReader historyReader = this.adapter.searchHistory;
        String query = "display1 LIKE ?";
        logMsg = "[delete]: " + "query [" + title + "] ";
        // The title goes in as a bound selection argument against the display1 column, and the
        // resolver returns how many rows it removed.
        int rowsDeleted = historyReader.resolver.delete(SearchHistoryReader.suggestionsUri, query, new String[]{title});
        // The in-memory list and cursor are updated only when exactly one row was removed; zero or
        // several rows leave the display untouched.
        if (rowsDeleted == 1) {
            if (this.adapter.suggestedTerms != null) {
                this.adapter.suggestedTerms.remove(title);
            }
            this.adapter.refreshCursor();
        }
    }
}
