/*
 * Second step of the VoD flow started by a cover click. When GVPClient reports a ready session, it
 * issues a MovieRequest for the stored content id and passes the dialog and trailer flag on to
 * VoDRequestCallback. A session error issues no request and leaves the dialog open.
 */
package com.melvero.mca.go.cast.mediarouter;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.request.media.MovieRequest;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class VoDSessionCallback implements SessionListener {
    final CastControllerDialog dialog;
    final long contentId;
    final boolean autoPlay;

    VoDSessionCallback( CastControllerDialog dialog, long contentId, boolean autoPlay )
    {
        this.dialog = dialog;
        this.contentId = contentId;
        this.autoPlay = autoPlay;
    }

    @Override
    public final void onSessionError( NetworkRequestException e )
    {
        String tag = CastControllerDialog.TAG;
        String msg = "[showVoDPlayer.onSessionRequestFailure] Exception: " + e;
    }

    @Override
    public final void onSessionReady( GvpSession session )
    {
        String msg = "[showVoDPlayer] vodId[" + contentId + "]";

        // The request is built on the session just readied, and its result goes to
        // VoDRequestCallback.
        GVPClient.executeRequestWithListener(new MovieRequest(session, contentId), new VoDRequestCallback(dialog, autoPlay));
    }
}
