/*
 * Receives the result of the user lookup started by executeCatalogRequest and picks the next
 * request. When the fragment's total count is still unknown and forceRefresh is set, it first runs
 * a count request, and its TotalCountCallback continues the chain afterwards. Otherwise it goes
 * straight to executeUserCatalogRequest. onError follows the same two paths with a null user, so
 * the catalog still loads, but without the user's offer, id or subscriptions filter.
 */
package com.melvero.mca.go.thematic.browse;

import com.melvero.mca.go.cache.listener.UserCallback;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.request.GvpRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class CatalogUserCallback implements UserCallback {

    final BaseCatalogFragment fragment;
    final GvpSession request;
    final long channelId;
    final String initialTitle;
    final boolean forceRefresh;

    CatalogUserCallback(final BaseCatalogFragment fragment, final GvpSession request, final long channelId, final String initialTitle, final boolean forceRefresh) {
        this.fragment = fragment;
        this.request = request;
        this.channelId = channelId;
        this.initialTitle = initialTitle;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void onError(final NetworkRequestException exception) {
        // totalCount starts at -1 and changes only when TotalCountCallback stores a count. For
        // example, totalCount -1 with forceRefresh true goes to the count request, while
        // totalCount 40 skips it.
        if (fragment.totalCount < 0 && forceRefresh) {
            final GvpRequest catalogRequest = fragment.createCatalogRequest(request, channelId, initialTitle, null);
            GVPClient.executeRequest(catalogRequest, new TotalCountCallback(fragment, catalogRequest, request, channelId, initialTitle, null, forceRefresh), 60 * 60 * 1000);
        } else {
            fragment.executeUserCatalogRequest(request, channelId, initialTitle, null, forceRefresh);
        }

    }

    @Override
    public final void onUserLoaded(final User user) {
        if (fragment.totalCount < 0 && forceRefresh) {
            // The user is passed on so the count request and the later page request share the same
            // commercial offer.
            final GvpRequest catalogRequest = fragment.createCatalogRequest(request, channelId, initialTitle, user);
            GVPClient.executeRequest(catalogRequest, new TotalCountCallback(fragment, catalogRequest, request, channelId, initialTitle, user, forceRefresh), 60 * 60 * 1000);
        } else {
            fragment.executeUserCatalogRequest(request, channelId, initialTitle, user, forceRefresh);
        }
    }
}
