/*
 * Handles the response for one page after the first in a paginated listing. Each instance shares
 * one GVPPaginatedList with its sibling pages, adds its page to the running count, and optionally
 * inserts the items. The instance that brings paginatedCount up to count reports the whole list.
 * It also records the page row, and the base row at completion, through
 * GVPClient.insertPaginatedRequest.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.database.EpgDataSource;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

@SuppressWarnings({"rawtypes"})
final class NextPageCallback extends GvpRequestListener
{
    final GvpRequest request;
    final EpgDataSource database;
    final String cacheKey;
    final GvpRequestListener callback;
    // Holds the server time that getNextPage captured when the page was sent; it is written as the
    // row timestamp, not used as a timeout.
    final long timeout;
    final GVPPaginatedList paginatedList;
    final boolean accumulate;
    final String finalCacheKey;

    NextPageCallback(final GvpRequest request, final EpgDataSource database,
                     final String cacheKey, final GvpRequestListener callback,
                     long timeout, final GVPPaginatedList paginatedList,
                     final boolean accumulate, final String finalCacheKey)
    {
        this.request = request;
        this.database = database;
        this.cacheKey = cacheKey;
        this.callback = callback;
        this.timeout = timeout;
        this.paginatedList = paginatedList;
        this.accumulate = accumulate;
        this.finalCacheKey = finalCacheKey;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(Object object)
    {
        GVPPaginatedList resultPage = (GVPPaginatedList) object;
        final String msg = "[getNextPage.onGvpRequestSuccess] " + this.request.toString();
        // Marks this page row as done with its send time.
        GVPClient.insertPaginatedRequest(database, this.cacheKey, this.timeout);
        callback.onPageSuccess(resultPage);
        if (resultPage != null && resultPage.list != null && paginatedList != null)
        {
            // Counted even when accumulate is false, so completion is still detected without
            // storing the items.
            paginatedList.paginatedCount += resultPage.list.size();
            if (accumulate)
            {
                synchronized (paginatedList.list)
                {
                    // The insert index is clamped because pages can arrive out of order. Example:
                    // with 10 items held, the offset 20 page goes in at min(20, 10) = 10; the
                    // offset 10 page then goes in at 10, before it, which restores the order. The
                    // lock guards against page callbacks running at the same time.
                    paginatedList.list.addAll(Math.min(resultPage.offset, paginatedList.list.size()), resultPage.list);
                }
            }
        }
        // Check if this was the last page to be fetched.
        final boolean finished = paginatedList.paginatedCount == paginatedList.count;
        if (finished)
        {
            // The base row gets the timestamp only when the listing is complete.
            GVPClient.insertPaginatedRequest(database, this.finalCacheKey, this.timeout);
            callback.onSuccess(paginatedList);
        }
    }

    @Override
    public final void onFailure(NetworkRequestException exception)
    {
        final String msg = "[getNextPage.onGvpRequestSuccess] " + exception.getMessage() + " " + this.request.toString();
        // Resets the page row to 0, marking it as not fetched.
        GVPClient.insertPaginatedRequest(database, this.cacheKey, 0L);
        // The page failure is reported, and the overall callback is told the listing failed.
        callback.onPageFailure();
        callback.onFailure(exception);
    }
}
