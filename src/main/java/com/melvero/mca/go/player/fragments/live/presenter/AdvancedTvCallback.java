/*
 * Turns the outcome of a service check into the presenter's player mode. A positive result selects
 * the advanced TV live mode, while a negative result or a failure falls back to plain live.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import com.melvero.mca.go.f.e.service.listener.ServiceCheckListener;
import com.melvero.mca.go.player.ui.mode.PlayerMode;

final class AdvancedTvCallback implements ServiceCheckListener
{
    final LiveLocalPresenter presenter;

    AdvancedTvCallback (final LiveLocalPresenter localPresenter)
    {
        presenter = localPresenter;
    }

    @Override
    public final void onFailure ()
    {
        LiveLocalPresenter.applyPlayerMode(presenter, PlayerMode.LIVE);
    }

    @Override
    public final void onResult (final boolean flag)
    {
        LiveLocalPresenter.applyPlayerMode(presenter, flag ? PlayerMode.LIVE_ADVANCED_TV : PlayerMode.LIVE);
    }
}
