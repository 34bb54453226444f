/*
 * Continues playback once the user load finishes, passing the session, user and channel id to
 * startPlayback on both outcomes, so a failed user load does not block playback.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

final class UserCallback implements com.melvero.mca.go.cache.listener.UserCallback
{
    final GvpSession request;

    final long channelId;

    final LiveLocalPresenter presenter;

    UserCallback (final LiveLocalPresenter localPresenter, final GvpSession gvpSession, final long l)
    {
        presenter = localPresenter;
        request = gvpSession;
        channelId = l;
    }

    @Override
    public final void onUserLoaded (final User user)
    {
        LiveLocalPresenter.startPlayback(presenter, request, user, channelId);
    }

    @Override
    public final void onError (final NetworkRequestException networkRequestException)
    {
        // On failure a new User with id -1 is passed instead, and downstream code receives it in
        // place of a loaded user.
        User user1 = new User();
        user1.id = -1L;
        final User user = user1;
        LiveLocalPresenter.startPlayback(presenter, request, user, channelId);
    }
}
