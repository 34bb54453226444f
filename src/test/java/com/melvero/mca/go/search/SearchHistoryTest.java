package com.melvero.mca.go.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;

import com.melvero.mca.go.search.history.SearchHistoryReader;
import com.melvero.mca.go.search.provider.SearchSuggestionsHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Recent searches: stored through the app's provider, the 20 newest kept, and cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchHistoryTest {

    @Test
    public void keepsTheTwentyNewestQueriesUntilCleared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SearchSuggestionsHistory history = new SearchSuggestionsHistory(context);
        SearchHistoryReader reader = new SearchHistoryReader(context);
        // Twenty-two queries so that exactly two are cut: the twenty newest are 3 to 22, and 1 and
        // 2 go.
        for (int i = 1; i <= 22; i++) {
            history.saveRecentQuery("query " + i, null);
            // Each save runs on its own thread, so the next save starts only after this one is
            // visible and trimmed. Otherwise the save times, and so which two queries drop out,
            // could interleave.
            awaitSaved(reader, "query " + i);
        }
        List<String> terms = reader.getHistory();
        assertEquals(20, terms.size());
        assertTrue(terms.toString(), terms.contains("query 22"));
        assertFalse(terms.contains("query 1") || terms.contains("query 2"));

        assertTrue(reader.clearHistory());
        assertTrue(reader.getHistory().isEmpty());
        // Clearing an already empty history reports false.
        assertFalse(reader.clearHistory());
    }

    /** Each query is saved on a worker thread of its own, which then cuts the history to its 20 newest. */
    private static void awaitSaved(SearchHistoryReader reader, String query) throws InterruptedException {
        // Waits for the query to show up and for the trim to have run. It tries up to 500 times
        // with 5 ms sleeps, about 2.5 s, and then goes on without failing.
        for (int i = 0; i < 500 && !(reader.getHistory().contains(query) && reader.getHistory().size() <= 20); i++) {
            Thread.sleep(5);
        }
        SystemClock.sleep(10); // the next query gets a later save time (the clock is Robolectric's)
    }
}
