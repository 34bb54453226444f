/*
 * A background task that reads the subscribed channels from the presenter's EpgDataSource. Its
 * result goes to ChannelListCallback.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.async.Task;

import java.util.ArrayList;

public final class ChannelListLoader extends Task {
    final LivePlayerPresenter presenter;

    public ChannelListLoader(LivePlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object run() {
        // The result is typed as Object for Task, and the listener casts it back to
        // ArrayList<LiveChannel>.
        return (ArrayList<LiveChannel>) presenter.database.getSubscribedChannels();
    }
}
