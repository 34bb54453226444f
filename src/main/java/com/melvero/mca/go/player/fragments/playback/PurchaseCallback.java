/*
 * Session listener that captures an item id, product type, tag type and an extra object. Once a
 * session is ready, it passes them together with the session to purchaseAndPlay.
 */
package com.melvero.mca.go.player.fragments.playback;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class PurchaseCallback implements SessionListener
{
    final VodPlayerFragment owner;
    final long itemId;
    final ProductType productType;
    final TagType tagType;
    /**
     * Typed as Object and passed through to purchaseAndPlay without being read here.
     */
    final Object extra;

    PurchaseCallback( VodPlayerFragment owner, long itemId, ProductType productType, TagType tagType, Object extra )
    {
        this.owner = owner;
        this.itemId = itemId;
        this.productType = productType;
        this.tagType = tagType;
        this.extra = extra;
    }

    @Override
    public final void onSessionError( NetworkRequestException exception )
    {
        // A session error takes no action in this listener.
        String tag = VodPlayerFragment.TAG;
    }

    @Override
    public final void onSessionReady( GvpSession session )
    {
        String tag = VodPlayerFragment.TAG;
        VodPlayerFragment.purchaseAndPlay( owner, session, itemId, productType, tagType, extra );
    }
}
