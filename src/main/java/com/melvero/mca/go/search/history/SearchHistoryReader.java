/*
 * Reads the recent search terms stored by the app's search-suggestions content provider, and can
 * wipe them. The constructor takes the ContentResolver and assigns both content URIs. The URIs are
 * static and shared by every instance, so an instance must be built before either method runs.
 * getHistory queries the suggest-query URI, and clearHistory deletes the rows under the
 * suggestions URI.
 */
package com.melvero.mca.go.search.history;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Read or clear search history
 */
public class SearchHistoryReader {
    private static final String TAG = "a";
    private static Uri searchQueryUri;
    public static Uri suggestionsUri;
    public ContentResolver resolver;

    public SearchHistoryReader(Context context) {
        this.resolver = context.getContentResolver();
        searchQueryUri = Uri.parse("content://pe.movistar.go.searchsuggestionsprovider/search_suggest_query");
        suggestionsUri = Uri.parse("content://pe.movistar.go.searchsuggestionsprovider/suggestions");
    }

    /**
     * Query for history terms
     */
    public final List<String> getHistory() {
        String suggest_text_1 = SearchManager.SUGGEST_COLUMN_TEXT_1;
        String[] projection = new String[]{
                SearchManager.SUGGEST_COLUMN_QUERY
        };
        List<String> historyTerms = new ArrayList<>();
        Cursor c = resolver.query(searchQueryUri, projection, " ?", new String[]{""}, null);
        // A null cursor gives an empty list; otherwise the cursor is closed once every row has
        // been read.
        if (c != null) {
            while (c.moveToNext()) {
                historyTerms.add(c.getString(c.getColumnIndex(suggest_text_1)));
            }
            c.close();
        }
        return historyTerms;
    }

    /**
     * Removes all suggestions (recent queries) from the suggestions database.
     */
    public final boolean clearHistory() {
        boolean bValue = false;
        int iNumDeletions = resolver.delete(suggestionsUri, null, null);
        // True only when at least one row was deleted, so clearing an already empty history
        // returns false.
        if (iNumDeletions != 0) {
            bValue = true;
        }
        return bValue;
    }
}
