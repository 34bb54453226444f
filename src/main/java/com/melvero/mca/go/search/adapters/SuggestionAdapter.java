/*
 * Drives the search suggestion list from an in-memory MatrixCursor that merges suggested terms
 * with stored search history. updateView stores new suggestions and the typed query and rebuilds
 * the cursor; bindView bolds the query within each term, attaches a click listener that posts a
 * search event, and shows a delete button on history rows. The click and delete listeners reach
 * back into suggestedTerms, searchHistory and refreshCursor, so those fields are shared with them.
 */
package com.melvero.mca.go.search.adapters;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvero.mca.go.navigation.action.SearchQuery;
import com.melvero.mca.go.search.history.SearchHistoryReader;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import pe.movistar.go.R;

public class SuggestionAdapter extends SimpleCursorAdapter {
    /**
     * Row layout: a row index as _id, the term text, and "true" or "false" marking history terms;
     * bindView reads them by these positions.
     */
    private static final String[] COLUMNS = new String[] {
        "_id",
        "SUGGEST_TITLE",
        "SUGGEST_IN_HISTORY"
    };
    private static final StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);

    static final String TAG = SuggestionAdapter.class.getName();
    /**
     * Current suggestions; null means none were supplied, which is the only case where history
     * terms are added as rows.
     */
    List<String> suggestedTerms;
    SearchHistoryReader searchHistory;
    private MatrixCursor termCursor;
    private String query;

    /**
     * Merges terms in order, suggestions first. Example: suggestions [a, b] with history [b, c]
     * give rows a, b with b flagged, and c dropped; suggestions null with history [b, c] give rows
     * b, c, both flagged. An empty non-null list yields no rows, since only null admits history
     * terms.
     */
    private MatrixCursor buildCursor(List<String> suggestions) {
        final ArrayList<String> jointTerms = new ArrayList<String>();
        final ArrayList<Integer> historyTerms = new ArrayList<Integer>();
        // copy suggested terms to check
        if (suggestions != null && !suggestions.isEmpty()) {
            jointTerms.addAll(suggestions);
        }
        List<String> sourceTerms = searchHistory.getHistory();
        if (!sourceTerms.isEmpty()) {
            for (int i = 0; i < sourceTerms.size(); i++) {
                String termItem = sourceTerms.get(i);

                if (!jointTerms.contains(termItem) && suggestions == null) {
                    jointTerms.add(termItem);
                }
                // A history term absent from the rows adds -1, which matches no row index and so
                // flags nothing.
                historyTerms.add(jointTerms.indexOf(termItem));
            }
        }

        MatrixCursor matrixCursor = new MatrixCursor(COLUMNS);
        for (int j = 0; j < jointTerms.size(); j++) {
            String[] values = new String[COLUMNS.length];
            values[0] = Integer.toString(j);
            values[1] = jointTerms.get(j);
            values[2] = Boolean.toString(historyTerms.contains(j));
            String logMsg = "[" + "getCursor" + "]: merge terms list -> index[" + j + "] term[" + jointTerms.get(j) + "] fromHistory[" + historyTerms.contains(j) + "]";
            matrixCursor.addRow(values);
        }

        String logMsg = "[" + "getCursor" + "]: COUNT[" + matrixCursor.getCount() + "]";

        matrixCursor.close();
        return matrixCursor;
    }

    public SuggestionAdapter(Context context) {
        // A null to-array means no automatic column binding; every row view is filled by the
        // overridden bindView.
        super(context, R.layout.item_search, null, COLUMNS, null, -1000);
        searchHistory = new SearchHistoryReader(context);
        suggestedTerms = null;
        termCursor = buildCursor(suggestedTerms);
        changeCursor(termCursor);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        cursor.getString(0);
        String term = cursor.getString(1);
        boolean fromHistory = Boolean.parseBoolean(cursor.getString(2));
        // The cursor row position is passed to the click listener and reported with the tracked
        // click.
        final int position = cursor.getPosition();
        TextView textSearch = (TextView) view.findViewById(R.id.text_item_search);
        if (term != null && this.query != null) {
            String lowerCaseTerm = term.toLowerCase();
            String lowerCaseQuery = this.query.toLowerCase();
            // Matching is case-insensitive and only the first occurrence is bolded. Example: term
            // "Star Wars" and query "war" give start 5 and end 8, bolding "War".
            int start = lowerCaseTerm.indexOf(lowerCaseQuery);
            if (start >= 0) {
                int end = start + this.query.length();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(term);
                spannableStringBuilder.setSpan(boldSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textSearch.setText(spannableStringBuilder);
            }
            else {
                textSearch.setText(term);
            }
        }
        else {
            textSearch.setText(term);
        }
        // set appropriate term to each suggestion
        textSearch.setOnClickListener(new SuggestionClickListener(this, term, fromHistory, position));

        // If the term is found in search history shows delete button.
        ImageView deleteButton = (ImageView) view.findViewById(R.id.image_item_search);
        // Only rows flagged as history get a delete listener; INVISIBLE keeps the button's space
        // so row layout stays the same.
        if (fromHistory) {
            deleteButton.setOnClickListener(new DeleteClickListener(this, term));
            deleteButton.setVisibility(View.VISIBLE);
        }
        else {
            deleteButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rebuilds from the current suggestedTerms and history, so a term deleted from history
     * disappears at once; changeCursor also closes the cursor it replaces.
     */
    final void refreshCursor() {
        // crete new cursor searching searched terms and suggested terms
        termCursor = buildCursor(suggestedTerms);
        // refresh cursor in adapter
        changeCursor(termCursor);
    }

    /**
     * Whatever cursor is passed, the adapter's own termCursor is swapped in, so the rows always
     * come from buildCursor.
     */
    @Override
    public Cursor swapCursor(Cursor cursor) {
        return super.swapCursor(termCursor);
    }

    public final void updateView(List<String> suggestions, String queryText) {
        this.suggestedTerms = suggestions;
        this.query = queryText;
        String logMsg = "[" + "updateView" + "] " + "suggestedTerms["+suggestions+"] query["+queryText+"] ";
        refreshCursor();
    }

    @Override
    public int getCount() {
        // Caps the visible rows at four; six merged terms show only the first four.
        int result = super.getCount() < 4 ? super.getCount() : 4;
        String logMsg = "[" + "getCount" + "] " + result;
        return result;
    }

    final Context getContext() {
        return mContext;
    }

    /**
     * Null or empty text posts nothing; other text is trimmed before posting, so whitespace-only
     * text posts an empty query.
     */
    protected static void postSearchEvent(String text) {
        if (text != null && !text.isEmpty()) {
            EventBus.getDefault().post(new SearchQuery(text.trim()));
        }
    }
}
