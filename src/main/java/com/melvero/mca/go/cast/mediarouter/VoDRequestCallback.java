/*
 * Receives the result of the movie request that VoDSessionCallback issues. On success the
 * SimpleItem is turned into a PlayableItem and posted as a media detail event, typed TRAILER when
 * autoPlay is set and MOVIE otherwise, and then the dialog is dismissed. A null result or a
 * failure leaves the dialog open.
 */
package com.melvero.mca.go.cast.mediarouter;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.playable.PlayableItem;
import com.melvero.mca.go.eventbus.dispatchers.MediaEventPoster;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.request.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class VoDRequestCallback extends GvpRequestListener {
    final CastControllerDialog dialog;
    /**
     * Holds the trailer flag read in CoverClickListener; here it only selects TRAILER versus
     * MOVIE.
     */
    final boolean autoPlay;

    VoDRequestCallback( CastControllerDialog dialog, boolean autoPlay )
    {
        this.dialog = dialog;
        this.autoPlay = autoPlay;
    }

    @Override
    public final void onSuccess( Object result )
    {
        // The result is expected to be a SimpleItem; any other type throws ClassCastException at
        // this cast.
        SimpleItem item = (SimpleItem)result;
        if (item != null) {
            MediaEventPoster.postMediaDetail(PlayableItem.fromSimpleItem(item), autoPlay ? MediaType.TRAILER : MediaType.MOVIE, AnalyticsTracker.NULL_VALUE, AnalyticsTracker.NULL_VALUE, AnalyticsEvent2.UNKNOWN);
            dialog.dismiss();
        }

    }

    @Override
    public final void onFailure( NetworkRequestException e )
    {
        String tag = CastControllerDialog.TAG;
        String msg = "[showVoDPlayer.onGvpRequestFailure] Exception: " + e.getMessage();
    }
}
