/*
 * Fills GenreCache when the paginated genre request succeeds, replacing the whole map with one
 * entry per genre, keyed by the pid parsed to a long and valued by its title.
 */
package com.melvero.mca.gvpclient.catalog;

import android.util.LongSparseArray;

import com.melvero.mca.gvpclient.model.itaas.ItaasGenre;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;
import com.melvero.mca.gvpclient.util.GvpStrings;

final class GenreLoadCallback extends GvpRequestListener {
    GenreLoadCallback() {
    }

    @Override
    public final void onSuccess(Object genreList) {
        GVPPaginatedList<ItaasGenre> list = (GVPPaginatedList) genreList;
        String str = GenreCache.TAG;
        if (list.list != null && list.list.size() > 0) {
            // An empty or missing page leaves any previous map in place; otherwise a new map
            // replaces it instead of merging into it.
            GenreCache.genreNames = new LongSparseArray<>(list.list.size());
            for (ItaasGenre itaasGenre : list.list) {
                GenreCache.genreNames.put(GvpStrings.parseDigitsToLong(itaasGenre.pid), itaasGenre.title);
            }
        }
    }

    @Override
    public final void onFailure(NetworkRequestException requestException) {
        // A failure changes nothing, so an unloaded cache stays empty and the next load call
        // requests again.
        String str = GenreCache.TAG;
    }
}
