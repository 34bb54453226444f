package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.Counter;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

/**
 * Handles the first page of a paginated listing and, if more items exist, starts one request per
 * remaining page.
 */
final class PaginatedFirstPageCallback extends GvpRequestListener<GVPPaginatedList>
{
    final EpgDataSource database;
    final String cacheKey;
    final GvpRequestListener callback;
    final Counter request;
    final String pageCacheKey;
    final boolean cacheResults;
    final long timeout;

    PaginatedFirstPageCallback(final EpgDataSource database, final String requestCacheKey2,
                               final GvpRequestListener callback, final Counter request,
                               final String initialCacheKey, final long timeout, final boolean cacheResults)
    {
        this.database = database;
        this.cacheKey = requestCacheKey2;
        this.callback = callback;
        this.request = request;
        this.pageCacheKey = initialCacheKey;
        this.timeout = timeout;
        this.cacheResults = cacheResults;
    }

    @SuppressWarnings({"rawtypes"})
    @Override
    public final void onSuccess(final GVPPaginatedList gvpPaginatedList)
    {
        final String msg0 = "[executePaginated] first page! " + gvpPaginatedList.list.size() + "/" + gvpPaginatedList.count + " " + request;
        // The first-page key gets the server time, marking that page as finished.
        GVPClient.insertPaginatedRequest(database, cacheKey, GvpConfiguration.getServerTime());
        callback.onPageSuccess(gvpPaginatedList);
        // Items received so far; later pages add to this until it equals count.
        gvpPaginatedList.paginatedCount = gvpPaginatedList.list.size();
        int limit = gvpPaginatedList.limit;
        // A limit of 0 in the response falls back to the request's own counter value.
        limit = (limit == 0) ? request.getValue() : limit;

        // If everything is in the first page
        if (gvpPaginatedList.paginatedCount == gvpPaginatedList.count || limit == 0)
        {
            GVPClient.insertPaginatedRequest(database, this.pageCacheKey, GvpConfiguration.getServerTime());
            callback.onSuccess(gvpPaginatedList);
        }
        else
        {
            int counterValue = request.getValue();
            // Page size is the smaller of the request's counter and the server limit, e.g. counter
            // 20, limit 50, count 120 gives requests at offsets 20, 40, 60, 80 and 100.
            int incrementalLimit = counterValue > 0 ? Math.min(counterValue, limit) : limit;
            request.setValue(incrementalLimit);
            // Guards the case where one page already covers the total count.
            if (incrementalLimit >= gvpPaginatedList.count)
            {
                GVPClient.insertPaginatedRequest(database, this.pageCacheKey, GvpConfiguration.getServerTime());
                callback.onSuccess(gvpPaginatedList);
                return;
            }

            // The loop needs a positive step; it relies on incrementalLimit being above 0, which
            // the limit check above leads to in most cases.
            for (int offset = incrementalLimit; offset < gvpPaginatedList.count; offset = offset + incrementalLimit)
            {
                try
                {
                    // Each page runs on a clone so the offsets do not overwrite each other on the
                    // shared request.
                    final Counter requestClone = (Counter) request.clone();
                    requestClone.advance(offset);
                    GVPClient.getNextPage(database, (GvpRequest) requestClone, this.pageCacheKey, this.timeout, this.cacheResults,
                            gvpPaginatedList, this.callback);

                }
                catch (final CloneNotSupportedException e)
                {
                    final String msg = "[executePaginated] " + e.getMessage() + " " + this.request;
                }
            }
        }
    }

    @Override
    public final void onFailure(final NetworkRequestException exception)
    {
        GVPClient.insertPaginatedRequest(database, cacheKey, 0L);
        callback.onPageFailure();
        callback.onFailure(exception);
    }
}
