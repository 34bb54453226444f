/*
 * Handles the result of a ScheduleLoader task: it shows the refreshed channels, applies the player
 * state again, and always clears the presenter's loading flag.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.async.ResultListener;
import com.melvero.mca.gvpclient.throwables.request.NetworkRequestException;

import java.util.ArrayList;

final class EpgLoadCallback implements ResultListener {
    final LivePlayerPresenter presenter;

    EpgLoadCallback(LivePlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object o) {
        // The result of LiveChannelHelper.getLiveChannels is expected to be an ArrayList of
        // LiveChannel.
        ArrayList<LiveChannel> result = (ArrayList<LiveChannel>) o;
        if (presenter.fragment != null) {
            presenter.fragment.showChannels(result);
            presenter.applyPlayerState(presenter.playerState);
        }
        // The flag is cleared even when the fragment is null, so refreshSchedule can start later
        // loads.
        presenter.loading = false;
    }

    @Override
    public final void onError(NetworkRequestException e) {
        // A failed load also clears the flag. Otherwise every later refreshSchedule call would be
        // skipped.
        presenter.loading = false;
    }

}
