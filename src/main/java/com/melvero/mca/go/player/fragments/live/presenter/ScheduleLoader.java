/*
 * A background task that loads the live channels through LiveChannelHelper from the presenter's
 * database. Its result goes to EpgLoadCallback.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import com.melvero.mca.go.player.support.LiveChannelHelper;
import com.melvero.mca.gvpclient.async.Task;

final class ScheduleLoader extends Task {
    final LivePlayerPresenter presenter;
    final boolean forceRefresh;

    ScheduleLoader(LivePlayerPresenter presenter, boolean force) {
        this.presenter = presenter;
        this.forceRefresh = force;
    }

    @Override
    public final Object run() {
        // forceRefresh is passed on unchanged. Time ticks and EPG updates pass true, while
        // ChannelListCallback passes false.
        return LiveChannelHelper.getLiveChannels(presenter.database, forceRefresh);
    }
}
