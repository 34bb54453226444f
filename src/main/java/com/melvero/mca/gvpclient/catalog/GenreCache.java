/*
 * Holds a static map from numeric genre id to genre name, which GenreLoadCallback fills after load
 * runs a paginated GenreRequest. Lookups turn id strings into Genre objects that carry only the
 * name, and they return null until the map has entries. clear drops the map so that the next load
 * fetches it again.
 */
package com.melvero.mca.gvpclient.catalog;

import android.util.LongSparseArray;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.Genre;
import com.melvero.mca.gvpclient.request.base.SearchDefaults;
import com.melvero.mca.gvpclient.catalog.request.GenreRequest;
import com.melvero.mca.gvpclient.util.GvpStrings;

import java.util.ArrayList;
import java.util.List;

public class GenreCache {
    public static final String TAG = "x";
    static LongSparseArray<String> genreNames;

    public static void load(GvpConfiguration configuration) {
        // A fetch starts only when the map is missing or empty, so repeated calls after a
        // successful load cost nothing.
        if (genreNames == null || genreNames.size() == 0) {
            GVPClient.executePaginated(new GenreRequest(configuration, SearchDefaults.LIMIT_LARGE), 3600L, true, new GenreLoadCallback());
        }
    }

    public static List<Genre> getGenres(List<String> pids) {
        if (pids != null && !pids.isEmpty() && genreNames != null && genreNames.size() != 0) {
            List<Long> ids = new ArrayList<>();
            for (String pid : pids) {
                // parseDigitsToLong reduces each id string to a long before the lookup.
                ids.add(GvpStrings.parseDigitsToLong(pid));
            }
            return resolveGenres(ids);
        }
        return null;
    }

    public static List<Genre> getGenresByIds(String pids) {
        if (pids == null || genreNames == null || genreNames.size() == 0) {
            return null;
        }
        return resolveGenres(GvpStrings.splitToLongs(pids));
    }

    private static List<Genre> resolveGenres(List<Long> pids) {
        if (pids == null || pids.isEmpty() || genreNames == null || genreNames.size() == 0) {
            return null;
        }
        List<Genre> genres = new ArrayList<>();
        for (Long pid : pids) {
            Genre genre = new Genre();
            // An id absent from the map still yields a Genre, with a null name: ids [12, 99] with
            // only 12 cached give two genres, and the second has no name.
            genre.name = genreNames.get(pid);
            genres.add(genre);
        }
        return genres;
    }

    public static void clear() {
        if (genreNames != null) {
            genreNames.clear();
            genreNames = null;
        }
    }
}
