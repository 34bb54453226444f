/*
 * Session listener for the playback heartbeat. A ready session schedules the fragment's
 * resumeRunnable after the configured interval, and a session error is forwarded to the hosting
 * activity, which is cast to SessionListener.
 */
package com.melvero.mca.go.player.fragments.playback;

import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class HeartbeatCallback implements SessionListener
{
    final VodPlayerFragment owner;

    HeartbeatCallback( VodPlayerFragment owner )
    {
        this.owner = owner;
    }

    @Override
    public final void onSessionError( NetworkRequestException exception )
    {
        String tag = VodPlayerFragment.TAG;
        if ( owner.getActivity() != null )
        {
            ( ( SessionListener ) owner.getActivity() ).onSessionError( exception );
        }
    }

    @Override
    public final void onSessionReady( GvpSession session )
    {
        String tag = VodPlayerFragment.TAG;
        VodPlayerFragment fragment = owner;

        if ( session != null )
        {
            // The interval is in seconds, so 30 becomes 30 * 1000 = 30000 ms, with the long cast
            // done before multiplying. A value of 0 or less, or a null session, schedules nothing.
            int heartbeatInterval = GvpConfiguration.getSettings().playbackHeartbeatInterval;
            if ( heartbeatInterval > 0 )
                fragment.getDelayHandler().postDelayed( fragment.resumeRunnable, ( long ) heartbeatInterval * 1000L );
        }

    }
}
