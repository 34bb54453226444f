/*
 * Handles the count request that CatalogUserCallback starts before the first page. On success it
 * stores the list's count in fragment.totalCount, which isEndReached compares with the first
 * visible item. Either way it then calls executeUserCatalogRequest with the saved session,
 * channel, title, user and flag, so the page request still runs. On failure totalCount keeps its
 * value, which is -1 at the start, so the next forced load asks for the count again.
 */
package com.melvero.mca.go.thematic.browse;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class TotalCountCallback extends GvpRequestListener {

    final BaseCatalogFragment fragment;
    final GvpRequest pageRequest;
    final GvpSession request;
    final long channelId;
    final String initialTitle;
    final User user;
    final boolean forceRefresh;

    TotalCountCallback(final BaseCatalogFragment fragment, final GvpRequest pageRequest, final GvpSession request, final long channelId, final String initialTitle, final User user, final boolean forceRefresh) {
        this.fragment = fragment;
        this.pageRequest = pageRequest;
        this.request = request;
        this.channelId = channelId;
        this.initialTitle = initialTitle;
        this.user = user;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void onSuccess(final Object data) {
        final GVPPaginatedList catalog = (GVPPaginatedList) data;
        final String message = "[getTotalCount.onGvpRequestSuccess] list[" + catalog + "]";

        // Store the total count
        if (catalog != null) {
            // A null list leaves the count unchanged, so a later forced load can ask for it again.
            // For example, a count of 250 makes isEndReached true while the first visible item is
            // below 250 and userOffer is set.
            fragment.totalCount = catalog.count;
        }

        fragment.executeUserCatalogRequest(request, channelId, initialTitle, user, forceRefresh);
    }

    @Override
    public final void onFailure(final NetworkRequestException exception) {
        final String message = "[getTotalCount.onGvpRequestFailure] " + pageRequest + " exception[" + exception.getLocalizedMessage() + "]";
        fragment.executeUserCatalogRequest(request, channelId, initialTitle, user, forceRefresh);
    }
}
