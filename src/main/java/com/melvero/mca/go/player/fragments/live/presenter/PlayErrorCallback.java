/*
 * Reacts to the GVP session outcome before playback. A ready session continues to
 * requestUserAndPlay with the long given at construction, while a session error is reported, stops
 * the player and is forwarded to the activity.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import android.app.Activity;

import com.melvero.mca.go.events.AnalyticsEvent2;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class PlayErrorCallback implements SessionListener
{
    final LiveLocalPresenter presenter;

    final long startedAt;

    PlayErrorCallback (final LiveLocalPresenter localPresenter, final long l)
    {
        presenter = localPresenter;
        startedAt = l;
    }

    @Override
    public final void onSessionError (final NetworkRequestException networkRequestException)
    {
        // The analytics error carries the exception code and the exception message prefixed with
        // "Play: ".
        presenter.eventTracker.reportErrorEvent(AnalyticsEvent2.PLAYER_ERROR_GVP, networkRequestException.getCode(), (new StringBuilder()).append("Play: ").append(networkRequestException.getMessage()).toString());
        presenter.stopPlayer();
        final Activity activity = presenter.getActivity();
        // When an activity is present, it must implement SessionListener, or the cast throws
        // ClassCastException.
        if (activity != null)
        {
            ((SessionListener)activity).onSessionError(networkRequestException);
        }
    }

    @Override
    public final void onSessionReady (final GvpSession gvpSession)
    {
        LiveLocalPresenter.requestUserAndPlay(presenter, gvpSession, startedAt);
    }
}
