/*
 * Receives the list of channels loaded by ChannelListLoader. While the presenter has a fragment,
 * the list is shown, the shared player state is applied to the active strategy again, and a
 * schedule refresh without forcing is started.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.async.ResultListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;

public final class ChannelListCallback implements ResultListener {
    final LivePlayerPresenter presenter;

    public ChannelListCallback(LivePlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object o) {

        // The task result must be an ArrayList of LiveChannel, or this cast fails.
        ArrayList<LiveChannel> result = (ArrayList<LiveChannel>) o;
        if (presenter.fragment != null) {
            presenter.fragment.showChannels(result);
            // The state is applied again after showChannels, so the strategy can mark the current
            // channel in the new list.
            presenter.applyPlayerState(presenter.playerState);
            // This call does nothing if a schedule load is already in flight, because
            // refreshSchedule checks the loading flag.
            presenter.refreshSchedule(false);
        }
    }

    @Override
    public final void onError(NetworkRequestException e) {
    }
}
