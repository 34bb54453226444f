/*
 * Supplies the user cached in UserManager as the result of an asynchronous task, reading the
 * static field when the task runs rather than at construction.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import com.melvero.mca.go.cache.UserManager;
import com.melvero.mca.gvpclient.async.Task;

final class SessionProvider extends Task
{
    final LiveLocalPresenter presenter;

    SessionProvider (final LiveLocalPresenter localPresenter)
    {
        super();
        presenter = localPresenter;
    }

    @Override
    public final Object run ()
    {
        return UserManager.user;
    }
}
