/*
 * Session listener that has the fragment request a heartbeat with a ready session. A session error
 * goes to the hosting activity, cast to SessionListener.
 */
package com.melvero.mca.go.player.fragments.playback;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class RelayCallback implements SessionListener
{
    final VodPlayerFragment owner;

    RelayCallback( VodPlayerFragment owner )
    {
        this.owner = owner;
    }

    @Override
    public final void onSessionError( NetworkRequestException exception )
    {
        String tag = VodPlayerFragment.TAG;
        // When the fragment has no activity, the error is dropped.
        if (owner.getActivity() != null)
        {
            ((SessionListener)owner.getActivity()).onSessionError(exception);
        }
    }

    @Override
    public final void onSessionReady( GvpSession session )
    {
        String tag = VodPlayerFragment.TAG;
        owner.requestHeartbeat( session );
    }
}
