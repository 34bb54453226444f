/*
 * Handles the movie response for MediaRequestCallback. On success the SimpleItem becomes the
 * fragment's PlayableItem, playback is marked local when the item is downloaded, and playback
 * starts. On failure the playback error is shown.
 */
package com.melvero.mca.go.player.fragments.playback;

import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class MediaItemResponse extends GvpRequestListener
{
    final MediaRequestCallback owner;

    MediaItemResponse( MediaRequestCallback owner )
    {
        this.owner = owner;
    }

    @Override
    public final void onSuccess( Object obj )
    {
        // Replaces playableItem before startPlayback runs, so playback reads the fresh item.
        owner.owner.playableItem = PlayableItem.fromSimpleItem( ( SimpleItem ) obj );
        owner.owner.isLocalPlayback = owner.owner.playableItem.isDownloaded();
        owner.owner.startPlayback();
    }

    @Override
    public final void onFailure( NetworkRequestException exception )
    {
        owner.owner.showPlaybackError();
    }
}
