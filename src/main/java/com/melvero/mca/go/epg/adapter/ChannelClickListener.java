/*
 * Handles a click on a guide channel row by opening the channel's VOD channel. EpgChannelAdapter
 * creates it with both ids already parsed, and -1 means an id is absent.
 */
package com.melvero.mca.go.epg.adapter;

import android.view.View;

import com.melvero.mca.go.common.launcher.ChannelLauncher;
import com.melvero.mca.gvpclient.model.LiveChannel;

final class ChannelClickListener implements View.OnClickListener {
    final EpgChannelAdapter adapter;
    final LiveChannel channel;
    final long providerChannelId;
    final long lxdChannelId;

    ChannelClickListener(EpgChannelAdapter adapter, LiveChannel channel, long providerChannelId, long lxdChannelId) {
        this.adapter = adapter;
        this.channel = channel;
        this.providerChannelId = providerChannelId;
        this.lxdChannelId = lxdChannelId;
    }

    @Override
    public final void onClick(View view) {
        String tag = EpgChannelAdapter.TAG;
        String message = "[onClick]: " + this.channel;

        // The provider id is used when both ids are set. When both are -1 the click does nothing.
        if (this.providerChannelId != -1L) {
            ChannelLauncher.openVodChannel(adapter.context, this.providerChannelId);
        } else if (this.lxdChannelId != -1L) {
            ChannelLauncher.openVodChannel(adapter.context, this.lxdChannelId);
        }
    }
}
