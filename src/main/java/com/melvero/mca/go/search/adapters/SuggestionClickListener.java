/*
 * Handles a tap on a suggestion row: it records a search-help analytics event with the term, its
 * row position and its source, then posts the term as a search query through the adapter.
 */
package com.melvero.mca.go.search.adapters;

import android.view.View;

import com.melvero.mca.go.analytics.AnalyticsTracker;

final class SuggestionClickListener
        implements View.OnClickListener {

    final SuggestionAdapter adapter;

    final String title;

    final boolean fromHistory;

    final int position;

    SuggestionClickListener(SuggestionAdapter paramSuggestionAdapter, String paramString, boolean paramBoolean, int paramInt) {
        this.adapter = paramSuggestionAdapter;
        this.title = paramString;
        this.fromHistory = paramBoolean;
        this.position = paramInt;
    }

    @Override
    public final void onClick(View paramView) {
        String logMsg = "[" + "onClick" + "]: " + "title " + this.title;
        // The source label is "history" for rows flagged from search history and "suggestion" for
        // all others.
        String from = "suggestion";
        if (this.fromHistory) {
            from = "history";
        }
        AnalyticsTracker.trackSearchHelp(this.adapter.getContext(), this.title, this.position, from);
        SuggestionAdapter.postSearchEvent(this.title);
    }
}
