/*
 * Starts the related-content load once the user lookup finishes. A loaded user and an error both
 * call loadRelatedContents with the stored ids and content types. On error the user is null, so
 * the request is built without user id or commercial offer.
 */
package com.melvero.mca.go.relatedcontent;

import com.melvero.mca.go.cache.listener.UserCallback;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

public final class RelatedContentUserCallback implements UserCallback {

    final RelatedContentLoader loader;

    final String contentId;
    /**
     * Forwarded as the loader's programId argument, which also decides which item the response
     * filter drops.
     */
    final String categoryId;
    final ItaasContentType[] contentTypes;

    public RelatedContentUserCallback(RelatedContentLoader loader, String contentId, String categoryId, ItaasContentType[] contentTypes) {
        this.loader = loader;

        this.contentId = contentId;
        this.categoryId = categoryId;
        this.contentTypes = contentTypes;
    }

    @Override
    public final void onError(NetworkRequestException exception) {
        loader.loadRelatedContents(contentId, categoryId, contentTypes, null);
    }

    @Override
    public final void onUserLoaded(User user) {
        loader.loadRelatedContents(contentId, categoryId, contentTypes, user);
    }
}
