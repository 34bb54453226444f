/*
 * Background task that replaces the stored live channels with a freshly fetched list and returns
 * the ids of the new channels that were not among the view's ids before. It takes a snapshot of
 * the view ids, deletes channels that are stale relative to the fetch time, records which new
 * channels are subscribed, saves all channels, then compares the result against the snapshot.
 */
package com.melvero.mca.gvpclient.livesync;

import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.async.Task;

import java.util.ArrayList;
import java.util.List;

final class StoreLiveChannelsTask extends Task {

    final ChannelSyncManager manager;
    final long fetchTime;
    final List<? extends LiveChannel> channels;

    StoreLiveChannelsTask(ChannelSyncManager manager, long fetchTime, List<? extends LiveChannel> channels) {
        this.manager = manager;
        this.fetchTime = fetchTime;
        this.channels = channels;
    }

    @Override
    public final Object run() {
        // Taken before any write, so the later comparison is against the state before this sync.
        List<Long> previousActiveChannels = manager.database.getChannelIdsForView(false);
        manager.database.deleteStaleChannels(fetchTime);
        List<Long> subscribed = new ArrayList<>();
        for (LiveChannel channel : channels) {
            if (channel.isSubscribed()) {
                subscribed.add(channel.id);
            }
        }
        manager.database.insertSubscribedChannels(subscribed);
        // Store live channels
        manager.database.saveChannels(channels, fetchTime);
        List<Long> newActiveChannels = new ArrayList<>();
        for (LiveChannel channel : channels) {
            // contains on a List is a linear scan, so this comparison costs the number of channels
            // times the number of previous ids.
            if (!previousActiveChannels.contains(channel.id)) {
                newActiveChannels.add(channel.id);
            }
        }
        return newActiveChannels;
    }
}
